/*
 * Chooses the screen that follows each step of login. attemptFingerprintLogin reads the
 * credentials from the greeting fragment's intent, keeps them as transient session values, and
 * starts PingLoginFlow with this navigator, or shows a login error when offline. Most routes start
 * an activity from the application context with NEW_TASK and CLEAR_TOP, passing flags such as the
 * deep-link marker as extras. The password screens, the onboarding fragment, the error dialog and
 * the login-failure path all go through the held fragment. Failure codes are turned into a title
 * and a maintenance flag before the login screen is reopened with them.
 */
package app.greeting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.mvp.greeting.onboarding.GreetingFutureEffectiveActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;
import com.zalderen.bsca.cem.ui.mvp.verification.PhoneAndEmailVerificationActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.logging.LoggerProvider;
import app.onboarding.OnBoardingFragment;
import app.dialog2.DialogManager;
import auth.login.PingLoginFlow;

public class LoginNavigator implements LoggerProvider {
    private final String logTag = LoginNavigator.class.getSimpleName();
    /**
     * Stays null with the no-argument constructor. In that case only routes that never touch it
     * can be used: openHome, proceedToHome, openGreetingIfNeeded, openMfaDevices,
     * openUserVerification and openLoginWithError.
     */
    public LoginGreetingFragment fragment;

    public LoginNavigator(LoginGreetingFragment fragment) {
        this.fragment = fragment;
    }

    public LoginNavigator() {
    }

