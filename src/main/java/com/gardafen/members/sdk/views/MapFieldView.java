/*
 * Presents a form field as a Google Maps MapView that fills its parent, and registers itself on
 * field.view when built. show, update and setFieldValue do nothing apart from the null check, and
 * the bottom margin is fixed at zero. getFieldValue returns the field's text, or null when that
 * text is empty. The Companion adds the view only when SdkHelpers allows it and a geo API key is
 * found; otherwise it returns false and inserts nothing.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.gardafen.members.sdk.data.FormField;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.forms.FieldRenderer;
import app.ui.FieldRow;
import app.ui.SdkHelpers;

public final class MapFieldView extends MapView implements FieldRow {
    public static final Companion Companion = new Companion(null);
    private final FormField field;

    public MapFieldView(Context context, FormField field) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(field, "field");
        this.field = field;
        // Match-parent in both directions, so the map takes the full size of its LinearLayout
        // parent.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        field.view = this;
    }

    @Override
    public void show() {
    }

    @Override
    public void update() {
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public FormField getField() {
        return this.field;
    }

    @Override
    public Object getFieldValue() {
        CharSequence text = field.text;
        // A null text is returned as null, and an empty text is turned into null. For example, ""
        // gives null and "abc" gives "abc".
        if (text == null || (text.length() > 0)) {
            return text;
        }
        return null;
    }

    @Override
    public void setFieldValue(Object value) {
        // The value must be non-null but is otherwise ignored.
        Intrinsics.checkNotNullParameter(value, "value");
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean attachIfSupported(Context context, ViewGroup root, FormField field, int insertIndex) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            Intrinsics.checkNotNullParameter(field, "field");
            // Both checks must pass. Returning false tells the caller that no row was added at
            // insertIndex.
            if (!(SdkHelpers.isAlwaysAllowed() && SdkHelpers.hasGeoApiKey(context))) {
                return false;
            }
            MapFieldView row = new MapFieldView(context, field);
            FieldRenderer.helper.addViewWithId(row, root, insertIndex);
            FieldRenderer.helper.applyFieldMargins(context, field);
            return true;
        }
    }
}
