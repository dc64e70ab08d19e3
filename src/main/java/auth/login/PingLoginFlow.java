/*
 * Runs a password sign-in against an OAuth authorization server as a chain of queued Volley
 * requests. Each response handler picks either the next request or the screen to show through the
 * LoginNavigator. start fetches a flow id and authenticate posts the credentials. The auth-code
 * handler then asks for a password change or an expiry warning, starts the MFA device, send-code
 * and validate-code steps, or loads the profile; fetchCodeAndState and exchangeToken finish a
 * resumed flow by trading code and state for a session. One shared instance holds the navigator,
 * base URL, flow id, credentials and biometrics suffix, so start must run before the flow-id based
 * calls.
 */
package auth.login;

import android.util.ArrayMap;

import app.mfa.MfaCallback;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AuthCodeRequest;
import com.zalderen.bsca.cem.data.model.request.mfa.MFASendCodeRequest;
import com.zalderen.bsca.cem.data.model.request.mfa.MFAValidateCodeRequest;
import com.zalderen.bsca.cem.data.model.response.authcode.AuthCodeResponse;
import com.zalderen.bsca.cem.data.model.response.login.FlowIdResponse;
import com.zalderen.bsca.cem.data.model.response.mfa.MFADevicesResponse;
import com.zalderen.bsca.cem.data.model.response.mfa.MFASendCodeResponse;
import com.zalderen.bsca.cem.data.model.response.mfa.MFAValidateCodeResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.ui.claimdetails.GlobalProfilePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.props.PrefStoreProvider;

import app.greeting.LoginNavigator;

import app.request.RequestFactory;
import app.logging.LoggerProvider;
import app.config.EnvironmentConfig;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;
import app.errors.ErrorMessageResolver;

/**
 * The logger used by every handler is not declared here and is inherited through RequestFactory or
 * LoggerProvider.
 */
public class PingLoginFlow extends RequestFactory implements LoggerProvider {
    private final String logTag = PingLoginFlow.class.getSimpleName();
    /**
     * Set by start and fetchCodeAndState; every handler reports its outcome through it, so one of
     * those calls must come before any response arrives.
     */
    private LoginNavigator loginView;
    /**
     * Filled from EnvironmentConfig in start; authenticate, sendCode, validateCode, fetchDevices
     * and continueAuth all build their flow URL from it.
     */
    private String baseUrl = "";
    /**
     * Assigned only in handleFlowIdResponse, so sendCode, validateCode and continueAuth post to
     * the flow that the last start created.
     */
    private String flowId;
    /**
     * Username and password are held because the flow-id call is asynchronous and
     * handleFlowIdResponse needs them later for authenticate; handleLoginError also compares the
     * username with the stored biometric username.
     */
    private String username;
    private String password;
    /**
     * Written by sendCode; when true, handleSendCodeResponse caches the devices but opens no
     * screen.
     */
    private boolean rememberDevice = false;
    /**
     * Stays empty unless start sees FP_FIRST_TIME_LOGIN equal to "No"; fetchCodeAndState appends
     * the same value to the resume URL, so both legs of the flow carry the same flag.
     */
    private String biometricsSuffix = "";

    /**
     * Returns the one shared instance, created on the first call through the holder class, so
     * every caller sees the same flow state.
     */
    public static PingLoginFlow getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Handles the OTP check result: access_denied reports the status to the callback,
     * MFA_COMPLETED reports success and resumes the flow, and anything else reports an error with
     * a null code.
     */
    private void handleValidateCodeResponse(MFAValidateCodeResponse response, MfaCallback mfaCallback) {
        // Connectivity is checked when the response arrives, so a dropped connection sends the
        // user back to the login screen instead of on to the next step.
        if (AppUtil.isNetworkAvailable()) {
            if (response != null && "access_denied".equalsIgnoreCase(response.getId())) {
                // Dropping PF_Cookie makes later header builders stop sending the rejected
                // session.
                AppController.getInstance().getSessionStore().removeValue("PF_Cookie");
                mfaCallback.onError(response.getStatus());
            } else if (response != null && response.getId() != null && "MFA_COMPLETED".equalsIgnoreCase(response.getStatus())) {
                // The callback hears of success before continueAuth is queued; the continue
                // response comes back through handleAuthCodeResponse.
                mfaCallback.onSuccess();
                continueAuth();
            } else {
                mfaCallback.onError(null);
            }

        } else {
            loginView.openLoginWithError();
        }
    }

