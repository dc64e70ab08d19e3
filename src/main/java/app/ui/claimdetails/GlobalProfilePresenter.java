/*
 * Fetches the global profile from the service and routes the result to a LoginNavigator, then
 * hands the first pending plan member to CoverageManager. loadProfile sends consumer headers and
 * sends errors to onServiceError, which can restart the Ping login on a 401; loadProfileForClaim
 * sends deep-link headers built from encrypted claim or message IDs and sends errors to
 * onRequestError. Both entry points write the view, flags and fragmentManager into fields that the
 * asynchronous callbacks read later, so a second call before the first response arrives replaces
 * the state the first one will use. The response branches on the transaction status code: "0"
 * continues with the plan members, while "1" and "2" map the first remark message to an error.
 */
package app.ui.claimdetails;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.PlanMember;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.ProfilePlanMember;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.errors.ErrorMessageResolver;
import app.config.EnvironmentConfig;
import app.greeting.LoginNavigator;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import auth.login.PingLoginFlow;
import base.BasePresenter;
import coverage.CoverageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the presenter class for global profile
 */
public class GlobalProfilePresenter extends BasePresenter implements LoggerProvider {

    /**
     * Members whose EP status equals this value, ignoring case, are dropped from the plan member
     * list as not pending.
     */
    private static final String EP_STATUS_ACTIVE = "Y";
    private final String tag = GlobalProfilePresenter.class.getSimpleName();
    /**
     * Navigator set by the latest load call; the callbacks report through it, and several error
     * paths do nothing when it is null.
     */
    private LoginNavigator view;
    /**
     * Read only by onServiceError, which only loadProfile registers.
     */
    private boolean authRetryEnabled;
    /**
     * Null on the loadProfile path; passed through to CoverageManager.
     */
    private FragmentManager fragmentManager;
    /**
     * Chooses between going home and showing an error in finishFlow and in the offline branch;
     * loadCoverage gets both it and its negation.
     */
    private boolean inlineMode;
    /**
     * Passed unchanged to loadCoverage.
     */
    private boolean pendingFlag;

    /**
     * The JVM initializes SingletonHolder only once, on the first call, so every caller shares one
     * presenter and its fields.
     */
    public static GlobalProfilePresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stores nothing unless the whole chain down to the decrypted number is non-null. A pending
     * claim marker wins over a message marker; if neither transient key is set, the number is
     * dropped.
     */
    private void saveDecryptedNumber(GlobalProfileResponse globalProfileResponse) {
        if (globalProfileResponse != null
                && globalProfileResponse.getResponseBody() != null
                && globalProfileResponse.getResponseBody().getMemberDeepLink() != null
                && globalProfileResponse.getResponseBody().getMemberDeepLink().getDecryptedNumber() != null) {
            String decryptedNumber = globalProfileResponse.getResponseBody().getMemberDeepLink().getDecryptedNumber();
            if (AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_CLAIM_NUMBER") != null) {
                AppController.getInstance().getSessionStore().putTransientValue("decryptedClaimID", decryptedNumber);
                AppController.getInstance().getSessionStore().putTransientValue("CLAIMS_DETAILS", "Y");
            } else if (AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_MESSAGE_ID") != null) {
                AppController.getInstance().getSessionStore().putTransientValue("DECRYPTED_MESSAGE_ID", decryptedNumber);
            }
        }
    }

    /**
     * Used when no usable profile came back. Inline mode goes home without an error, otherwise the
     * generic error is shown. The encrypted IDs are cleared in every case, even with a null view.
     */
    private void finishFlow() {
        if (view != null) {
            if (inlineMode) {
                view.proceedToHome(false);
            } else {
                showGenericError(view);
            }
        }
        clearEncryptedIds();
    }

