/*
 * Contract for a form row built on a FormField: value access, bottom margin, refresh and display.
 */
package app.ui;

import com.gardafen.members.sdk.data.FormField;

public interface FieldRow {
    FormField getField();
    int getBottomMargin();
    void setFieldValue(Object value);
    Object getFieldValue();
    void update();
    void show();
}