    /**
     * Used as the dialog's button callback. It dismisses the dialog, then finishes the fragment's
     * host activity.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.requireActivity().finish();
    }

    private void showLoginError(String message, String errorCode, String errorTitle, boolean ismaintenance) {
        logger.debug(this.logTag, "showLoginError::errorCode=" + errorCode);
        // For example, code "E3" with message "Try later" is tracked as "E3, Try later".
        String combineErrorMsg = errorCode + ", " + message;
        AnalyticsTracker.getInstance().trackFormError(this.fragment.getContext(), combineErrorMsg, false);
        Intent intent;
        // errorCode must not be null, because a switch on a null String throws
        // NullPointerException. The three listed codes reopen login with the message inline only.
        // All other codes also carry the title, the code and the maintenance flag.
        switch (errorCode) {
            case "E1":
            case "E2":
            case "CREDENTIAL_VALIDATION_FAILED":
                intent = new Intent(AppController.getInstance().getAppContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LOGIN_ERROR_INLINE", message);
                AppController.getInstance().startActivity(intent);
                return;
            default:
                intent = new Intent(AppController.getInstance().getAppContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent .putExtra("LOGIN_ERROR_MESSAGE", message);
                intent.putExtra("LOGIN_ERROR_TITLE", errorTitle);
                intent.putExtra("LOGIN_ERROR_CODE", errorCode);
                intent.putExtra("LOGIN_ERROR_MAINTENANCE", ismaintenance);
                AppController.getInstance().startActivity(intent);
        }
    }

    public void openHome(boolean isDeepLink) {
        Intent intent = new Intent(AppController.getInstance().getAppContext(), NewHomeActivity.class);
        intent.putExtra("Deep Link", isDeepLink);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().startActivity(intent);
    }

    public void showFormError() {
        // The dialog needs an attached fragment for its string and context. The analytics event
        // below is sent either way.
        if (this.fragment.isAdded()) {
            String message = this.fragment.getString(R.string.switch_plan_error);
            DialogManager.getInstance().showDialog(this.fragment.getContext(), "", message, false, (dialog, which) -> this.dismissAndFinish(dialog, which));
        }

        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Form Error", "Forgot Password", "Please try again later");
    }

    public void openGreetingIfNeeded() {
        String greetingKey = AppController.getInstance().getSessionStore().getValue("userID") + "future_greeting";
        // Only "Y" in any letter case skips the greeting. "N", a missing value or null all show it
        // again.
        if ("Y".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getStore().getDecrypted(greetingKey, 0))) {
            this.proceedToHome(false);
        } else {
            Intent intent = new Intent(AppController.getInstance().getAppContext(), GreetingFutureEffectiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppController.getInstance().startActivity(intent);
        }
    }

    public void proceedToHome(boolean deepLink) {
        // The contact-verification screen comes first only when the feature is on and verification
        // is due. Either way, the deepLink flag is carried through.
        if (AppUtil.isVerifyContactPopupEnabled() && this.needsContactVerification()) {
            Intent intent = new Intent(AppController.getInstance().getAppContext(), PhoneAndEmailVerificationActivity.class);
            intent.putExtra("Deep Link", deepLink);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppController.getInstance().startActivity(intent);
        } else {
            this.openHome(deepLink);
        }
    }

    public void openMfaDevices(String viewName) {
        Intent intent = new Intent(AppController.getInstance().getAppContext(), MFADevicesActivity.class);
        intent.putExtra("MFA_VIEW", viewName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().startActivity(intent);
    }

    public void openUserVerification(String viewName) {
        Intent intent = new Intent(AppController.getInstance().getAppContext(), UserVerificationActivity.class);
        intent.putExtra("MFA_VIEW", viewName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppController.getInstance().startActivity(intent);
    }

    public void onLoginFailed(String errorMessage, String errorCode) {
        logger.debug(this.logTag, "onLoginFail::errorCode=" + errorCode);
        String loginErrorTitle = "";
        boolean ismaintenance = true;
        // Group the error codes; unknown codes are shown as maintenance
        byte errorGroup = -1;
        // Maps each known code to a group from 0 to 12. Any other code leaves the group at -1.
        switch (errorCode) {
            case "E3":
                errorGroup = 0;
                break;
            case "E5":
                errorGroup = 1;
                break;
            case "E8":
                errorGroup = 2;
                break;
            case "E9":
                errorGroup = 3;
                break;
            case "111":
                errorGroup = 4;
                break;
            case "124":
                errorGroup = 5;
                break;
            case "E13":
                errorGroup = 6;
                break;
            case "E20":
                errorGroup = 7;
                break;
            case "E23":
                errorGroup = 8;
                break;
            case "E24":
                errorGroup = 9;
                break;
            case "E54L":
                errorGroup = 10;
                break;
            case "EP603":
                errorGroup = 11;
                break;
            case "EP604":
                errorGroup = 12;
                break;
            default:
                break;
        }

        // For example, "E8" is group 2, which gives the no-data title with the maintenance flag
        // off. "E99" is group -1, which gives the maintenance title with the flag still true.
        switch (errorGroup) {
            case 0:
            case 1:
            case 10:
                loginErrorTitle = AppController.getInstance().getAppContext().getString(R.string.PASSWORD_UPDATE_REQUIRED);
                ismaintenance = false;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
                loginErrorTitle = AppController.getInstance().getAppContext().getString(R.string.ERROR_NO_DATA_TITLE);
                ismaintenance = false;
                break;
            case 6:
            case 8:
                loginErrorTitle = AppController.getInstance().getAppContext().getString(R.string.ERROR_LOGIN_REG_TITLE);
                ismaintenance = false;
                break;
            case 11:
            case 12:
                loginErrorTitle = AppController.getInstance().getAppContext().getString(R.string.ENGAGEMENT_POINT_USER_TITLE);
                ismaintenance = false;
                break;
            default:
                loginErrorTitle = AppController.getInstance().getAppContext().getString(R.string.MAINTENANCE_SCREEN_TITLE);
                break;
        }

        this.showLoginError(errorMessage, errorCode, loginErrorTitle, ismaintenance);
    }

    public void openLoginWithError() {
        Intent intent = new Intent(AppController.getInstance().getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Code "100" with the maintenance flag off is sent when there is no network.
        intent.putExtra("LOGIN_ERROR_CODE", "100");
        intent.putExtra("LOGIN_ERROR_MAINTENANCE", false);
        AppController.getInstance().startActivity(intent);
    }

    public void attemptFingerprintLogin() {
        String userID = this.fragment.requireActivity().getIntent().getStringExtra("KEY_USERID");
        String password = this.fragment.requireActivity().getIntent().getStringExtra("KEY_PD");
        // Each credential is stored only when it is non-blank. A previous session value is left as
        // it was for a blank one.
        if (!AppUtil.isNullOrBlank(userID)) {
            SessionManager.getInstance().putTransientValue("fingerprintUsername", userID);
        }

        if (!AppUtil.isNullOrBlank(password)) {
            SessionManager.getInstance().putTransientValue("fingerprintPassword", password);
        }

        if (AppUtil.isNetworkAvailable()) {
            // Passes this navigator so the flow can route through the methods here.
            PingLoginFlow.getInstance().start(this, userID, password);
        } else {
            this.openLoginWithError();
        }
    }

    private boolean needsContactVerification() {
        // True when no email verification timestamp exists, or when the days since it exceed the
        // configured gap. With a gap of 90, a verification 100 days ago gives 100 > 90, which is
        // true, while 90 days gives false. The default gap of "0" makes any timestamp at least one
        // day old due.
        boolean evaluatedValue = AppUtil.isNullOrBlank(MemberInfo.getInstance().getBscEmailVerificationTimestamp()) || AppUtil.daysSince(MemberInfo.getInstance().getBscEmailVerificationTimestamp()) > Integer.parseInt(AppUtil.getToolTipOrDefault("verifyContactDetailsDayGap", "0"));
        return evaluatedValue;
    }

    public void openPasswordExpiryWarning() {
        this.fragment.openPasswordExpiryWarning();
    }

    public void openLinkedFragment() {
        // Places the onboarding fragment in the greeting activity's frame content, with an empty
        // Bundle.
        AppUtil.showInFrameContent(new OnBoardingFragment(), this.fragment.requireActivity().getSupportFragmentManager(), new Bundle());
    }

    public void openChangePassword() {
        this.fragment.openChangePassword();
    }
}
