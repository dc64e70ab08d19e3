/*
 * Sets the text of a TextView, or any subclass such as EditText or Button, to the value; other
 * views are ignored.
 */
package app.ui.properties;

import android.view.View;
import android.widget.TextView;

import app.field2.FieldProperty.PropertyType;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property handler that sets View text.
 */
public final class TextHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.TEXT;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null value goes straight to setText, which TextView shows as empty text.
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }
}
