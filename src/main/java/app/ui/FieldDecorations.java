/*
 * Reads a form field's decorationType from its field data: null when the field has no data, and an
 * empty string when the data lacks that key.
 */
package app.ui;

import com.gardafen.members.sdk.data.FormField;

import org.json.JSONObject;

public abstract class FieldDecorations {
    public static final String getDecorationType(FormField formField) {
        JSONObject fieldData = FieldHelpersKt.getFieldData(formField);
        if (fieldData != null) {
            return fieldData.optString("decorationType");
        }
        return null;
    }
}
