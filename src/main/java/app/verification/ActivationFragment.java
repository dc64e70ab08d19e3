/*
 * Drives a two-step email activation. sendActivationCode posts an OTP generation request, and
 * validateCode parses an activation key and posts it for validation. Volley listeners report
 * results to a stored ActivationView. The view, endpoint, consumerPersonKey and securityToken are
 * fields of one shared instance, so each call overwrites what the last left, and the
 * consumerPersonKey set by parseToken is also what sendActivationCode sends. Local failures,
 * Volley errors and lost connectivity all go to showErrorToast, which reports error E000 through a
 * new LoginNavigator.
 */
package app.verification;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.userverification.SendActivationRequest;
import com.zalderen.bsca.cem.data.model.request.userverification.SendActivationRequestBody;
import com.zalderen.bsca.cem.data.model.request.userverification.UserVerificationRequest;
import com.zalderen.bsca.cem.data.model.request.userverification.UserVerificationRequestBody;
import com.zalderen.bsca.cem.data.model.response.userverification.UserVerificationResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.errors.ErrorMessageResolver;
import app.verification2.ActivationView;
import app.verification2.ActivationPresenter;
import app.greeting.LoginGreetingFragment;
import app.greeting.LoginNavigator;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class ActivationFragment extends RequestFactory implements LoggerProvider {
    private final String tag = ActivationFragment.class.getSimpleName();
    private String endpoint = "";
    /**
     * Starts empty and changes only when parseToken matches the expected key shape;
     * sendActivationCode sends whatever value is current.
     */
    private String consumerPersonKey ="";
    /**
     * Holds the Base64 form of the token value parsed in validateCode.
     */
    private String securityToken = "";
    /**
     * Assigned by the public calls and read later by the response listeners.
     */
    private ActivationView view;

    public ActivationFragment() {
        // no-op
    }

    private static abstract class Holder {
        private static final ActivationFragment INSTANCE = new ActivationFragment();
    }

    public static ActivationFragment getInstance() {
        return ActivationFragment.Holder.INSTANCE;
    }

    /**
     * Both arguments must be non-null; otherwise no request is sent and the E000 error is shown.
     * The view is stored before that check, so it is replaced even when the call fails.
     */
    public void sendActivationCode(ActivationPresenter view, String email, String memberId) {

        this.view = view;

        if (email != null && memberId != null) {
            endpoint = secureServerUrl("member/otp/generation/v1");
            SendActivationRequest sendActivationRequest = new SendActivationRequest();
            sendActivationRequest.setRequestHeader(buildHeader("MEMBER_OTP_GENERATE"));
            SendActivationRequestBody body = new SendActivationRequestBody();
            body.setMemberEmailId(email);
            body.setMemberId(memberId);
            body.setConsumerPersonKey(consumerPersonKey);
            body.setDigitalProfileActivationFlow();
            sendActivationRequest.setRequestBody(body);
            try {
                // Generation replies go to handleActivation and failures to
                // handleSendErrorResponse.
                GsonObjectRequest<SendActivationRequest, UserVerificationResponse> resolveActivationCodeRequest = new GsonObjectRequest<>(Request.Method.POST,
                        endpoint,
                        sendActivationRequest,
                        SendActivationRequest.class,
                        UserVerificationResponse.class,
                        createHeaders(),
                        createResponseListener(),
                        createErrorListener(),
                        createGson());
                LOGGER.debugTagged(tag, "BEFORE THE sendActivationLink SERVICE CALL -->>" + Calendar.getInstance().getTime());
                RequestManager.getInstance().addToRequestQueue(resolveActivationCodeRequest);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            // The IOException only carries a message into the log; it is not thrown.
            handleError(new IOException("Either memberEmail or memberId not exists"));
        }
    }

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    private Response.ErrorListener createActivationErrorListener() {
        return this::handleErrorResponse;
    }

    /**
     * Sends only a JSON Content-Type header.
     */
    private Map createHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    private void handleError(Exception e) {
        LOGGER.wtfWithThrowable(tag, e);
        showErrorToast();
    }

    /**
     * Builds a new LoginNavigator over a new LoginGreetingFragment on each call and reports a
     * login failure with code E000 and its resolved message.
     */
    public void showErrorToast() {
        LoginNavigator navigator = new LoginNavigator(new LoginGreetingFragment());
        navigator.onLoginFailed(ErrorMessageResolver.getErrorMessage("E000"), "E000");
    }

    /**
     * Parses the key first, then sends a validation request with the parsed token and person key.
     * The view is replaced only when the request path is taken.
     */
    public void validateCode(ActivationPresenter view, String activationKey) {
        parseToken(activationKey);
        if (consumerPersonKey != null && securityToken != null ) {
            this.view = view;
            endpoint = secureServerUrl("member/otp/activation/v1");
            UserVerificationRequest userVerificationRequest = new UserVerificationRequest();
            userVerificationRequest.setRequestHeader(buildHeader("MEMBER_OTP_VALIDATE"));
            UserVerificationRequestBody body = new UserVerificationRequestBody();
            body.setSecurityToken(securityToken);
            body.setConsumerPersonKey(consumerPersonKey);
            userVerificationRequest.setRequestBody(body);
            try {
                GsonObjectRequest<UserVerificationRequest, UserVerificationResponse> validateLinkRequest = new GsonObjectRequest<>(Request.Method.POST,
                        endpoint,
                        userVerificationRequest,
                        UserVerificationRequest.class,
                        UserVerificationResponse.class,
                        createHeaders(),
                        createValidationListener(),
                        createActivationErrorListener(),
                        createGson());
                LOGGER.debugTagged(tag, "BEFORE THE ValidateActivation SERVICE CALL -->>" + Calendar.getInstance().getTime());
                RequestManager.getInstance().addToRequestQueue(validateLinkRequest);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            handleError(new IOException("Member activation key not exists"));
        }
    }

    private Response.Listener<UserVerificationResponse> createResponseListener() {
        return this::handleActivation;
    }

    private Response.Listener<UserVerificationResponse> createValidationListener() {
        return this::handleValidation;
    }

    private Response.ErrorListener createErrorListener() {
        return this::handleSendErrorResponse;
    }

    /**
     * Null errors are ignored; otherwise the response body is logged when present and the E000
     * error is shown.
     */
    private void handleSendErrorResponse(VolleyError error) {
        if (error != null) {
            logErrorBody(error);
            LOGGER.debugTagged(tag, "onErrorResponse::" + error.getMessage());
            showErrorToast();
        }

    }
    /**
     * Same handling as the send path, attached to validation requests.
     */
    private void handleErrorResponse(VolleyError error) {
        if (error != null) {
            logErrorBody(error);
            LOGGER.debugTagged(tag, "onErrorResponse::" + error.getMessage());
            showErrorToast();
        }

    }

    private void logErrorBody(VolleyError error) {
        // Errors such as timeouts carry no network response
        if (error.networkResponse == null || error.networkResponse.data == null) {
            return;
        }
        // The body bytes are decoded as UTF-8 only for logging.
        String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
        LOGGER.wtfObjects(tag, responseBody);
    }

    /**
     * Offline shows E000, and a reply lacking a status or remark messages produces no callback.
     * SUCCESS maps to onMfaRequired with emailVerified. FAILURE with a non-null first message goes
     * to handleLinkExpired. Any other status, or FAILURE without a usable message, maps to
     * onLoginRequired. Status comparisons ignore case.
     */
    private void handleValidation(UserVerificationResponse userVerificationResponse) {

        // Connectivity is checked after the reply has arrived, so being offline at that moment
        // overrides the reply.
        if (AppUtil.isNetworkAvailable()) {
            if (userVerificationResponse != null && userVerificationResponse.getResponseHeader() != null && userVerificationResponse.getResponseHeader().getTransactionNotification() != null
                    && userVerificationResponse.getResponseHeader().getTransactionNotification().getStatus() != null
                    && userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null) {
                String transactionStatus = userVerificationResponse.getResponseHeader().getTransactionNotification().getStatus();
                if ("SUCCESS".equalsIgnoreCase(transactionStatus)) {
                    view.onMfaRequired("emailVerified");
                } else if ("FAILURE".equalsIgnoreCase(transactionStatus) && userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length>0 &&
                        userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null){
                    handleLinkExpired(userVerificationResponse);
                } else {
                    view.onLoginRequired();
                }
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * Maps status code 1 to onError and 0 to onSuccess; any other code, a missing status code or a
     * null response leaves the view uncalled.
     */
    private void handleActivation(UserVerificationResponse userVerificationResponse) {

        if (AppUtil.isNetworkAvailable()) {
            if (userVerificationResponse != null && userVerificationResponse.getResponseHeader() != null && userVerificationResponse.getResponseHeader().getTransactionNotification() != null && userVerificationResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                switch (userVerificationResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "1":
                        view.onError();
                        break;
                    case "0":
                        view.onSuccess();
                        break;
                }
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * Expects the header, notification, remarks and first message to be non-null, as
     * handleValidation checks before calling. Code 406 caches the response body and asks for MFA
     * with linkExpired. Another non-null code asks for login, and a null code does nothing.
     */
    public void handleLinkExpired(UserVerificationResponse userVerificationResponse){

        if (userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()!=null){

            if("406".equals(userVerificationResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode())){
                // Cached before notifying the view, so the body is present when the view reacts.
                CacheManager.getInstance().put("USER_VERIFICATION_RESP", userVerificationResponse.getResponseBody());
                view.onMfaRequired("linkExpired");
            }else {
                view.onLoginRequired();
            }

        }
    }

    /**
     * The flow type goes to the inherited transactionConsumer; credentials and a new transaction
     * id are added per request.
     */
    private AIPRequestHeader buildHeader(String flowType) {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(transactionConsumer(flowType));
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        return requestHeader;
    }

    /**
     * Expects a key of the form name=value&name=value with exactly two parts. For example,
     * a=abc&b=42 sets securityToken to the Base64 of abc, which is YWJj, and consumerPersonKey to
     * 42. Only the text between the first and second equals sign of each part is kept. A key with
     * no ampersand or a different part count leaves both fields unchanged.
     */
    private void parseToken(String activationCode){
        if (activationCode!=null&&activationCode.contains("&")){
            String[] parsedToken = activationCode.split("&");
            if (parsedToken.length==2 && parsedToken[0]!=null && parsedToken[0].contains("=") && parsedToken[1]!=null && parsedToken[1].contains("=")) {
                securityToken = encodeBase64(parsedToken[0].split("=")[1]);
                consumerPersonKey = parsedToken[1].split("=")[1];
            }
        }
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline; any exception is logged and
     * yields an empty string.
     */
    private String encodeBase64(String data) {
        try {
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception ex) {
            LOGGER.errorTagged(tag, "Exception::" + ex.getMessage());
            return "";
        }
    }
}
