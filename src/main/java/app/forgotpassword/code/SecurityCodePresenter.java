/*
 * Sits between SecurityCodeFragment and RecoveryCodeService. It forwards a submitted code to the
 * service, and its callbacks either open the new-password screen or dismiss the loading dialog and
 * show an error in the fragment.
 */
package app.forgotpassword.code;

import android.content.Intent;

import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;

import app.dialog2.DialogManager;
import forgotpassword.RecoveryCodeService;

public class SecurityCodePresenter {
    private final SecurityCodeFragment view;

    public SecurityCodePresenter(SecurityCodeFragment view)
    {
        this.view=view;
    }

    /**
     * Only a true result dismisses the dialog and opens EnterNewPasswordActivity; false does
     * nothing here.
     */
    public void onCodeVerified(boolean result)
    {
        if(result) {
            DialogManager.getInstance().dismissCurrentDialog();
            view.startActivity(new Intent(view.getActivity(), EnterNewPasswordActivity.class));

        }
    }

    public void onVerifyError(String errorCode)
    {
        // The dialog is dismissed before showError so the error text is visible.
        DialogManager.getInstance().dismissCurrentDialog();
        view.showError(errorCode);
    }

    public void submitCode(String recoveryCode)
    {

        // Hands this presenter to the service along with the code.
        RecoveryCodeService.getInstance().submitRecoveryCode(this,recoveryCode);
    }
}
