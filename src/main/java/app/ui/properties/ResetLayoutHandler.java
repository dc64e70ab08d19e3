/*
 * Reapplies a field's own layout to a view that is both a FieldRow and a DrawHost, without reading
 * value or data.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.ui.FieldRow;

import com.gardafen.members.sdk.data.ViewLayout;

import draw.DrawHost;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property handler that will reset the field, if it is a DrawHost, to the
 * layout defined for the FormField
 */
public final class ResetLayoutHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.RESET_LAYOUT;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!(view instanceof FieldRow) || !(view instanceof DrawHost)) {
            return;
        }
        ViewLayout viewLayout = ((FieldRow) view).getField().layout;
        // A field with no layout leaves the view unchanged.
        if (viewLayout == null) {
            return;
        }
        // Mask 2 marks the boolean argument as defaulted, so DrawHost's declared default is used
        // rather than the literal false.
        DrawHost.Companion.applyLayout$default((DrawHost) view, viewLayout, false, 2, null);
    }
}
