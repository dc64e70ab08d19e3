/*
 * Ties the sign-up button to the username field's asynchronous validation. After the inherited
 * binding, the username and signUpButton views are looked up by key. The button is disabled and a
 * validation listener attached only when both views exist and the username field has async
 * validation. The listener keeps the button disabled on onSave and onReset. On onDelete it enables
 * the button for a null message, or shows the message as an activity error.
 */
package app.screens;

import android.view.View;

import app.base.FormController;

import app.ui.EventCallback;
import app.ui.FieldHelpersKt;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FormFieldView;

public final class SignUpFormScreen extends FormController {
    private FormFieldView usernameField;
    private CtaButtonView signUpButton;

    /**
     * The button starts disabled and is enabled only by a later onDelete with a null message.
     */
    private void attachAsyncValidation() {
        CtaButtonView ctaButtonView = this.signUpButton;
        ctaButtonView.setEnabled(false);
        this.usernameField.setOnAsyncValidationListener(
                new EventCallback() {
                    @Override
                    public void onSave(long validationToken, String value) {
                        // onSave disables the button and clears any error the activity is showing.
                        signUpButton.setEnabled(false);
                        activity.clearError();
                    }

                    @Override
                    public void onDelete(long validationToken, String existingValue) {
                        // A null existingValue enables the button; any non-null string is shown as
                        // the error and leaves the button as it was.
                        if (existingValue == null) {
                            signUpButton.setEnabled(true);
                        } else {
                            activity.showError(existingValue);
                        }
                    }

                    @Override
                    public void onReset() {
                        // onReset returns the button to disabled.
                        signUpButton.setEnabled(false);
                    }
                });
    }

    @Override
    public void bindViews(Screen inputScreen) {
        View field;
        super.bindViews(inputScreen);
        field = this.views.get("username");
        // A view of the wrong type is ignored, leaving the field null.
        if (field != null && field instanceof FormFieldView) {
            this.usernameField = (FormFieldView) field;
        }
        View btn = this.views.get("signUpButton");
        if (btn != null && btn instanceof CtaButtonView) {
            this.signUpButton = (CtaButtonView) btn;
        }
        if (this.usernameField != null) {
            // Without async validation no listener is attached, and the button keeps whatever
            // state the inherited binding gave it.
            if (!FieldHelpersKt.hasAsyncValidation(this.usernameField.getField())) {
                return;
            }
            if (this.signUpButton != null) {
                attachAsyncValidation();
            }
        }
    }
}
