package app.ui;

import com.gardafen.members.sdk.data.FormField;

/**
 * Error state for one form field; message and validity come from the FieldErrorSource defaults.
 */
public final class FieldErrorHolder extends ErrorStatusHolder implements FieldErrorSource {
    private final FormField field;

    public FieldErrorHolder(FormField field) {
        this.field = field;
    }

    @Override
    public String getFieldErrorMessage() {
        return FieldErrorSource.FieldErrorSourceDefaults.getFieldErrorMessage(this);
    }

    @Override
    public boolean isValid() {
        return FieldErrorSource.FieldErrorSourceDefaults.isValid(this);
    }
}