    /**
     * Fetches the global profile and handles the result.
     *
     * @param authRetryEnabled when enabled, a 401 error from the profile service that carries an
     *                         authorization URL restarts the Ping login flow
     */
    public void loadProfile(LoginNavigator view, boolean authRetryEnabled) {
        this.view = view;
        this.authRetryEnabled = authRetryEnabled;
        // Resets the claim-only state so values from an earlier loadProfileForClaim call do not
        // carry into this request.
        this.inlineMode = false;
        this.pendingFlag = false;
        this.fragmentManager = null;
        try {
            String url = serverUrl("retrieve/globalprofile/info/v1");
            // GET with an empty Object body. Unlike the claim path, errors go to onServiceError,
            // so a 401 can start the Ping redirect.
            GsonObjectRequest<Object, GlobalProfileResponse> gsonObjectRequest = new GsonObjectRequest(Request.Method.GET
                    , url
                    , new Object()
                    , Object.class
                    , GlobalProfileResponse.class
                    , consumerJsonHeaders()
                    , createResponseListener()
                    , createServiceErrorListener()
                    , createGson()
            );
            logger.infoTagged(tag, "Before GlobalProfile service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Avoiding cache
            gsonObjectRequest.setShouldCache(false);
            // The result arrives later through onProfileResponse or the error listener; this
            // method returns at once.
            RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
        } catch (Exception exception) {
            // A setup failure logs and shows the generic error, but unlike handleException it
            // leaves the encrypted IDs in the session store.
            handleParseError(exception);
        }
    }

    /**
     * The encrypted claim number and message ID travel only in the request headers. Errors go
     * through onRequestError to finishFlow, so on this path a 401 never reaches
     * handleAuthRedirect, whatever authRetryEnabled is.
     */
    public void loadProfileForClaim(FragmentManager fragmentManager,
                                    LoginNavigator view,
                                    boolean authRetryEnabled,
                                    boolean inlineMode,
                                    String eClaimNumber,
                                    String encryptedMessageID,
                                    boolean pendingFlag) {
        this.fragmentManager = fragmentManager;
        this.view = view;
        this.authRetryEnabled = authRetryEnabled;
        this.inlineMode = inlineMode;
        this.pendingFlag = pendingFlag;
        try {
            String url = serverUrl("retrieve/globalprofile/info/v1");
            GsonObjectRequest<Object, GlobalProfileResponse> gsonObjectRequest = new GsonObjectRequest(Request.Method.GET
                    , url
                    , null
                    , Object.class
                    , GlobalProfileResponse.class
                    , deepLinkHeaders(eClaimNumber, encryptedMessageID)
                    , createResponseListener()
                    , createRequestErrorListener()
                    , createGson()
            );
            logger.infoTagged(tag, "Before GlobalProfile service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Avoiding cache
            gsonObjectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
        } catch (Exception exception) {
            handleException(exception);
        }
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    private Response.ErrorListener createRequestErrorListener() {
        return this::onRequestError;
    }

    /**
     * Copies the three identifiers only. pMember must not be null; handleProfileMembers passes a
     * filtered, non-null member.
     */
    private PlanMember toPlanMember(ProfilePlanMember pMember) {
        PlanMember member = new PlanMember();
        member.setSubscriberIdentifier(pMember.getBscSubscriberId());
        member.setGroupNumber(pMember.getBscGroupNumber());
        member.setMemberIdentifier(pMember.getBscMemberIdentifier());
        return member;
    }

    private Response.ErrorListener createServiceErrorListener() {
        return this::onServiceError;
    }

    /**
     * finishFlow runs before logging, so the view is updated and the encrypted IDs are cleared
     * even though the request was never queued.
     */
    private void handleException(Exception exception) {
        finishFlow();
        logger.errorWithThrowable(tag, exception);
    }

    /**
     * Keeps the nonce cookie from the 401 response, then builds the Ping authorization URL from
     * the JSON body and starts the Ping login with the current view.
     */
    private void handleAuthRedirect(VolleyError error) {
        if (error == null
                || error.networkResponse == null
                || error.networkResponse.allHeaders == null) {
            showGenericError(view);
            return;
        }
        try {
            for (Header head : error.networkResponse.allHeaders) {
                if (head != null) {
                    logger.debugTagged(tag, " Key = " + head.getName());
                    if (head.getName() != null && "set-cookie".equalsIgnoreCase(head.getName()) && head.getValue() != null) {
                        if (head.getValue().contains("nonce")) {
                            // Keeps only the text before the first ';', so "nonce=abc; Path=/" is
                            // stored as "nonce=abc". A later matching header overwrites an earlier
                            // one.
                            AppController.getInstance().getSessionStore().put("nonce", head.getValue().split(";")[0]);
                            LoggerProvider.logger.debugTagged(tag, "NONCE from GP stored");
                        }
                    }
                }

            }
            LoggerProvider.logger.debugTagged(tag, "networkResponse.allHeaders size " + error.networkResponse.allHeaders.size());
            String jsonString = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString throws JSONException when a key is missing, which ends in the generic
            // error instead of a redirect.
            String authorizationUrl = jsonObject.getString("authorizationUrl");
            String oidcAuthnResponseEndpoint = jsonObject.getString("oidcAuthnResponseEndpoint");
            String pingBaseUrl = EnvironmentConfig.getInstance().getPingAPIUrl();

            // Point the authorization URL at the Ping host
            String modifiedUrl = authorizationUrl.replace(EnvironmentConfig.getInstance().getDomainUrl(), pingBaseUrl);
            String toEncodedRedirectUrl = "&redirect_uri=";
            String finalUrl = modifiedUrl.concat(toEncodedRedirectUrl + oidcAuthnResponseEndpoint);
            PingLoginFlow.getInstance().fetchCodeAndState(finalUrl, view);
        } catch (JSONException e) {
            handleParseError(e);
        }
    }

    /**
     * Logs, then shows the generic error through the current view; the encrypted IDs are left in
     * place.
     */
    private void handleParseError(Exception exception) {
        logger.errorWithThrowable(tag, exception);
        showGenericError(view);
    }

    /**
     * Maps the code of the first remark message to the error shown to the user.
     * 606 - sign-in email address is not verified
     */
    private void handleTransactionMessages(GlobalProfileResponse globalProfileResponse) {
        // handleStatusCode has already checked that the header and the notification are non-null
        // before calling here.
        TransactionNotification transactionNotification = globalProfileResponse.getResponseHeader().getTransactionNotification();
        // Runs before any branch, so every outcome of this method starts with the session cookies
        // removed.
        clearSessionCookies();
        if (transactionNotification.getRemarks() != null &&
                transactionNotification.getRemarks().getMessages() != null &&
                transactionNotification.getRemarks().getMessages().length > 0) {
            if (transactionNotification.getRemarks().getMessages()[0] != null &&
                    transactionNotification.getRemarks().getMessages()[0].getCode() != null) {
                // Only the first message's code is looked at; the codes 402, 403 and 404 all map
                // to error 111.
                switch (transactionNotification.getRemarks().getMessages()[0].getCode()) {
                    case "402":
                    case "403":
                    case "404":
                        view.onLoginFailed(ErrorMessageResolver.getErrorMessage("111"), "111");
                        return;
                    case "405":
                        view.onLoginFailed(ErrorMessageResolver.getErrorMessage("E9"), "E9");
                        return;
                    case "406":
                        view.onLoginFailed(ErrorMessageResolver.getErrorMessage("E20"), "E20");
                        return;
                    case "605":
                        view.onLoginFailed(ErrorMessageResolver.getErrorMessage("E23"), "E23");
                        return;
                    case "606":
                        // Caches the whole response under GLOBAL_PROFILE_RESP before the
                        // verification screen opens.
                        storeGlobalProfile(globalProfileResponse);
                        view.openUserVerification("emailUnverified");
                        return;
                    default:
                        break;
                }
            }
        }
        // Reached for null or empty remarks, a null first message or code, and any unmatched code.
        showGenericError(view);
    }

    /**
     * Status code 0 continues with the plan members, 1 and 2 are handled by their remark messages.
     */
    private void handleStatusCode(GlobalProfileResponse globalProfileResponse) {
        logger.debugTagged(tag, "We are handling the response from the global profile service");
        logger.debugObjects(tag, globalProfileResponse);
        // A missing header, notification or status code goes to finishFlow below, so inline mode
        // still goes home. An unknown status code instead shows the generic error and keeps the
        // encrypted IDs.
        if (globalProfileResponse != null
                && globalProfileResponse.getResponseHeader() != null
                && globalProfileResponse.getResponseHeader().getTransactionNotification() != null
                && globalProfileResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            switch (globalProfileResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                case "0":
                    // Runs before handleProfileMembers, so the decrypted ID is in the session
                    // store before coverage loading starts.
                    saveDecryptedNumber(globalProfileResponse);
                    handleProfileMembers(globalProfileResponse);
                    return;
                case "1":
                case "2":
                    handleTransactionMessages(globalProfileResponse);
                    return;
                default:
                    showGenericError(view);
                    return;
            }
        }
        finishFlow();
    }

    /**
     * Used by the claim path: logs, then finishFlow decides between going home and showing an
     * error by inlineMode.
     */
    private void onRequestError(VolleyError volleyError) {
        logger.errorWithThrowable(tag, volleyError);
        finishFlow();
    }

    /**
     * Starts the Ping redirect only for a 401 when authRetryEnabled is set and both body data and
     * headers are present. For example, a 401 with authRetryEnabled false shows error E000 and is
     * logged.
     */
    private void onServiceError(VolleyError volleyError) {
        // Handling 401 error if the auth flow is retried for 401 and the error has network response
        if (authRetryEnabled && volleyError != null && volleyError.networkResponse != null
                && volleyError.networkResponse.statusCode == 401) {
            if (volleyError.networkResponse.data != null
                    && volleyError.networkResponse.allHeaders != null) {
                handleAuthRedirect(volleyError);
                return;
            }
        }
        showGenericError(view);
        logger.errorWithThrowable(tag, volleyError);
    }

    private void onProfileResponse(GlobalProfileResponse globalProfileResponse) {
        logger.debugTagged(tag, "Response:" + globalProfileResponse);
        logger.infoTagged(tag, "After Global Profile service response End-->:" + AppUtil.getCurrentTimestamp());
        handleStatusCode(globalProfileResponse);
    }

    private Response.Listener createResponseListener() {
        // The raw listener is cast to the response type that the request deserializes into.
        return (Response.Listener<GlobalProfileResponse>) this::onProfileResponse;
    }

    private void storeGlobalProfile(GlobalProfileResponse response) {
        CacheManager.getInstance().put("GLOBAL_PROFILE_RESP", response);
    }

    /**
     * A null member is not pending. A null status counts as pending, since equalsIgnoreCase(null)
     * is false: "y" gives false, while "N" and null both give true.
     */
    private static boolean isPendingMember(ProfilePlanMember eachMember) {
        return eachMember != null && !(EP_STATUS_ACTIVE.equalsIgnoreCase(eachMember.getEpMemberStatus()));
    }

    /**
     * Keeps only pending members. For example, [A with "Y", B with "N", null] becomes [B], and B
     * drives the coverage load.
     */
    private void handleProfileMembers(GlobalProfileResponse globalProfileResponse) {
        if (globalProfileResponse == null
                || globalProfileResponse.getResponseBody() == null
                || globalProfileResponse.getResponseBody().getProfilePlanMembers() == null
                || globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember() == null
                || globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember().length <= 0) {
            // A missing or empty member array is treated like a failed profile.
            finishFlow();
        } else {
            ProfilePlanMember[] original = globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember();
            List<ProfilePlanMember> members = Arrays.stream(original)
                    .filter(eachMember -> isPendingMember(eachMember))
                    .collect(Collectors.toList());
            ProfilePlanMember[] modified = new ProfilePlanMember[members.size()];
            modified = members.toArray(modified);
            if (modified.length == 0) {
                // original[0] may be null here, since null entries are filtered out. showEpError
                // then treats the null member as not registered.
                showEpError(original[0]);
                return;
            }
            // Writes the filtered array back into the response, so the cached profile and later
            // readers see only pending members.
            globalProfileResponse.getResponseBody().getProfilePlanMembers().setPlanMember(modified);
            ProfilePlanMember pMember = modified[0];
            // The profile is cached only when the network is available; the offline branch leaves
            // the encrypted IDs in the session store.
            if (AppUtil.isNetworkAvailable()) {
                storeGlobalProfile(globalProfileResponse);
                PlanMember planMember = toPlanMember(pMember);
                // The fifth argument is the negation of inlineMode, so a non-inline load passes
                // true and then false.
                CoverageManager.getInstance().loadCoverage(planMember, "",
                        view, fragmentManager, !inlineMode, inlineMode, pendingFlag);
            } else {
                if (inlineMode) {
                    view.proceedToHome(false);
                } else {
                    view.openLoginWithError();
                }
            }
        }
    }

    /**
     * Removes PF_Cookie and nonce from the persistent store and PA_SESSION_COOKIE from the
     * transient values, each only if present. This includes the nonce saved by handleAuthRedirect.
     */
    private void clearSessionCookies() {
        if (AppController.getInstance().getSessionStore().get("PF_Cookie") != null) {
            AppController.getInstance().getSessionStore().remove("PF_Cookie");
        }
        if (AppController.getInstance().getSessionStore().get("nonce") != null) {
            AppController.getInstance().getSessionStore().remove("nonce");
        }
        if (AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE") != null) {
            AppController.getInstance().getSessionStore().removeTransientValue("PA_SESSION_COOKIE");
        }
    }

    /**
     * Runs without checking whether either ID is present.
     */
    private void clearEncryptedIds() {
        AppController.getInstance().getSessionStore().removeTransientValue("ENCRYPTED_CLAIM_NUMBER");
        AppController.getInstance().getSessionStore().removeTransientValue("ENCRYPTED_MESSAGE_ID");
    }

    /**
     * Error EP604 is shown only for a member registered as "Y"; a null member or any other value
     * gets EP603. Nothing happens without a view.
     */
    private void showEpError(ProfilePlanMember errorMember) {
        if (view != null) {
            if (errorMember != null && "Y".equalsIgnoreCase(errorMember.getIsEpRegistered())) {
                view.onLoginFailed(ErrorMessageResolver.getErrorMessage("EP604"),
                        "EP604");
            } else {
                view.onLoginFailed(ErrorMessageResolver.getErrorMessage("EP603"),
                        "EP603");
            }
        }
    }

    /**
     * Uses its argument rather than the field. A null navigator means the cookies are not cleared
     * and no error is shown.
     */
    private void showGenericError(LoginNavigator loginNavigator) {
        if (loginNavigator != null) {
            clearSessionCookies();
            loginNavigator.onLoginFailed(ErrorMessageResolver.getErrorMessage("E000"),
                    "E000");
        }
    }

    private abstract static class SingletonHolder {
        private static final GlobalProfilePresenter INSTANCE = new GlobalProfilePresenter();
    }
}
