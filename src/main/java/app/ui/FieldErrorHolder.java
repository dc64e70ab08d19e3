package app.ui;

import com.gardafen.members.sdk.data.FormField;

/**
 * Error state for one form field; message and validity come from the ValidatableField defaults.
 */
public final class FieldErrorHolder extends ErrorStatusHolder implements ValidatableField {
    private final FormField field;

    public FieldErrorHolder(FormField field) {
        this.field = field;
    }

    @Override
    public String getFieldErrorMessage() {
        return ValidatableField.DefaultImpls.getFieldErrorMessage(this);
    }

    @Override
    public boolean isValid() {
        return ValidatableField.DefaultImpls.isValid(this);
    }
}
