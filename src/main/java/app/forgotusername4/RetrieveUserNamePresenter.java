/*
 * Drives the retrieve and resend actions of the forgot-username screen. Each start method sets its
 * own flag in CacheManager to "true", clears the other flow flags, and registers this presenter
 * with ForgotUsernameController. handleRetrieveResult then closes the dialog and either opens the
 * username result screen on SUCCESS or records a form-error event and shows the error banner.
 */
package app.forgotusername4;

import android.os.Bundle;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.forgotusername2.ForgotUsernameController;
import app.forgotusername3.ForgotUserNameListener;
import app.recovery.ForgotUserNameFragment;
import app.recovery.ForgotUserNameInitialFragment;

import app.dialog2.DialogManager;

public class RetrieveUserNamePresenter {
    /**
     * handleRetrieveResult reads fragment, which only the fragment constructor sets. A presenter
     * built from a listener leaves it null.
     */
    ForgotUserNameInitialFragment fragment;
    ForgotUserNameListener listener;

    public RetrieveUserNamePresenter(ForgotUserNameInitialFragment fragment) {
        this.fragment = fragment;
    }

    public RetrieveUserNamePresenter(ForgotUserNameListener listener) {
        this.listener = listener;
    }

    public void startRetrieveFlow() {
        CacheManager.getInstance().putValue("IS_RETRIEVE_CLICKED_FLOW", "true");
        CacheManager.getInstance().putValue("IS_RESEND_CLICKED_FLOW", "false");
        CacheManager.getInstance().putValue("IS_USER_NAME_NOT_REMEMBER_FLOW", "false");
        CacheManager.getInstance().putValue("IS_MULTIPLE_EMAIL_FLOW", "false");
        ForgotUsernameController.getInstance().setRetrieveCallback(this);
    }

    /**
     * This differs from startRetrieveFlow only in which of the two click flags is "true". Both
     * register the same retrieve callback, so the cached flags are what tell the two flows apart.
     */
    public void startResendFlow() {
        CacheManager.getInstance().putValue("IS_RESEND_CLICKED_FLOW", "true");
        CacheManager.getInstance().putValue("IS_RETRIEVE_CLICKED_FLOW", "false");
        CacheManager.getInstance().putValue("IS_USER_NAME_NOT_REMEMBER_FLOW", "false");
        CacheManager.getInstance().putValue("IS_MULTIPLE_EMAIL_FLOW", "false");
        ForgotUsernameController.getInstance().setRetrieveCallback(this);
    }

    public void handleRetrieveResult(String eventName) {
        DialogManager.getInstance().dismissCurrentDialog();
        // The event name is compared without regard to case.
        if ("SUCCESS".equalsIgnoreCase(eventName)) {
            AppUtil.pushFragmentIntoContainer(new ForgotUserNameFragment(),
                    fragment.requireActivity().getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        } else {
            // Any result other than SUCCESS takes this path. It logs a "Form Error" navigation
            // event with the not-found message text, then makes the banner visible.
            AnalyticsTracker.getInstance().trackNavigation(fragment.requireActivity(), "Form Error", "Forgot Username", fragment.getString(R.string.forgot_user_name_did_not_find_user_name));
            fragment.setBannerVisibility(View.VISIBLE);
        }
    }
}
