/*
 * Singleton that starts password recovery as a chain of three Volley requests against the
 * authentication flow API, reporting to a ForgotPasswordPresenter. startRecovery sends an
 * authorization request with a PKCE challenge. A USERNAME_PASSWORD_REQUIRED reply saves the flow
 * id in the session store and POSTs an initiate-recovery call. An
 * ACCOUNT_RECOVERY_USERNAME_REQUIRED reply triggers a POST of the username, and a
 * RECOVERY_CODE_REQUIRED reply saves the username and start time and calls onRecoveryStarted. Any
 * other status, a mismatched flow id, a network error or an exception ends the chain with
 * onRecoveryFailed; because username and callback are shared fields, a new startRecovery replaces
 * them for requests still in flight.
 */
package forgotpassword;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.AccountRecoveryUserNameRequest;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.FPFlowIdResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import app.config.EnvironmentConfig;
import app.forgotusername.ForgotPasswordPresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class UsernameRecoveryService extends RequestFactory implements LoggerProvider {
    private final String tag = UsernameRecoveryService.class.getSimpleName();

    /**
     * Both values are read once when the singleton is created.
     */
    private final String clientId = EnvironmentConfig.getInstance().getPfClientId();
    private final String baseUrl = EnvironmentConfig.getInstance().getPingAPIUrl();

    /**
     * Set by startRecovery and read later by submitUsername and onRecoveryCodeRequired.
     */
    private String username;
    private ForgotPasswordPresenter callback;

    /**
     * The instance is created on the first getInstance call, through class initialization of this
     * holder.
     */
    private static class InstanceHolder {
        private static final UsernameRecoveryService instance = new UsernameRecoveryService();
    }

    public static UsernameRecoveryService getInstance() {
        return UsernameRecoveryService.InstanceHolder.instance;
    }

    /**
     * Each stage has its own success listener, routing the reply to the handler for the next step;
     * the casts rely on FPFlowIdResponse being the response class of all three requests.
     */
    private Response.Listener createPasswordListener() {
        return response -> onUsernamePasswordRequired((FPFlowIdResponse) response);
    }

    private Response.Listener createAccountRecoveryListener() {
        return response -> onAccountRecoveryRequired((FPFlowIdResponse) response);
    }

    private Response.Listener createRecoveryCodeListener() {
        return response -> onRecoveryCodeRequired((FPFlowIdResponse) response);
    }

    private Response.ErrorListener createErrorListener() {
        return error -> onErrorResponse(error);
    }

    /**
     * initial request to start the flow
     */
    public void startRecovery(final ForgotPasswordPresenter accountRecoveryForm, final String username) {
        this.callback = accountRecoveryForm;
        this.username = username;

        try {
            // The challenge is derived from a random verifier by AppUtil.sha256Base64 and
            // announced with method S256.
            final String codeVerifier = AppUtil.generateRandomToken();
            final String codeChallenge = AppUtil.sha256Base64(codeVerifier);

            final String responseMode = "pi.flow";
            final String responseType = "code";
            final String codeChallengeMethod = "S256";
            // Client id, response type, mode and PKCE challenge are sent as query parameters on
            // the authorization endpoint.
            final String url = this.baseUrl + "as/authorization.oauth2?client_id="
                    + this.clientId + "&response_type=" + responseType + "&response_mode=" + responseMode
                    + "&code_challenge=" + codeChallenge + "&code_challenge_method=" + codeChallengeMethod;

            // GET with an empty Object body and only the base header; the reply goes to
            // onUsernamePasswordRequired.
            final GsonObjectRequest<Object, FPFlowIdResponse> gsonRequest =
                    new GsonObjectRequest<>(Request.Method.GET, url,
                            new Object(), Object.class, FPFlowIdResponse.class,
                            buildBaseHeaders(), createPasswordListener(), createErrorListener(),
                            buildGson());

            RequestManager.getInstance().addToRequestQueue(gsonRequest);
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * The first request sends no cookie, while later steps add PF_Cookie from the session store.
     */
    private Map buildBaseHeaders() {
        final HashMap<String, String> headers = new HashMap<>();

        headers.put("X-XSRF-HEADER", "PingFederate");

        return headers;
    }

    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * Stores the flow id and initiates account recovery when the flow asks for username and password.
     */
    private void onUsernamePasswordRequired(final FPFlowIdResponse response) {
        if (response != null && !AppUtil.isNullOrBlank(response.getId())
                && response.getStatus().equalsIgnoreCase("USERNAME_PASSWORD_REQUIRED")) {
            // Later steps here and in RecoveryCodeService build URLs from this saved id and
            // compare replies against it.
            AppController.getInstance().getSessionStore().putString("FORGOT_PASSWORD_FLOW_ID", response.getId());
            initiateFlow(response.getId());
        } else {
            this.callback.onRecoveryFailed();
        }
    }

    /**
     * POSTs an empty body to the flow URL; the initiateAccountRecovery content type selects the
     * action.
     */
    private void initiateFlow(final String flowId) {
        try {
            final String baseUrl = this.baseUrl + "pf-ws/authn/flows/" + flowId;

            final GsonObjectRequest<Object, FPFlowIdResponse> gsonRequest =
                    new GsonObjectRequest<>(Request.Method.POST, baseUrl, new Object(), Object.class,
                            FPFlowIdResponse.class, buildInitiateHeaders(), createAccountRecoveryListener(),
                            createErrorListener(), buildGson());

            RequestManager.getInstance().addToRequestQueue(gsonRequest);
        } catch (Exception e) {
            onException(e);
        }
    }

    public Map buildInitiateHeaders() {
        final HashMap<String, String> headers = new HashMap<>();

        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", "application/vnd.pingidentity.initiateAccountRecovery+json");
        headers.put("Cookie", AppController.getInstance().getSessionStore().getString("PF_Cookie"));

        return headers;
    }

    private void onAccountRecoveryRequired(final FPFlowIdResponse response) {
        // Continues only if the reply keeps the saved flow id, compared ignoring case, and asks
        // for the username.
        if (response != null
                && !AppUtil.isNullOrBlank(response.getId())
                && AppController.getInstance().getSessionStore().getString("FORGOT_PASSWORD_FLOW_ID")
                .equalsIgnoreCase(response.getId())
                && response.getStatus().equalsIgnoreCase("ACCOUNT_RECOVERY_USERNAME_REQUIRED")) {
            submitUsername(response.getId());
        } else {
            this.callback.onRecoveryFailed();
        }
    }

    /**
     * Sends the username kept from startRecovery with an empty captcha response; the reply goes to
     * onRecoveryCodeRequired.
     */
    private void submitUsername(final String flowId) {
        try {
            final String baseUrl = this.baseUrl + "pf-ws/authn/flows/" + flowId;

            final AccountRecoveryUserNameRequest requestModel = new AccountRecoveryUserNameRequest();
            requestModel.setUsername(username);
            requestModel.setCaptchaResponse("");

            final GsonObjectRequest gsonRequest =
                    new GsonObjectRequest<>(Request.Method.POST, baseUrl, requestModel,
                            AccountRecoveryUserNameRequest.class, FPFlowIdResponse.class,
                            buildAccountRecoveryHeaders(), createRecoveryCodeListener(),
                            createErrorListener(), buildGson());
            RequestManager.getInstance().addToRequestQueue(gsonRequest);
        } catch (Exception e) {
            onException(e);
        }
    }

    public Map buildAccountRecoveryHeaders() {
        final HashMap<String, String> headers = new HashMap<>();

        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", "application/vnd.pingidentity.checkAccountRecoveryUsername+json");
        headers.put("Cookie", AppController.getInstance().getSessionStore().getString("PF_Cookie"));

        return headers;
    }

    /**
     * Once the flow requires a recovery code, stores the username and start time and notifies the callback.
     */
    private void onRecoveryCodeRequired(final FPFlowIdResponse response) {
        if (response != null && !AppUtil.isNullOrBlank(response.getId())
                && AppController.getInstance().getSessionStore().getString("FORGOT_PASSWORD_FLOW_ID")
                .equalsIgnoreCase(response.getId())
                && response.getStatus().equalsIgnoreCase("RECOVERY_CODE_REQUIRED")) {
            // USER_NAME_TEMP and FORGOT_PASSWORD_START_TIME are written only on this success path.
            AppController.getInstance().getSessionStore().putString("USER_NAME_TEMP", username);
            AppController.getInstance().getSessionStore().putString(
                    "FORGOT_PASSWORD_START_TIME", AppUtil.getCurrentTimestamp());
            this.callback.onRecoveryStarted();
        } else {
            this.callback.onRecoveryFailed();
        }
    }

    /**
     * Handles exceptions thrown while building or queueing any of the three requests.
     */
    private void onException(final Exception e) {
        logger.wtfWithThrowable(tag, e);
        this.callback.onRecoveryFailed();
    }

    /**
     * A Volley error at any stage, whatever its status, ends the chain as a failure; a null
     * getMessage is printed as "null" by the string concatenation.
     */
    private void onErrorResponse(final VolleyError error) {
        logger.debugTagged(tag, "onErrorResponse::" + error.getMessage());
        logger.wtfWithThrowable(tag, error);
        this.callback.onRecoveryFailed();
    }
}
