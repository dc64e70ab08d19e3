/*
 * Applies the accessibility-visibility property to a view: "visible" restores the view's
 * importance for accessibility, "hide" hides its descendants from accessibility services, and any
 * other value only logs a warning.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.format.ViewAccessibilityKt;
import app.ui.SdkLogger;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityVisibilityHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.ACCESSIBILITY_VISIBILITY;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Intrinsics.areEqual is null-safe, so a null value reaches the warning branch instead of
        // throwing.
        if (Intrinsics.areEqual(value, "visible")) {
            ViewAccessibilityKt.restoreImportantForAccessibility(view);
        } else if (Intrinsics.areEqual(value, "hide")) {
            ViewAccessibilityKt.hideDescendantsFromAccessibility(view);
        } else {
            SdkLogger.logWarning(this, "Unknown accessibility visibility param: " + value);
        }
    }
}