    /**
     * Maps the device list response to one of four outcomes: denied access, account lock, device
     * picker, or the generic error.
     */
    private void handleDevicesResponse(MFADevicesResponse response) {
        if (AppUtil.isNetworkAvailable()) {
            if (response != null && "access_denied".equalsIgnoreCase(response.getId())) {
                AppController.getInstance().getSessionStore().removeValue("PF_Cookie");
                loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("E1"), "E1");
            } else if (response != null && response.getId() != null && response.getStatus() != null &&
                    response.getCode() != null &&
                    "NO_USABLE_DEVICES".equalsIgnoreCase(response.getCode()) &&
                    "MFA_FAILED".equalsIgnoreCase(response.getStatus())) {
                // Checked before the device list, so a NO_USABLE_DEVICES failure shows the lock
                // screen even if devices are present.
                loginView.openMfaDevices("accountLock");
            } else if (response != null && response.getId() != null && response.getDevices() != null && response.getDevices().length > 0) {
                // The device array is cached under MFA_DEVICES_RESP for the device screen; an
                // empty or null array falls through to the generic error.
                CacheManager.getInstance().putValue("MFA_DEVICES_RESP", response.getDevices());
                loginView.openMfaDevices("devices");
            } else {
                showGenericError();
            }
        } else {
            loginView.openLoginWithError();
        }
    }

    /**
     * Error path for authenticate and continueAuth; the session cookie is cleared on every failure
     * before the status is inspected.
     */
    private void handleLoginError(VolleyError error) {
        AppController.getInstance().getSessionStore().removeValue("PF_Cookie");
        if (error != null && error.networkResponse != null) {
            NetworkResponse networkResponse = error.networkResponse;
            // Only a 400 carries a parseable credential error body; any other status, and a
            // failure with no network response, shows the generic error.
            if (networkResponse.statusCode == 400) {
                handleBadCredentials(error);
                String storedUserName = (String) PrefStoreProvider.getInstance().getStore().get("fingerprintUsername");
                // equalsIgnoreCase returns false when no biometric username is stored, so that
                // case takes the else branch and clears RESET_PSWD.
                if (username != null && username.equalsIgnoreCase(storedUserName)) {
                    // A credential failure for the biometric user removes the saved biometric
                    // credentials and IV, and records the username with a reset flag in the
                    // session store.
                    PrefStoreProvider.getInstance().getStore().removeValues("fingerprintUsername", "fingerprintPassword", "encryptionIv");
                    AppController.getInstance().getSessionStore().putValue("RESET_USER_NAME", username);
                    AppController.getInstance().getSessionStore().putValue("RESET_PSWD", "true");
                } else {
                    AppController.getInstance().getSessionStore().removeValue("RESET_PSWD");
                }
            } else {
                showGenericError();
            }
        } else {
            showGenericError();
        }
    }

    /**
     * Reads the first entry of the error body's details array; only CREDENTIAL_VALIDATION_FAILED
     * with one of two exact user messages maps to a specific error, and everything else maps to
     * E000.
     */
    private void handleBadCredentials(VolleyError error) {
        try {
            // A body without details, code or userMessage makes org.json throw JSONException,
            // which lands in the catch and shows the generic error.
            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            JSONObject errorIdObject = new JSONObject(responseBody);
            JSONArray detailsArray = errorIdObject.getJSONArray("details");
            if (detailsArray.length() > 0) {
                JSONObject detailsObject = detailsArray.getJSONObject(0);
                if (detailsObject != null) {
                    String code = detailsObject.getString("code");
                    String userMessage = detailsObject.getString("userMessage");
                    if ("CREDENTIAL_VALIDATION_FAILED".equalsIgnoreCase(code)) {
                        // The match is on the whole server message, ignoring case only, so any
                        // change in wording falls through to the generic error.
                        if ("To protect your security, we locked your account because of too many failed sign-in attempts. Please try again after 15 minutes.".equalsIgnoreCase(userMessage)) {
                            loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("CREDENTIAL_VALIDATION_FAILED"), "CREDENTIAL_VALIDATION_FAILED");
                        } else if ("We didn't recognize the username or password you entered. Please try again.".equalsIgnoreCase(userMessage)) {
                            loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("E1"), "E1");
                        } else {
                            showGenericError();
                        }
                    } else {
                        showGenericError();
                    }
                } else {
                    showGenericError();
                }
            } else {
                showGenericError();
            }
        } catch (JSONException e) {
            showGenericError();
        }
    }

    /**
     * Handles the select-device response: the device list and the selected device reference are
     * cached for the confirm-code screen.
     */
    private void handleSendCodeResponse(MFASendCodeResponse response) {
        if (AppUtil.isNetworkAvailable()) {
            if (response != null && "access_denied".equalsIgnoreCase(response.getId())) {
                AppController.getInstance().getSessionStore().removeValue("PF_Cookie");
                loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("E1"), "E1");
            } else if (response != null && response.getId() != null && response.getDevices() != null && response.getDevices().length > 0) {
                CacheManager.getInstance().putValue("MFA_DEVICES_RESP", response.getDevices());
                CacheManager.getInstance().putValue("MFA_SELECTED_DEVICE_RESP", response.getSelectedDeviceRef());
                // With rememberDevice true the response is cached and nothing else happens, so the
                // caller must move the screen on itself.
                if (!rememberDevice) {
                    loginView.openMfaDevices("confirmCode");
                }
            } else {
                showGenericError();
            }
        } else {
            loginView.openLoginWithError();
        }
    }

    /**
     * A null response or blank id shows the generic error; otherwise the id is stored before
     * authenticate runs, so the later MFA calls reuse this flow.
     */
    private void handleFlowIdResponse(FlowIdResponse response) {
        if (response != null && !AppUtil.isBlank(response.getId())) {
            if (AppUtil.isNetworkAvailable()) {
                flowId = response.getId();
                authenticate(response.getId(), username, password);
            } else {
                loginView.openLoginWithError();
            }
        } else {
            showGenericError();
        }
    }

    /**
     * The order of the checks decides the outcome. A MUST_CHANGE_PASSWORD status wins over
     * everything else. A daysToExpire of 0 or more opens the expiry warning even when the code is
     * access_denied. A null or negative daysToExpire skips that branch.
     */
    private void handleAuthCodeResponse(AuthCodeResponse response) {
        if (AppUtil.isNetworkAvailable()) {
            if (response != null && !AppUtil.isBlank(response.getStatus()) && "MUST_CHANGE_PASSWORD".equalsIgnoreCase(response.getStatus())) {
                loginView.openChangePassword();
            } else if (response != null && response.getDaysToExpire() != null && response.getDaysToExpire() >= 0) {
                // Cached under daysToExpire for the warning screen; a value of 0 also counts as a
                // warning.
                CacheManager.getInstance().putValue("daysToExpire", response.getDaysToExpire());
                loginView.openPasswordExpiryWarning();
            } else if (response != null && !AppUtil.isBlank(response.getCode()) && "access_denied".equalsIgnoreCase(response.getCode())) {
                AppController.getInstance().getSessionStore().removeValue("PF_Cookie");
                loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("E1"), "E1");
            } else if (response != null && response.getAuthorizeResponse() == null && !"MFA_COMPLETED".equalsIgnoreCase(response.getStatus())) {
                fetchDevices(response.getId());
            } else if (response != null && response.getAuthorizeResponse() != null && !AppUtil.isBlank(response.getAuthorizeResponse().getCode())) {
                // An authorize response with a non-blank code means sign-in finished, so the
                // profile loads directly.
                GlobalProfilePresenter.getInstance().loadProfile(loginView, true);
            } else {
                showGenericError();
            }
        } else {
            loginView.openLoginWithError();
        }
    }

    private void handleCodeAndStateResponse(AuthCodeResponse response) {
        logger.debugTagged(logTag, "Response:" + response);
        handleAuthorizeResponse(response);
    }

    /**
     * Both code and state must be non-blank before exchangeToken is called; a missing either one
     * shows the generic error.
     */
    private void handleAuthorizeResponse(AuthCodeResponse response) {
        if (response != null && response.getAuthorizeResponse() != null && !AppUtil.isBlank(response.getAuthorizeResponse().getCode()) && !AppUtil.isBlank(response.getAuthorizeResponse().getState())) {
            String code = response.getAuthorizeResponse().getCode();
            String state = response.getAuthorizeResponse().getState();
            if (AppUtil.isNetworkAvailable()) {
                exchangeToken(code, state);
            } else {
                loginView.openLoginWithError();
            }
        } else {
            showGenericError();
        }
    }

    /**
     * Final step after the token exchange: a pending encrypted claim number takes priority over a
     * pending encrypted message id, and with neither the plain profile loads.
     */
    private void handleExternalClaimRedirect(AuthCodeResponse response) {
        if (AppUtil.isNetworkAvailable()) {
            if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_CLAIM_NUMBER"))) {
                String claimNumber = AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_CLAIM_NUMBER");
                GlobalProfilePresenter.getInstance().loadProfileForClaim(null, loginView, false, false, claimNumber, "externalClaimDetails", true);
            } else if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_MESSAGE_ID"))) {
                String messageId = AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_MESSAGE_ID");
                GlobalProfilePresenter.getInstance().loadProfileForClaim(null, loginView, false, false, messageId, "externalMessageDetails", true);
            } else {
                GlobalProfilePresenter.getInstance().loadProfile(loginView, false);
            }
        } else {
            loginView.openLoginWithError();
        }
    }

    /**
     * Every validate-code failure goes back through the callback, unlike send-code failures, which
     * show the generic error on the login view.
     */
    private void handleValidateCodeError(MfaCallback mfaCallback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse.statusCode == 400 && networkResponse.data != null) {
                handleErrorCode(mfaCallback, error);
            } else {
                mfaCallback.onError(null);
            }
        } else {
            mfaCallback.onError(null);
        }
    }

    /**
     * Passes the first details entry's code to the callback; an empty details array or missing
     * field throws JSONException and the callback gets null.
     */
    private void handleErrorCode(MfaCallback otpCallback, VolleyError error) {
        try {
            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            JSONObject errorIdObject = new JSONObject(responseBody);
            JSONArray detailsArray = errorIdObject.getJSONArray("details");
            JSONObject detailsObject = detailsArray.getJSONObject(0);
            String code = detailsObject.getString("code");
            otpCallback.onError(code);

        } catch (JSONException e) {
            otpCallback.onError(null);
        }
    }

    /**
     * Only a 400 with a body is parsed for the OTP limit; other failures use the login view's
     * generic error.
     */
    private void handleSendCodeError(MfaCallback mfaCallback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse.statusCode == 400 && networkResponse.data != null) {
                handleOtpError(mfaCallback, error);
            } else {
                showGenericError();
            }
        } else {
            showGenericError();
        }
    }

    /**
     * OTP_ATTEMPTS_LIMIT makes the callback show the lock message with the minutes left; any other
     * code shows the generic error.
     */
    private void handleOtpError(MfaCallback otpCallback, VolleyError error) {
        try {
            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            JSONObject errorIdObject = new JSONObject(responseBody);
            JSONArray detailsArray = errorIdObject.getJSONArray("details");
            JSONObject detailsObject = detailsArray.getJSONObject(0);
            String code = detailsObject.getString("code");
            if (code != null && "OTP_ATTEMPTS_LIMIT".equalsIgnoreCase(code)) {
                Integer cooldown = parseCoolDownMinutes(detailsObject.getString("coolDownExpiresAt"));
                otpCallback.onLocked(detailsObject.getString("userMessage"), cooldown);
            } else {
                showGenericError();
            }
        } catch (JSONException e) {
            showGenericError();
        }
    }

    /**
     * Treats coolDownExpiresAt as epoch milliseconds and returns the whole minutes left, rounded
     * up, with 0 once the time has passed.
     */
    private Integer parseCoolDownMinutes(String coolDownExpiresAt) {
        long currTS = Long.parseLong(coolDownExpiresAt);
        Calendar calendar = Calendar.getInstance();
        long remainingMillis = currTS - calendar.getTimeInMillis();
        int difference = 0;
        if (remainingMillis > 0) {
            // Adding 59999 before dividing rounds up: 61000 ms gives 120999 / 60000 = 2, 60000 ms
            // gives 1, and 1 ms also gives 1.
            difference = (int) ((remainingMillis + 59999L) / 60000L);
        }
        return difference;
    }

    /**
     * Shared fallback for every branch that has no specific message; it reports E000 through the
     * current login view.
     */
    public void showGenericError() {
        loginView.onLoginFailed(ErrorMessageResolver.getErrorMessage("E000"), "E000");
    }

    /**
     * Called from the catch blocks of every request builder, so a failure while building or
     * queueing a request still reaches the screen.
     */
    private void handleException(Exception exception) {
        logger.wtfWithThrowable(logTag, exception);
        showGenericError();
    }

    /**
     * Logs the response and a timestamp, then hands it to handleFlowIdResponse.
     */
    private void handleFlowIdServiceResponse(FlowIdResponse response) {
        logger.debugTagged(logTag, "FlowIdResponse" + response);
        logger.infoTagged(logTag, "After FlowId service response End-->:" + AppUtil.getCurrentTimestamp());
        handleFlowIdResponse(response);
    }

    private void logErrorMessage(VolleyError error) {
        if (error != null) {
            logger.debugTagged(logTag, "error " + error.getMessage());
        }
    }

    private void logMessage(String message) {
        if (message != null) {
            logger.debugTagged(logTag, message);
        }
    }

    /**
     * Error path for start, fetchCodeAndState, fetchDevices and exchangeToken; it logs the error
     * when one is present and always shows the generic error.
     */
    private void handleGenericError(VolleyError error) {
        if (error != null) {
            logger.debugTagged(logTag, "onErrorResponse::" + error.getMessage());
            logger.wtfWithThrowable(logTag, error);
        }
        showGenericError();
    }

    /**
     * A fresh default Gson is built for each request and used for its body and response parsing.
     */
    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * The listener factories cast Volley's untyped response to the type that the matching request
     * was told to parse.
     */
    private Response.Listener authResponseListener() {
        return response -> handleAuthCodeResponse((AuthCodeResponse) response);
    }

    /**
     * Shared by authenticate and continueAuth, so a failed continue also clears the cookie and
     * runs the credential checks.
     */
    private Response.ErrorListener loginErrorListener() {
        return error -> handleLoginError(error);
    }

    private Response.Listener codeAndStateListener() {
        return response -> handleCodeAndStateResponse((AuthCodeResponse) response);
    }

    private Response.ErrorListener oidcErrorListener() {
        return error -> handleGenericError(error);
    }

    private Response.Listener devicesListener() {
        return response -> handleDevicesResponse((MFADevicesResponse) response);
    }

    /**
     * Captures the caller's callback so the validate result reaches the screen that asked for it.
     */
    private Response.Listener validateCodeListener(MfaCallback mfaCallback) {
        return response -> onValidateCodeResponse(mfaCallback, (MFAValidateCodeResponse) response);
    }

    private void onValidateCodeResponse(MfaCallback mfaCallback, MFAValidateCodeResponse response) {
        handleValidateCodeResponse(response, mfaCallback);
    }

    private Response.ErrorListener validateCodeErrorListener(MfaCallback mfaCallback) {
        return error -> handleValidateCodeError(mfaCallback, error);
    }

    private Response.Listener externalClaimListener() {
        return response -> handleExternalClaimRedirect((AuthCodeResponse) response);
    }

    private Response.Listener sendCodeListener() {
        return response -> handleSendCodeResponse((MFASendCodeResponse) response);
    }

    private Response.ErrorListener sendCodeErrorListener(MfaCallback mfaCallback) {
        return error -> handleSendCodeError(mfaCallback, error);
    }

    private Response.Listener flowIdListener() {
        return response -> handleFlowIdServiceResponse((FlowIdResponse) response);
    }

    /**
     * The logout listeners only log; logout changes no state in this class whatever the outcome.
     */
    private Response.ErrorListener logErrorListener() {
        return error -> logErrorMessage(error);
    }

    private Response.Listener logResponseListener() {
        return string -> logMessage((String) string);
    }

    /**
     * Joins the transient PA session cookie and PF_Cookie into one Cookie header, separated by ";
     * ".
     */
    private Map getLogoutHeaders() {
        Map headers = new HashMap();
        String cookie = AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE") +
                "; " + AppController.getInstance().getSessionStore().getValue("PF_Cookie");
        headers.put("Cookie", cookie);
        return headers;
    }

    /**
     * Used only for the first authorization call, which sends the XSRF header but no session
     * cookie.
     */
    public Map xsrfHeaders() {
        Map headers = new HashMap();
        headers.put("X-XSRF-HEADER", "PingFederate");
        return headers;
    }

    /**
     * The vendor Content-Type tells the flow endpoint to check the username and password; the flow
     * session travels in PF_Cookie.
     */
    public Map authHeaders() {
        Map headers = new HashMap();
        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", "application/vnd.pingidentity.checkUsernamePassword+json");
        headers.put("Cookie", AppController.getInstance().getSessionStore().getValue("PF_Cookie"));
        return headers;
    }

    /**
     * Same as authHeaders except for the Content-Type, which selects the continue-authentication
     * action on the same flow URL.
     */
    public Map continueAuthHeaders() {
        Map headers = new HashMap();
        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", "application/vnd.pingidentity.continueAuthentication+json");
        headers.put("Cookie", AppController.getInstance().getSessionStore().getValue("PF_Cookie"));
        return headers;
    }

    /**
     * Shared by sendCode, validateCode and fetchDevices, which differ only in the Content-Type
     * that names the action.
     */
    public Map jsonHeaders(String contentType) {
        Map headers = new HashMap();
        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", contentType);
        headers.put("Cookie", AppController.getInstance().getSessionStore().getValue("PF_Cookie"));
        return headers;
    }

    /**
     * Sends the nonce value after PF_Cookie in one Cookie header for the resume call.
     */
    protected Map codeAndStateHeaders() {
        String pfCookie = AppController.getInstance().getSessionStore().getValue("PF_Cookie");
        String nonce = AppController.getInstance().getSessionStore().getValue("nonce");
        String cookie = pfCookie + "; " + nonce;
        Map headers = new ArrayMap();
        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Cookie", cookie);
        return headers;
    }

    /**
     * Builds the same PF cookie and nonce value as codeAndStateHeaders but leaves out the XSRF
     * header.
     */
    public Map oidcHeaders() {
        logger.debugTagged(logTag, "OIDC call - Headers");
        String pfCookie = AppController.getInstance().getSessionStore().getValue("PF_Cookie");
        String nonce = AppController.getInstance().getSessionStore().getValue("nonce");
        String cookie = pfCookie + "; " + nonce;
        Map headers = new HashMap();
        headers.put("Cookie", cookie);
        logger.debugTagged(logTag, "PF & NONCE Cookie for OIDC Call set");
        return headers;
    }

    /**
     * Queues a GET to the logout endpoint with both session cookies; the response is read as a
     * String and only logged.
     */
    public void logout() {
        try {
            // Built from the SSO base URL rather than baseUrl, so it does not depend on start
            // having run.
            String url = EnvironmentConfig.getInstance().getSsoBaseUrl() + "pa/oidc/logout";

            GsonObjectRequest request = new GsonObjectRequest(
                    Request.Method.GET, url,
                    new Object(), Object.class,
                    String.class,
                    getLogoutHeaders(),
                    logResponseListener(),
                    logErrorListener(),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE LOGOUT SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Launch Sign in.
     */
    public void start(LoginNavigator loginView, String username, String password) {
        // Records the navigator, base URL and credentials first, because the handlers of the later
        // steps read them from the fields.
        String clientId = EnvironmentConfig.getInstance().getPfClientId();
        baseUrl = EnvironmentConfig.getInstance().getPingAPIUrl();
        this.loginView = loginView;
        this.username = username;
        this.password = password;

        try {
            // The challenge is a SHA-256 Base64 hash of a fresh random token and is sent with the
            // S256 method.
            String codeChallenge = AppUtil.sha256Base64(AppUtil.generateRandomToken());
            String url = baseUrl + "as/authorization.oauth2?client_id=" + clientId +
                    "&response_type=code&response_mode=pi.flow&"
                    + "code_challenge=" + codeChallenge + "&code_challenge_method=S256";

            // The suffix is stored in the field as well as appended here, so fetchCodeAndState can
            // add it to the resume URL later.
            if ("No".equalsIgnoreCase(SessionManager.getInstance().getValue("FP_FIRST_TIME_LOGIN"))) {
                biometricsSuffix = "&isBiometrics=yui06981954io";
                url = url + biometricsSuffix;
            }
            // On success the flow id goes to handleFlowIdServiceResponse, which calls
            // authenticate; on failure the generic error shows.
            GsonObjectRequest flowId = new GsonObjectRequest(
                    Request.Method.GET, url,
                    new Object(), Object.class,
                    FlowIdResponse.class,
                    xsrfHeaders(),
                    flowIdListener(),
                    oidcErrorListener(),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(flowId);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Posts the credentials to the flow; the result goes to handleAuthCodeResponse and failures go
     * to handleLoginError.
     */
    public void authenticate(String flowId, String username, String password) {
        String url = baseUrl + "pf-ws/authn/flows/" + flowId;

        AuthCodeRequest authRequest = new AuthCodeRequest();
        authRequest.setUsername(username);
        authRequest.setPassword(password);

        try {
            GsonObjectRequest authCodeRequest = new GsonObjectRequest(
                    Request.Method.POST,
                    url,
                    authRequest,
                    AuthCodeRequest.class,
                    AuthCodeResponse.class,
                    authHeaders(),
                    authResponseListener(),
                    loginErrorListener(),
                    buildGson()
            );

            logger.debugTagged(logTag, "BEFORE THE AuthCode SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(authCodeRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Make Ping Code and State request.
     */
    public void fetchCodeAndState(String resumeUrl, LoginNavigator loginView) {
        this.loginView = loginView;
        // The resume URL gets the same biometrics suffix that start added to the authorization
        // URL.
        resumeUrl = resumeUrl + biometricsSuffix;

        logger.info("CodeandStateUrl is --> " + resumeUrl);

        try {
            // The response goes to handleCodeAndStateResponse, which needs an authorize response
            // with both code and state.
            GsonObjectRequest codeAndStateRequest = new GsonObjectRequest(
                    Request.Method.GET,
                    resumeUrl,
                    new Object(), Object.class,
                    AuthCodeResponse.class,
                    codeAndStateHeaders(),
                    codeAndStateListener(),
                    oidcErrorListener(),
                    buildGson()
            );
            logger.infoTagged(logTag, "Before Code and State service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Caching is turned off so this one-time code and state response is neither stored in
            // nor served from Volley's cache.
            codeAndStateRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(codeAndStateRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Send verification code to selected device.
     */
    public void sendCode(MfaCallback mfaCallback, String deviceId, Boolean rememberDevice) {
        // Stored before the request is queued so handleSendCodeResponse sees it; a null argument
        // throws when unboxed into the boolean field.
        this.rememberDevice = rememberDevice;
        String url = baseUrl + "pf-ws/authn/flows/" + flowId;

        MFASendCodeRequest sendCodeRequest = new MFASendCodeRequest();
        sendCodeRequest.setDeviceId(deviceId);

        try {
            GsonObjectRequest sendCodeReq = new GsonObjectRequest(
                    Request.Method.POST,
                    url,
                    sendCodeRequest,
                    MFASendCodeRequest.class,
                    MFASendCodeResponse.class,
                    jsonHeaders("application/vnd.pingidentity.selectDevice+json"),
                    sendCodeListener(),
                    sendCodeErrorListener(mfaCallback),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE SendCode SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(sendCodeReq);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Validate the entered verification code.
     */
    public void validateCode(MfaCallback mfaCallback, String code) {
        // Posts the OTP to the stored flow; results and errors both reach the caller's callback.
        String url = baseUrl + "pf-ws/authn/flows/" + flowId;
        MFAValidateCodeRequest validateCodeRequest = new MFAValidateCodeRequest();
        validateCodeRequest.setOtp(code);
        try {
            GsonObjectRequest validateCodeReq = new GsonObjectRequest(
                    Request.Method.POST,
                    url,
                    validateCodeRequest,
                    MFAValidateCodeRequest.class,
                    MFAValidateCodeResponse.class,
                    jsonHeaders("application/vnd.pingidentity.checkOtp+json"),
                    validateCodeListener(mfaCallback),
                    validateCodeErrorListener(mfaCallback),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE ValidateCode SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(validateCodeReq);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Uses the flow id passed in, which handleAuthCodeResponse takes from the response, and posts
     * an empty body to start device selection.
     */
    public void fetchDevices(String flowId) {
        String url = baseUrl + "pf-ws/authn/flows/" + flowId;
        try {
            GsonObjectRequest availableDevicesRequest = new GsonObjectRequest(
                    Request.Method.POST,
                    url,
                    new Object(), Object.class,
                    MFADevicesResponse.class,
                    jsonHeaders("application/vnd.pingidentity.authenticate+json"),
                    devicesListener(),
                    oidcErrorListener(),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE Devices SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(availableDevicesRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }


    public void continueAuth() {
        // Posts to the stored flow after MFA completes; the response goes back through
        // handleAuthCodeResponse, which can load the profile or show another step.
        String continueAuthUrl = baseUrl + "pf-ws/authn/flows/" + flowId;
        try {
            GsonObjectRequest continueAuthRequest = new GsonObjectRequest(
                    Request.Method.POST,
                    continueAuthUrl,
                    new Object(), Object.class,
                    AuthCodeResponse.class,
                    continueAuthHeaders(),
                    authResponseListener(),
                    loginErrorListener(),
                    buildGson()
            );
            logger.debugTagged(logTag, "BEFORE THE CONTINUE AUTH SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(continueAuthRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Exchange temporary code and state for tokens.
     */
    public void exchangeToken(String code, String state) {
        // Sends code and state as query parameters to the SSO callback endpoint; the response goes
        // to handleExternalClaimRedirect.
        String oauthUrl = EnvironmentConfig.getInstance().getSsoBaseUrl() + "pa/oidc/cb?code=" + code + "&state=" + state;

        try {
            GsonObjectRequest oidcExchangeRequest = new GsonObjectRequest(
                    Request.Method.GET,
                    oauthUrl,
                    new AuthCodeRequest(),
                    AuthCodeRequest.class,
                    AuthCodeResponse.class,
                    oidcHeaders(),
                    externalClaimListener(),
                    oidcErrorListener(),
                    buildGson()
            );

            logger.debugTagged(logTag, "BEFORE THE PA Token SERVICE CALL -->>" + Calendar.getInstance().getTime());
            RequestManager.getInstance().addToRequestQueue(oidcExchangeRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Loads the profile with the navigator from the last start or fetchCodeAndState call.
     */
    public void resumeFlow() {
        GlobalProfilePresenter.getInstance().loadProfile(loginView, true);
    }

    /**
     * Returns null until handleFlowIdResponse has stored an id.
     */
    public String getFlowId() {
        return flowId;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the shared
     * instance lazily and only once.
     */
    private abstract static class InstanceHolder {
        private static final PingLoginFlow INSTANCE = new PingLoginFlow();
    }
}
