/*
 * Copies the "label" entry of data into the accessibility label of the row's field; it needs a
 * FieldRow and non-null data, and value is not read.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.ui.FieldRow;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Changes accesibility label for FormField matching the specified FieldRow.
 */
public final class UpdateAccessibilityHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.UPDATE_ACCESSIBILITY;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // optString yields an empty string when "label" is missing, so such data blanks the label.
        if (view instanceof FieldRow && data != null) {
            ((FieldRow) view).getField().accessibilityLabel = data.optString("label");
        }
    }
}
