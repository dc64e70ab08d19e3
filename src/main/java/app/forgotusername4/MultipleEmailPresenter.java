/*
 * Runs the multiple-email branch of username recovery. startMultipleEmailFlow marks it in
 * CacheManager as the active flow, with the user-name-not-remembered flag also set, and registers
 * this presenter with ForgotUsernameController. handleEmailResult receives an event name, closes
 * the current dialog, and then either opens the check-email screen or shows a warning on the
 * select-email fragment.
 */
package app.forgotusername4;

import android.os.Bundle;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.forgotusername2.ForgotUsernameController;
import app.recovery.ForgotUserNameFragment;
import app.recovery.SelectEmailFragment;

import app.dialog2.DialogManager;

public class MultipleEmailPresenter {
    SelectEmailFragment fragment;

    public MultipleEmailPresenter(SelectEmailFragment fragment) {
        this.fragment = fragment;
    }

    public void startMultipleEmailFlow() {
        CacheManager.getInstance().putValue("IS_MULTIPLE_EMAIL_FLOW", "true");
        CacheManager.getInstance().putValue("IS_RETRIEVE_CLICKED_FLOW", "false");
        CacheManager.getInstance().putValue("IS_RESEND_CLICKED_FLOW", "false");
        CacheManager.getInstance().putValue("IS_USER_NAME_NOT_REMEMBER_FLOW", "true");
        ForgotUsernameController.getInstance().setMultipleEmailCallback(this);
    }

    public void handleEmailResult(String eventName) {
        // The dialog is dismissed before branching, so every outcome starts with it closed.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if ("OPEN_CHECK_EMAIL_SCREEN".equalsIgnoreCase(eventName)) {
            AppUtil.pushFragmentIntoContainer(new ForgotUserNameFragment(),
                    fragment.requireActivity().getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        } else if ("WARNING".equalsIgnoreCase(eventName))
            fragment.showErrorMessage(View.VISIBLE, "WARNING");
        else {
            fragment.showErrorMessage(View.VISIBLE, "WARNING");
        }
    }
}
