/*
 * Sets a view's enabled state from the value string.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EnabledHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.IS_ENABLED;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Boolean.parseBoolean is true only for "true" in any letter case; null, "yes" or "1" all
        // disable the view.
        view.setEnabled(Boolean.parseBoolean(value));
    }
}
