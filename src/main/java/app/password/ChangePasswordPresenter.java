/*
 * Connects the password form to PasswordChangeHandler. Each of the three request methods forwards
 * the entered values and passes this presenter along with them. Each outcome method first hides
 * the loading dialog on the fragment, then opens a result screen or puts an error message on the
 * form.
 */
package app.password;

import android.content.Intent;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.expiredpassword.unsuccessful.ChangePasswordUnsuccessfulActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.success.ChangePasswordSuccessActivity;

import app.logging.LoggerProvider;

import app.password2.PasswordChangeHandler;

public class ChangePasswordPresenter implements LoggerProvider {
    private final CreatePasswordFragment view;

    public ChangePasswordPresenter(CreatePasswordFragment view) {
        this.view = view;
    }

    public void changePassword(String newPassword, String currentPassword, String userId) {
        PasswordChangeHandler.getInstance()
                .changePassword(newPassword, currentPassword, userId, this);
    }

    public void changeExpiredPassword(String newPassword, String currentPassword) {
        PasswordChangeHandler.getInstance()
                .initiatePasswordChange(newPassword, currentPassword, this);
    }

    /**
     * Only the new password is forwarded, to resetPassword.
     */
    public void verifyCurrentPassword(String newPassword) {
        PasswordChangeHandler.getInstance()
                .resetPassword(newPassword, this);
    }

    public void onChangeSuccess() {
        view.hideLoading();
        Intent intent = new Intent(AppController.getInstance().getAppContext(), ChangePasswordSuccessActivity.class);
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().getApplicationContext().startActivity(intent);
        // The host activity is finished only while the fragment is still attached; the success
        // screen has been started either way.
        if (view.getActivity() != null) {
            view.getActivity().finish();
        }
    }

    public void onChangeUnsuccessful() {
        view.hideLoading();
        // The fragment may be detached when this callback arrives, so the screen is only opened
        // when its activity is still present.
        if (view.getActivity() == null) {
            return;
        }
        // Started from the host activity, so no new-task flag is needed.
        Intent intent = new Intent(view.requireActivity(), ChangePasswordUnsuccessfulActivity.class);
        view.requireActivity().startActivity(intent);
    }

    /**
     * This message goes to the current-password row, not to the shared form error area that the
     * two methods below use.
     */
    public void onCurrentPasswordError() {
        view.hideLoading();
        view.showCurrentPasswordError(view.getString(R.string.current_password_error));
    }

    public void onPasswordInvalid() {
        view.hideLoading();
        view.showFormError(view.getString(R.string.password_invalid_error));
    }

    public void onForgotPasswordError() {
        view.hideLoading();
        view.showFormError(view.getString(R.string.forgot_password_default_error));
    }
}
