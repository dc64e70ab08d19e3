/*
 * Moves accessibility focus to the given view each time the property is applied; value and data
 * are not read, so any value triggers the request.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.format.ViewAccessibilityKt;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FocusAccessibilityHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.FOCUS_ACCESSIBILITY;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewAccessibilityKt.requestAccessibilityFocus(view);
    }
}
