package app.forgotusername;

import android.content.Intent;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.securitycode.EnterSecurityCodeActivity;
import forgotpassword.UsernameRecoveryService;

public class ForgotPasswordPresenter implements LoggerProvider {
    private final ForgotPasswordFragment fragment;

    public ForgotPasswordPresenter(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void retrieveUserName(String userName) {
        // The loading dialog is shown before recovery starts. onRecoveryStarted and onRecoveryFailed both
        // dismiss it, so each outcome of the recovery has to reach one of them.
        DialogManager.getInstance().showLoadingOnUiThread(fragment.getActivity());
        // The presenter passes itself in, so the service can call back into onRecoveryStarted or
        // onRecoveryFailed.
        UsernameRecoveryService.getInstance().startRecovery(this, userName);
    }

    public void onRecoveryStarted() {
        // The loading dialog is dismissed before leaving, so it does not outlive this screen.
        DialogManager.getInstance().dismissCurrentDialog();
        Intent securityCodeIntent = new Intent(fragment.getActivity(), EnterSecurityCodeActivity.class);
        fragment.startActivity(securityCodeIntent);
    }

    public void onRecoveryFailed() {
        DialogManager.getInstance().dismissCurrentDialog();
        fragment.showError();
    }
}
