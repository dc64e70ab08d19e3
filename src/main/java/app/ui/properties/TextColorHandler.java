/*
 * Sets the colour of a view's text from a colour string resolved by ThemeColors. A TextView is
 * coloured directly, while ActionButton and CtaButtonView have their label TextView coloured;
 * other views and null or blank values are skipped.
 */
package app.ui.properties;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.field2.FieldProperty.PropertyType;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.views.CtaButtonView;

import forms.fields.ActionButton;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Property handler that will set text color of the requested view, if the view contains text
 */
public final class TextColorHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.TEXT_COLOR;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Reads as: return when value is null or blank, e.g. "" or "   ".
        if (value != null && !StringsKt.isBlank(value) ? false : true) {
            return;
        }
        TextView textView;
        // TextView is tested first, so a button that is itself a TextView is coloured directly
        // rather than through getLabel.
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else if (view instanceof ActionButton) {
            textView = ((ActionButton) view).getLabel();
        } else if (view instanceof CtaButtonView) {
            textView = ((CtaButtonView) view).getLabel();
        } else {
            return;
        }
        Context context = view.getContext();
        // resolveColor needs a Context, so a view without one is left unchanged.
        if (context == null) {
            return;
        }
        textView.setTextColor(ThemeColors.resolveColor(context, value));
    }
}
