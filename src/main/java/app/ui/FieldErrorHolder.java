package app.ui;

import com.gardafen.members.sdk.data.FormField;

/**
 * Error state for one form field; message and validity come from the FieldErrorHolder2 defaults.
 */
public final class FieldErrorHolder extends ErrorStatusHolder implements FieldErrorHolder2 {
    private final FormField field;

    public FieldErrorHolder(FormField field) {
        this.field = field;
    }

    @Override
    public String getFieldErrorMessage() {
        return FieldErrorHolder2.DefaultImpls.getFieldErrorMessage(this);
    }

    @Override
    public boolean isValid() {
        return FieldErrorHolder2.DefaultImpls.isValid(this);
    }
}
