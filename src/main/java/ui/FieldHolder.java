package ui;

import com.gardafen.members.sdk.data.FormField;

/** Holds the field a view was built for. */
public final class FieldHolder {
    public final FormField field;

    public FieldHolder(FormField field) {
        this.field = field;
    }
}
