/*
 * Decides whether a deep link, given as a JSON object of action parameters, can be acted on now,
 * and runs stored links once they can. Pending links and deferred links are kept as JSON strings
 * in AppPreferences. handlePendingDeepLink and handleDeferredDeepLink parse them and ask
 * canHandleForScreen; they act and clear the stored value only when the answer is yes, so a link
 * that cannot run yet stays stored for a later call. DeepLinkController supplies the screen name
 * and the busy and restricted state the check reads, and it performs the navigation.
 */
package app.ui;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DeepLinkHandler {
    /**
     * Single shared instance: the constructor is private, and the static helpers route their
     * checks through this object.
     */
    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    /**
     * When bit 4 of mask is set, screenName becomes null and the check takes the signed-in branch;
     * marker is never read. canHandle always passes 4, so even screenName "home" would be checked
     * as null.
     */
    public static boolean canHandleForScreenDefault(DeepLinkHandler deepLinkHandler, JSONObject actionParamsJson, DeepLinkController deepLinkController, String screenName, int mask, Object marker) {
        if ((mask & 4) != 0) {
            screenName = null;
        }
        return deepLinkHandler.canHandleForScreen(actionParamsJson, deepLinkController, screenName);
    }

    public static final void clearPendingDeepLink() {
        setPendingScreen(null);
    }

    /**
     * The value is parsed before anything is cleared, so a stored string that is not a JSON object
     * throws JSONException and stays stored. The action and its alert text are cleared only after
     * processPushMessage returns, and only when the check passes.
     */
    public static final void handleDeferredDeepLink(DeepLinkController deepLinkController, String screenName) throws org.json.JSONException {
        AppPreferences appPreferencesInstance = AppPreferences.Companion.getInstance();
        String deferredLinkAction = appPreferencesInstance.getDeferredLinkAction();
        if (deferredLinkAction != null) {
            JSONObject actionParamsJson = new JSONObject(deferredLinkAction);
            DeepLinkHandler deepLinkHandler = INSTANCE;
            if (deepLinkHandler.canHandleForScreen(actionParamsJson, deepLinkController, screenName)) {
                MainActivity.current.processPushMessage(appPreferencesInstance.getDeferredActionAlertText(), actionParamsJson);
                appPreferencesInstance.setDeferredLinkAction(null);
                appPreferencesInstance.setDeferredActionAlertText(null);
            }
        }
    }

    /**
     * The pending params are cleared before navigate runs, so they are gone even if navigation
     * throws. A missing action_type reaches navigate as an empty string, and repeatAction is
     * always false here.
     */
    public static final void handlePendingDeepLink(DeepLinkController deepLinkController, String screenName) throws org.json.JSONException {
        String deepLinkParams = AppPreferences.Companion.getInstance().getDeepLinkParams();
        if (deepLinkParams != null) {
            JSONObject deepLinkParamsJson = new JSONObject(deepLinkParams);
            DeepLinkHandler deepLinkHandler = INSTANCE;
            if (deepLinkHandler.canHandleForScreen(deepLinkParamsJson, deepLinkController, screenName)) {
                clearPendingDeepLink();
                String actionType = deepLinkParamsJson.optString("action_type");
                deepLinkController.navigate(actionType, deepLinkParamsJson, false);
            }
        }
    }

    /**
     * Returns false when the URL contains any of the listed screen paths (case-sensitive substring
     * match), and true otherwise, including for an empty URL.
     */
    private final boolean isNavigableUrl(String url) {
        return (kotlin.text.StringsKt.contains(url, "screens/authentication/forgot_password_token", false) || kotlin.text.StringsKt.contains(url, "screens/welcomePage", false) || kotlin.text.StringsKt.contains(url, "screens/one_click_video", false) || kotlin.text.StringsKt.contains(url, "screens/retail_registration/type_selection", false) || kotlin.text.StringsKt.contains(url, "screens/refer_a_coworker", false) || kotlin.text.StringsKt.contains(url, "screens/accolade_oauth", false) || kotlin.text.StringsKt.contains(url, "screens/welcome_page", false) || kotlin.text.StringsKt.contains(url, "screens/verify_identity", false)) ? false : true;
    }

    /**
     * Stores the raw params string as the pending deep link; passing null clears it.
     */
    public static final void setPendingScreen(String params) {
        AppPreferences.Companion.getInstance().setDeepLinkParams(params);
    }

    public final boolean canHandle(JSONObject actionParamsJson, DeepLinkController deepLinkController) {
        return canHandleForScreenDefault(this, actionParamsJson, deepLinkController, null, 4, null);
    }

    /**
     * Supplies the state that canHandleForScreen checks and carries out navigation for a link that
     * passes.
     */
    public interface DeepLinkController {
        String getScreenName();

        boolean isBusy();

        boolean isRestricted();

        void navigate(String actionType, JSONObject params, boolean repeatAction);
    }

    private DeepLinkHandler() {
    }

    /**
     * A missing mobile_url reads as "" and so goes through the state checks. Example with
     * screenName "home": a blank mobile_launch_screen_name falls back to the controller's screen
     * name, so the result is true only if that name is "home" and the controller is not busy. With
     * a null screenName, the result needs a non-null SdkCore.currentUser and a controller that is
     * neither restricted nor busy.
     */
    public final boolean canHandleForScreen(JSONObject actionParamsJson, DeepLinkController deepLinkController, String screenName) {
        String mobileUrl = actionParamsJson.optString("mobile_url");
        if (isNavigableUrl(mobileUrl)) {
            if (screenName != null) {
                String launchScreenName = actionParamsJson.optString("mobile_launch_screen_name");
                if (kotlin.text.StringsKt.isBlank(launchScreenName)) {
                    launchScreenName = null;
                }
                String expectedScreenName = launchScreenName;
                if (expectedScreenName == null) {
                    expectedScreenName = deepLinkController.getScreenName();
                }
                if (Intrinsics.areEqual(screenName, expectedScreenName) && !deepLinkController.isBusy()) {
                    return true;
                }
            } else if (SdkCore.currentUser != null && !deepLinkController.isRestricted() && !deepLinkController.isBusy()) {
                return true;
            }
            return false;
        }
        // URLs of the listed screens are handled regardless of the current state
        return true;
    }
}
