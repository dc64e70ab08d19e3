/*
 * Singleton that submits a password recovery code to the authentication flow API and reports the
 * outcome to a SecurityCodePresenter. submitRecoveryCode stores the presenter in a shared field,
 * builds the URL from the flow id saved in the session store, and queues a Volley POST carrying
 * the saved session cookie. The success listener accepts a response only when it has the same flow
 * id and a PASSWORD_RESET_REQUIRED status; otherwise the message texts are mapped to error codes
 * "1" to "4". Volley errors first save any returned PF cookie, then map HTTP 400 to "1" and
 * everything else to "4". A second submission replaces the presenter for any request still in
 * flight.
 */
package forgotpassword;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.FPFlowIdResponse;
import com.zalderen.bsca.cem.data.model.response.forgotpassword.RecoveryCodeRequest;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.EnvironmentConfig;
import app.forgotpassword.code.SecurityCodePresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;

public class RecoveryCodeService {
    private final String tag = RecoveryCodeService.class.getSimpleName();

    /**
     * Read once when the singleton is created, so later environment changes are not picked up.
     */
    private final String baseUrl = EnvironmentConfig.getInstance().getPingAPIUrl();

    /**
     * Presenter from the latest submitRecoveryCode call; listeners report to whatever is stored
     * here when the response arrives.
     */
    private SecurityCodePresenter callback;

    /**
     * The instance is created on the first getInstance call, through class initialization of this
     * holder.
     */
    private static class InstanceHolder {
        private static final RecoveryCodeService instance = new RecoveryCodeService();
    }

    public static RecoveryCodeService getInstance() {
        return RecoveryCodeService.InstanceHolder.instance;
    }

    /**
     * The cast relies on the request's response class being FPFlowIdResponse, as set in
     * submitRecoveryCode.
     */
    private Response.Listener createSuccessListener() {
        return response -> handleResponse((FPFlowIdResponse) response);
    }

    /**
     * Maps the failure texts to the code sent to onVerifyError: "1" for a validation error, "3"
     * for too many attempts, "2" for an expired code and "4" for anything else. Matching is on
     * exact text, ignoring case, so reworded server messages fall through to "4".
     */
    private void handleValidationResponse(FPFlowIdResponse response) {

        if ("VALIDATION_ERROR".equalsIgnoreCase(response.getCode())
                && "One or more validation errors occurred.".equalsIgnoreCase(response.getMessage())) {
            callback.onVerifyError("1");
        } else if ("FAILED".equalsIgnoreCase(response.getStatus())
                && "Password reset failed.".equalsIgnoreCase(response.getMessage())
                && "You have exceeded the maximum number of validation attempts.".equalsIgnoreCase(
                        response.getUserMessage())) {
            callback.onVerifyError("3");
        } else if ("FAILED".equalsIgnoreCase(response.getStatus())
                && "Password reset failed.".equalsIgnoreCase(response.getMessage())
                && "This code has expired.".equalsIgnoreCase(response.getUserMessage())) {
            callback.onVerifyError("2");
        } else {
            callback.onVerifyError("4");
        }
    }

    /**
     * Used when building or queueing the request throws; reports the generic code "4".
     */
    private void handleException(Exception e) {
        LoggerProvider.logger.wtfWithThrowable(tag, e);
        this.callback.onVerifyError("4");
    }

    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * The content type selects the check-recovery-code action of the flow, and Cookie replays
     * PF_Cookie from the session store.
     */
    private Map buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-XSRF-HEADER", "PingFederate");
        headers.put("Content-Type", "application/vnd.pingidentity.checkRecoveryCode+json");
        headers.put("Cookie", AppController.getInstance().getSessionStore().getString("PF_Cookie"));

        return headers;
    }

    /**
     * Verified only when the id is non-blank, equals the stored FORGOT_PASSWORD_FLOW_ID ignoring
     * case, and the status is PASSWORD_RESET_REQUIRED; a null response gives "4".
     */
    private void handleResponse(FPFlowIdResponse response) {

        if (!AppUtil.isNull(response)) {
            if (!AppUtil.isNullOrBlank(response.getId())
                    && AppController.getInstance().getSessionStore().getString("FORGOT_PASSWORD_FLOW_ID")
                    .equalsIgnoreCase(response.getId())
                    && response.getStatus().equalsIgnoreCase("PASSWORD_RESET_REQUIRED")) {
                this.callback.onCodeVerified(true);
            } else {
                handleValidationResponse(response);
            }
        } else {
            callback.onVerifyError("4");
        }

    }

    private void handleError(VolleyError error) {
        // keep the PingFederate session cookie returned with the error
        if (error != null && error.networkResponse != null
                && error.networkResponse.allHeaders != null) {
            List<Header> headers = error.networkResponse.allHeaders;
            for (Header header : headers) {
                if (header != null
                        && header.getValue() != null
                        && header.getValue().contains("PF=")) {
                    // Keeps only the part before the first semicolon, so "PF=abc; Path=/; Secure"
                    // stores "PF=abc". When several headers match, the last one wins.
                    final String[] cookie = header.getValue().split(";");

                    AppController.getInstance().getSessionStore().putString("PF_Cookie", cookie[0]);
                }
            }
        }

        // A 400 response counts as a rejected code ("1"); a missing response or any other status
        // gives "4".
        if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 400) {
            callback.onVerifyError("4");
        } else {
            callback.onVerifyError("1");
        }
    }

    private Response.ErrorListener createErrorListener() {
        return error -> handleError(error);
    }

    /**
     * FORGOT_PASSWORD_FLOW_ID must already be in the session store, as UsernameRecoveryService
     * saves it. The presenter is stored first so that errors caught below can still be reported.
     */
    public void submitRecoveryCode(final SecurityCodePresenter callback,
                                   final String recoveryCode) {
        this.callback = callback;

        try {
            final String recoveryCodeUrl = this.baseUrl + "pf-ws/authn/flows/"
                    + AppController.getInstance().getSessionStore().getString("FORGOT_PASSWORD_FLOW_ID");

            final RecoveryCodeRequest requestModel = new RecoveryCodeRequest();
            requestModel.setRecoveryCode(recoveryCode);

            final GsonObjectRequest gsonRequest =
                    new GsonObjectRequest<>(Request.Method.POST, recoveryCodeUrl, requestModel,
                            RecoveryCodeRequest.class, FPFlowIdResponse.class, buildHeaders(),
                            createSuccessListener(), createErrorListener(), buildGson());

            RequestManager.getInstance().addToRequestQueue(gsonRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }
}
