/*
 * Copies each key/value pair of the property's data object into the hidden-field list of the
 * screen that owns the row's field. It acts only on FieldRow views with non-null data, and the
 * value argument is not read.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.ui.FieldRow;
import app.ui.SdkLogger;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import fieldstate.PropertyApplier;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AddHiddenFieldsHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.ADD_SCREEN_HIDDEN_FIELDS;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        String key;

        Intrinsics.checkNotNullParameter(view, "view");
        if (view instanceof FieldRow && data != null) {
            Iterator<String> keys = data.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "data.keys()");
            while (keys.hasNext()) {
                key = keys.next();

                // add new hidden field or handle logic involving hidden fields
                FormField formField = new FormField();
                formField.name = key;
                // optString turns non-string values into text, so a number 5 is stored as "5", and
                // JSON null becomes the text "null".
                formField.text = data.optString(key);
                // If the field, its screen or its hiddenFields list is null the add is skipped,
                // but the info log below still runs for that key.
                FormField field = ((FieldRow) view).getField();
                if (field != null) {
                    Screen screen = field.screen;
                    if (screen != null) {
                        List<FormField> hiddenFields = screen.hiddenFields;
                        if (hiddenFields != null) {
                            // No check for an entry with the same name is made, so applying the
                            // same data twice adds each field twice.
                            hiddenFields.add(formField);
                        }
                    }
                }
                SdkLogger.logInfo(this,
                        "Adding " + formField.name + ":" + formField.text + " to Hidden Fields from Property Handler");

            }
        }
    }
}
