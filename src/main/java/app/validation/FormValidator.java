package app.validation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Checks the fields of a form against their rules. One check round starts with clear; each
 * validate call checks one field, and the first field that fails puts its message in the error
 * view. isValid tells whether every field of the round passed.
 */
public final class FormValidator {

    private boolean valid = true;

    private FormValidator() {
    }

    private abstract static class Holder {
        private static final FormValidator INSTANCE = new FormValidator();
    }

    public static FormValidator getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Starts a new round: no field has failed yet.
     */
    public void clear() {
        valid = true;
    }

    public void validate(EditText field, LengthRules rule, String errorMessage, TextView errorView) {
        if (!rule.accepts(field.getText())) {
            if (valid && errorView != null) {
                errorView.setText(errorMessage);
                errorView.setContentDescription(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            }
            valid = false;
        }
    }

    public boolean isValid() {
        return valid;
    }
}
