/*
 * Applies one kind of field property value, with extra JSON data, to a view.
 */
package fieldstate;

import android.view.View;

import app.field2.FieldProperty;

import org.json.JSONObject;

public interface PropertyApplier {
    FieldProperty.PropertyType getType();
    void apply(View view, String value, JSONObject data);
}
