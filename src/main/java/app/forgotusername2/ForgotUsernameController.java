/*
 * Drives the forgotten-username lookup. It builds a POST body from values stored through AppUtil,
 * queues it with Volley on the shared RequestManager, and reports the result to a registered
 * presenter. Each of the three setters stores its presenter and sends a request at once. Replies
 * to the email-screen setter's request always go to the email presenter. The other two setters
 * share a listener pair that picks the presenter by stored string flags.
 */
package app.forgotusername2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.forgotusername.ForgotUserNameRequest;
import com.zalderen.bsca.cem.data.model.request.forgotusername.ForgotUserNameRequestBody;
import com.zalderen.bsca.cem.data.model.response.forgotusername.ForgotUserNameResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import app.dialog2.DialogManager;
import app.forgotusername4.MultipleEmailPresenter;
import app.forgotusername4.RetrieveUserNamePresenter;
import app.forgotusername4.UserNameNotRememberedPresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class ForgotUsernameController extends RequestFactory implements LoggerProvider {
    public static final String TAG = "e";
    /**
     * Latest presenter from setRetrieveCallback; it is told first whenever
     * IS_RETRIEVE_CLICKED_FLOW reads true.
     */
    private RetrieveUserNamePresenter retrieveCallback;
    private UserNameNotRememberedPresenter emailScreenCallback;

    /**
     * Reached from the flag-driven routing only when both earlier flag tests fail and
     * IS_MULTIPLE_EMAIL_FLOW reads true.
     */
    private MultipleEmailPresenter multipleEmailCallback;


    /**
     * Builds a new map for each request, carrying only the JSON Content-Type header.
     */
    private Map buildJsonHeaders() {
        final Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        return headers;
    }
    /**
     * Acts only while the tracked dialog is showing, so a second call, as in onLookupResponse,
     * does nothing.
     */
    private void dismissProgress() {
        if (DialogManager.getInstance().getCurrentDialog().isShowing()) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }
    /**
     * Picks the next screen by how many members matched. More than one, for example two entries,
     * caches the whole response under EMAIL_LIST_LOOK_UP_RESPONSE for the list screen. A null,
     * empty or single-entry list stores the masked address instead and opens the check-email
     * screen.
     */
    private void handleMemberFound(final ForgotUserNameResponse response) {
        if (response.getResponseBody().getMemberDetails() != null && response.getResponseBody().getMemberDetails().size() > 1) {
            CacheManager.getInstance().putObject("EMAIL_LIST_LOOK_UP_RESPONSE", response);
            emailScreenCallback.handleNavigation("OPEN_EMAIL_LIST_SCREEN");
        } else {
            CacheManager.getInstance().putString("MASKED_EMAIL", response.getResponseBody().getMemberEmailAddress());
            emailScreenCallback.handleNavigation("OPEN_CHECK_EMAIL_SCREEN");
        }
    }
    /**
     * Flags are tested in a fixed order, so retrieve wins over check-email, which wins over
     * multiple-email. The check-email branch also needs IS_RESEND_CLICKED_FLOW to read false. A
     * missing flag compares unequal and falls through, and with no match the method only closes
     * the dialog.
     */
    private void handleFailure() {
        if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_RETRIEVE_CLICKED_FLOW"))) {
            retrieveCallback.handleRetrieveResult("WARNING");
        } else if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("OPEN_CHECK_EMAIL_SCREEN")) && "false".equalsIgnoreCase(AppUtil.getStoredValueString("IS_RESEND_CLICKED_FLOW"))) {
            emailScreenCallback.handleNavigation("WARNING");
        } else if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_MULTIPLE_EMAIL_FLOW"))) {
            multipleEmailCallback.handleEmailResult("WARNING");
        } else {
            dismissProgress();
        }
    }
    /**
     * Reply handler for sendLookupRequest. A missing reply part, or a status other than SUCCESS,
     * leads to the warning screen; a null status is not tested here but also compares unequal.
     */
    private void handleLookupResponse(final ForgotUserNameResponse response) {
        if (!AppUtil.isNull(response) && !AppUtil.isNull(response.getResponseHeader()) && !AppUtil.isNull(response.getResponseHeader().getTransactionNotification()) && !AppUtil.isNull(response.getResponseBody())) {
            if ("SUCCESS".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus())) {
                handleMemberFound(response);
            } else {
                notifyWarning();
            }
        } else {
            notifyWarning();
        }
    }

    private void notifyWarning() {
        emailScreenCallback.handleNavigation("WARNING");
    }
    /**
     * Same flag order as handleFailure. The retrieve presenter gets SUCCESS, while the other two
     * are told to open the check-email screen.
     */
    private void navigateAfterSuccess() {
        if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_RETRIEVE_CLICKED_FLOW"))) {
            retrieveCallback.handleRetrieveResult("SUCCESS");
        } else if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("OPEN_CHECK_EMAIL_SCREEN")) && "false".equalsIgnoreCase(AppUtil.getStoredValueString("IS_RESEND_CLICKED_FLOW"))) {
            emailScreenCallback.handleNavigation("OPEN_CHECK_EMAIL_SCREEN");
        } else if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_MULTIPLE_EMAIL_FLOW"))) {
            multipleEmailCallback.handleEmailResult("OPEN_CHECK_EMAIL_SCREEN");
        } else {
            dismissProgress();
        }
    }
    /**
     * Fills the body from one of three stored sources, checked in order: memberInfo alone, else
     * date of birth and last name plus an ID, else email with first and last name. The header gets
     * a new transaction id on each build.
     */
    private ForgotUserNameRequest buildRequest() {
        final ForgotUserNameRequest request = new ForgotUserNameRequest();
        request.setRequestHeader(new AIPRequestHeader(forgotUsernameConsumer(), dbpJwtCredentials(), AppUtil.generateTransactionId()));
        ForgotUserNameRequestBody requestBody = new ForgotUserNameRequestBody();
        if (AppUtil.getStoredValueString("memberInfo") != null) {
            requestBody.setMemberInfo(AppUtil.getStoredValueString("memberInfo"));
        }
        else if(AppUtil.getStoredValueString("MEMBER_ID_OR_LAST_FOUR_OF_SSN") != null) {
               requestBody.setDateOfBirth(AppUtil.getStoredValueString("MEMBER_DOB"));
               requestBody.setMemberLastName(AppUtil.getStoredValueString("USER_LAST_NAME"));
               // This flag chooses which ID field carries the stored value; the other field is set
               // explicitly to an empty string.
               if("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_MEMBER_ID_SELECTED"))){
                   requestBody.setSubscriberId(AppUtil.getStoredValueString("MEMBER_ID_OR_LAST_FOUR_OF_SSN"));
                   requestBody.setSocialSecurityNumber("");
               }else{
                   // On the SSN path an asterisk is prefixed, so a stored 1234 is sent as *1234.
                   requestBody.setSocialSecurityNumber("*"+AppUtil.getStoredValueString("MEMBER_ID_OR_LAST_FOUR_OF_SSN"));
                   requestBody.setSubscriberId("");
               }
           }
        else {
            requestBody.setMemberEmailAddress(AppUtil.getStoredValueString("Email"));
            requestBody.setMemberFirstName(AppUtil.getStoredValueString("USER_FIRST_NAME"));
            requestBody.setMemberLastName(AppUtil.getStoredValueString("USER_LAST_NAME"));
        }
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Error listener for sendLookupRequest. It logs Volley's error text and sends the email
     * presenter to its warning screen without closing the dialog.
     */
    private void onRequestError(VolleyError error) {
        logger.error(error.toString());
        emailScreenCallback.handleNavigation("WARNING");

    }

    /**
     * Error listener for the logged variant. It closes the dialog, and only the retrieve flow gets
     * a callback.
     */
    private void onRetrieveError(VolleyError error) {
        dismissProgress();
        if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_RETRIEVE_CLICKED_FLOW"))) {
            retrieveCallback.handleRetrieveResult("WARNING");
        }

    }
    /**
     * Reply listener for the logged variant. It closes the dialog up front, treats any missing
     * reply part, including a null status, like a failed status, and leaves the choice of
     * presenter to the flag checks.
     */
    private void onLookupResponse(final ForgotUserNameResponse response) {
        dismissProgress();
        if (AppUtil.isNull(response) || AppUtil.isNull(response.getResponseHeader()) || AppUtil.isNull(response.getResponseHeader().getTransactionNotification()) || AppUtil.isNull(response.getResponseHeader().getTransactionNotification().getStatus()) || AppUtil.isNull(response.getResponseBody())) {
            dismissProgress();
            handleFailure();
            return;
        }

        if ("SUCCESS".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus())) {
            navigateAfterSuccess();
        } else {
            handleFailure();
        }
    }

    private Response.Listener createResponseListener() {
        // The cast gives the lambda its generic target type, so the response arrives typed as
        // ForgotUserNameResponse.
        return (Response.Listener<ForgotUserNameResponse>) response -> onLookupResponse(response);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return (Response.ErrorListener) error -> onRequestError(error);
    }

    private Response.Listener createLookupListener() {
        return (Response.Listener<ForgotUserNameResponse>) response -> handleLookupResponse(response);
    }

    private Response.ErrorListener createRetrieveErrorListener() {
        return (Response.ErrorListener) error -> onRetrieveError(error);
    }

    public static ForgotUsernameController getInstance() {
        // The instance is created when Holder is first initialised, which happens on the first
        // call here.
        return ForgotUsernameController.Holder.instance;
    }
    public void setEmailScreenCallback(UserNameNotRememberedPresenter emailScreenCallback) {
        this.emailScreenCallback = emailScreenCallback;
        // The presenter is stored before sending so the listeners can reach it, and each call
        // sends a new request.
        sendLookupRequest();
    }
    public void sendLookupRequest() {
        try {
            // The body is built now from stored values, so they must be written first. Any
            // exception while building or queuing closes the dialog and is logged, not thrown.
            final String url = secureServerUrl("member/forgot/username/v2");
            final GsonBuilder builder = new GsonBuilder();
            final GsonObjectRequest lookupRequest = new GsonObjectRequest<ForgotUserNameRequest, ForgotUserNameResponse>(Request.Method.POST,url,buildRequest(),
                    ForgotUserNameRequest.class,ForgotUserNameResponse.class,buildJsonHeaders(),createLookupListener(),createRequestErrorListener(),builder.create());
            // Turns off Volley's response cache so each lookup reaches the server.
            lookupRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(lookupRequest);
        } catch (Exception e) {
            dismissProgress();
            logger.wtfWithThrowable(TAG, e);
        }
    }
    public void setRetrieveCallback(RetrieveUserNamePresenter retrieveCallback) {
        this.retrieveCallback = retrieveCallback;
        sendLookupRequestWithLogging();
    }
    public void setMultipleEmailCallback(MultipleEmailPresenter multipleEmailCallback) {
        this.multipleEmailCallback = multipleEmailCallback;
        // Shares the logged request with setRetrieveCallback; which presenter hears back depends
        // on the stored flags, not on which setter ran.
        sendLookupRequestWithLogging();
    }
    public void sendLookupRequestWithLogging() {
        try {
            String url = secureServerUrl("member/forgot/username/v2");
            GsonBuilder builder = new GsonBuilder();
            // Same request as sendLookupRequest, plus timestamp and URL logging, but answered by
            // onLookupResponse and onRetrieveError.
            logger.infoTagged(TAG, "Before userNameLookUpService call Start-->:" + AppUtil.getCurrentTimestamp());
            final GsonObjectRequest lookupRequest = new GsonObjectRequest<ForgotUserNameRequest, ForgotUserNameResponse>(Request.Method.POST, url, buildRequest(), ForgotUserNameRequest.class, ForgotUserNameResponse.class, buildJsonHeaders(), createResponseListener(), createRetrieveErrorListener(), builder.create());
            lookupRequest.setShouldCache(false);
            logger.debugTagged(TAG, "url::" + url);
            RequestManager.getInstance().addToRequestQueue(lookupRequest);
        } catch (Exception e) {
            dismissProgress();
            logger.wtfWithThrowable(TAG, e);
        }


    }

    private abstract static class Holder {
        private static final ForgotUsernameController instance = new ForgotUsernameController();
    }

}
