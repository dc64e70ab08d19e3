/*
 * Starts the send-code and validate-code requests and turns their callbacks into screen changes.
 * Both verify methods check the network first. When offline, they open UserVerificationActivity
 * with error extras instead. onError and onSuccess go back to the fragment given to the
 * constructor. onMfaRequired and onLoginRequired start a new activity from the application
 * context.
 */
package app.verification2;

import android.content.Intent;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

import app.verification.ActivationFragment;

public class ActivationPresenter  implements ActivationView, LoggerProvider  {
    private final UserVerificationFragment fragment;

    public ActivationPresenter(UserVerificationFragment fragment) {
        this.fragment = fragment;
    }
    private void startErrorActivity() {
        Intent activity = new Intent(AppController.getInstance().getAppContext(), UserVerificationActivity.class);
        // NEW_TASK is set because the start goes through AppController and not through an
        // activity. CLEAR_TOP removes any activities above an existing instance of the target.
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.putExtra("LOGIN_ERROR_CODE", "100");
        activity.putExtra("LOGIN_ERROR_MAINTENANCE", false);
        AppController.getInstance().startActivity(activity);
    }

    @Override
    public void onMfaRequired(String mfaView) {
        Intent activity = new Intent(AppController.getInstance().getAppContext(), UserVerificationActivity.class);
        // The MFA view string from the callback is forwarded unchanged as an extra.
        activity.putExtra("MFA_VIEW", mfaView);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().startActivity(activity);
    }

    @Override
    public void onLoginRequired() {
        Intent activity = new Intent(AppController.getInstance().getAppContext(), LoginActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().startActivity(activity);
    }

    public void verifyEmailAndMemberId(String emailId, String memberId) {
        if (AppUtil.isNetworkAvailable()) {
            // This presenter is passed as the callback, so the outcome comes back through the
            // ActivationView methods in this class.
            ActivationFragment.getInstance().sendActivationCode(this, emailId, memberId);
        } else {
            startErrorActivity();
        }
    }
    public void verifyMfa(String mfaView) {
        if (AppUtil.isNetworkAvailable()) {
            // The code is validated only when the network is up; otherwise this shows the same
            // error screen as verifyEmailAndMemberId.
            ActivationFragment.getInstance().validateCode(this, mfaView);
        } else {
            startErrorActivity();
        }
    }

    @Override
    public void onError() {
        fragment.showError();
    }

    @Override
    public void onSuccess() {
        fragment.showSuccessToast();
    }
}
