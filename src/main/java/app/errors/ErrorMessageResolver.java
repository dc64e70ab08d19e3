/*
 * Maps a service or login error code to a user-facing string resource, read through the
 * application context held by AppController. Matching is exact and case-sensitive, and several
 * codes share one message.
 */
package app.errors;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;

/**
 * Declared abstract yet holds only a static method, so it is used without creating an instance.
 */
public abstract class ErrorMessageResolver {
    /**
     * Global level error messages
     */
    public static String getErrorMessage(String message){
        // The initial value is always overwritten, since every case and the default assign a
        // message.
        String finalErrorMessage = "";
        // A String switch throws NullPointerException when message is null, so callers must pass a
        // code.
        switch (message){
            case "E1":
                // Each case fetches the context afresh, so AppController must already hold an
                // application context when this runs.
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.USER_NOT_FOUND);
                break;
            case "E2":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.INVALID_PASSWORD);
                break;
            case "E3":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.USERNAME_PASSWORD_SAME_E3);
                break;
            case "E5":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.TEMPORARY_PASSWORD_E5);
                break;
            // E8 and 404 fall through to the same coverage-not-available text.
            case "E8":
            case "404":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.COVERAGE_NOT_AVAILABLE);
                break;
            case "E9":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.INACTIVE_USER_E9);
                break;
            case "E20":
            // E20 and 403 likewise share the privacy-restricted text.
            case "403":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.PRIVACY_RESTRICTED_E20);
                break;
            case "E23":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.FEP_PPO_MEMBER_E23);
                break;
            case "E24":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.INELIGIBLE_SA_MEMBER_E24);
                break;
            case "E13":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.BLOCKED_PLAN_E13);
                break;
            case "124":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.MEMBER_INFO_NOT_AVAILABLE);
                break;
            // 100 reuses the INELIGIBLE_SA_MEMBER_E24 string, so it and E24 show identical text.
            case "100":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.INELIGIBLE_SA_MEMBER_E24);
                break;
            case "101":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.NO_CLAIM_DATA);
                break;
            case "111":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.INVALID_REQUEST_DATA);
                break;
            case "125":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.COVERAGE_INFO_NOT_AVAILABLE);
                break;
            // Non-numeric codes like this one are matched by their full name, not by a prefix.
            case "CREDENTIAL_VALIDATION_FAILED":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.account_locked_wrong_password);
                break;
            case "EP603":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.ENGAGEMENT_POINT_USER_DESC);
                break;
            case "E54L":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.PASSWORD_DOESNOT_MATCH_COMPLEXITY_RULES);
                break;
            case "110":
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.SERVICE_FAIL);
                break;
            // Any unlisted code, e.g. E4 or 500, lands here and shows the maintenance message
            // rather than an error-specific one.
            default:
                finalErrorMessage = AppController.getInstance().getAppContext().getString(R.string.SERVICES_DOWN_MAINTENANCE);
                break;
        }

        return finalErrorMessage;
    }
}
