/*
 * Handles the branch where the user does not remember the username. startFlow sets that flag in
 * CacheManager, clears the retrieve and resend flags, and registers this presenter with
 * ForgotUsernameController. handleNavigation closes the current dialog and, from the event name,
 * opens the check-email screen or the email-list screen, or shows the error.
 */
package app.forgotusername4;

import android.os.Bundle;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.forgotusername2.ForgotUsernameController;
import app.recovery.FindMyEmailFragment;
import app.recovery.ForgotUserNameFragment;
import app.recovery.SelectEmailFragment;

import app.dialog2.DialogManager;

public class UserNameNotRememberedPresenter {

    FindMyEmailFragment fragment;

    public UserNameNotRememberedPresenter(FindMyEmailFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * IS_MULTIPLE_EMAIL_FLOW is not touched here, so it keeps whatever value an earlier flow left.
     */
    public void startFlow() {
        CacheManager.getInstance().putValue("IS_USER_NAME_NOT_REMEMBER_FLOW", "true");
        CacheManager.getInstance().putValue("IS_RESEND_CLICKED_FLOW", "false");
        CacheManager.getInstance().putValue("IS_RETRIEVE_CLICKED_FLOW", "false");
        ForgotUsernameController.getInstance().setEmailScreenCallback(this);
    }

    public void handleNavigation(String eventName) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if ("OPEN_CHECK_EMAIL_SCREEN".equalsIgnoreCase(eventName)) {
            AppUtil.pushFragmentIntoContainer(new ForgotUserNameFragment(),
                    fragment.requireActivity().getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        } else if ("OPEN_EMAIL_LIST_SCREEN".equalsIgnoreCase(eventName)) {
            AppUtil.pushFragmentIntoContainer(new SelectEmailFragment(),
                    fragment.requireActivity().getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        } else if ("WARNING".equalsIgnoreCase(eventName)) {
            fragment.setErrorVisibility(View.VISIBLE);
        } else {
            fragment.setErrorVisibility(View.VISIBLE);
        }
    }
}
