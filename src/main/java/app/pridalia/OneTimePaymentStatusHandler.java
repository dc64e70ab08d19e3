/*
 * Checks and updates the status of a one-time payment and passes the confirmation code to a
 * StringCallback. execute parses the amount text, keeps it and the last four digits in fields,
 * builds a POST body from them, and queues the request through RequestManager. The Volley
 * listeners are method references, so handleResponse and handleError read whatever callback and
 * exception the most recent execute stored. A successful reply is cached under a fixed key, and
 * its confirmation code is delivered only when it is not blank.
 */
package app.pridalia;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaPaymentStatusCheckException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaPaymentStatusCheckRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaPaymentStatusCheckRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaPaymentStatusCheckResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.pridalia.callback.StringCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class OneTimePaymentStatusHandler extends RequestFactory implements LoggerProvider {
    private final String logTag = "PridaliaOneTimePaymentStatusCheck";
    private StringCallback callback;
    private PridaliaPaymentStatusCheckException exception;
    private String lastFourDigits;
    /**
     * Set by execute before buildRequest reads it. It is not reset between calls.
     */
    private float amount;

    private OneTimePaymentStatusHandler() {
    }

    /**
     * The amount arrives as text and is parsed here. Any bad input becomes an onStringError call,
     * never a thrown exception.
     */
    public void execute(StringCallback callback, String pridaliaOneTimePaymentAmount, String lastFourDigits) {
        this.callback = callback;
        exception = new PridaliaPaymentStatusCheckException();
        this.lastFourDigits = lastFourDigits;

        // A null last-four value with a non-null callback falls through to the else branch below
        // and reports an error without any network call.
        if (this.callback != null && this.lastFourDigits != null) {
            try {
                // "12.50" becomes 12.5f. A null string throws NullPointerException and "abc"
                // throws NumberFormatException; both are caught below and reported as errors.
                this.amount = Float.parseFloat(pridaliaOneTimePaymentAmount);
                PridaliaPaymentStatusCheckRequest request = buildRequest();
                String url = serverUrl("fiserv/paymentStatusCheckAndUpdateFacets/v2");
                final GsonObjectRequest<PridaliaPaymentStatusCheckResponse, PridaliaPaymentStatusCheckRequest> gsonRequest =
                        new GsonObjectRequest<>(
                                Request.Method.POST,
                                url,
                                request,
                                PridaliaPaymentStatusCheckRequest.class,
                                PridaliaPaymentStatusCheckResponse.class,
                                sessionTokenHeaders(),
                                buildResponseListener(),
                                buildErrorListener(),
                                buildGson());
                gsonRequest.setShouldCache(false);

                logger.debugTagged(logTag, "url::" + url);
                RequestManager.getInstance().addToRequestQueue(gsonRequest);
            } catch (Exception e) {
                logger.wtfWithThrowable(logTag, e);
                this.callback.onStringError(exception);
            }
        } else if (callback != null) {
            callback.onStringError(exception);
        }
    }

    /**
     * Unlike the other handlers, nothing is captured per request. The reply is handled with the
     * fields as they are when it arrives.
     */
    private Response.ErrorListener buildErrorListener() {
        return this::handleError;
    }

    private Response.Listener<PridaliaPaymentStatusCheckResponse> buildResponseListener() {
        return this::onResponse;
    }

    /**
     * Must run after execute has set amount and lastFourDigits, because the body copies both
     * fields.
     */
    private PridaliaPaymentStatusCheckRequest buildRequest() {
        PridaliaPaymentStatusCheckRequest request = new PridaliaPaymentStatusCheckRequest();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();
        PridaliaPaymentStatusCheckRequestBody requestBody = new PridaliaPaymentStatusCheckRequestBody();

        requestHeader.setConsumer(mobileConsumer());
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);

        requestBody.setPaymentCustomList(billingCustomList());
        requestBody.setPaymentAmount(amount);
        requestBody.setFundingAccountLastFourDigit(lastFourDigits);
        requestBody.setDuration("1");
        requestBody.setMemberDetails(newMemberDetails());
        request.setRequestBody(requestBody);

        return request;
    }

    private Gson buildGson() {
        GsonBuilder pridaliaGsonBuilder = new GsonBuilder();
        pridaliaGsonBuilder.serializeNulls();
        return pridaliaGsonBuilder.create();
    }

    /**
     * Only status code "0" with a status other than "FAILURE" (case-insensitive) can succeed. A
     * null body or payment details throws and is caught as an error.
     */
    private void handleResponse(PridaliaPaymentStatusCheckResponse response) {
        try {
            if (response == null ||
                response.getResponseHeader() == null ||
                response.getResponseHeader().getTransactionNotification() == null ||
                response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                callback.onStringError(exception);
                return;
            }
            String pridaliaStatusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            switch (pridaliaStatusCode) {
                case "0":
                    //Success
                    if (!response.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE")) {
                        // The reply is cached before the confirmation code is checked, so a reply
                        // with a blank code is still stored under this key.
                        CacheManager.getInstance().put("PRIDALIA_PAYMENT_STATUS_RESP", response);
                        // A blank confirmation code on success is reported as an error.
                        if (!AppUtil.isNullOrBlank(response.getResponseBody().getPaymentDetails().getConfirmationCode())) {
                            callback.onStringReceived(response.getResponseBody().getPaymentDetails().getConfirmationCode());
                        } else {
                            callback.onStringError(exception);
                        }

                    } else {
                        logger.errorTagged(logTag, logTag + " call failed");
                        callback.onStringError(exception);
                    }
                    break;
                // Covers "1" and every other code alike. No error codes are set on the exception
                // here.
                default:
                    callback.onStringError(exception);
                    break;
            }
        } catch (Exception e) {
            callback.onStringError(exception);
            logger.wtfWithThrowable(logTag, e);
        }
    }

    /**
     * Logs the Volley error with its throwable, then reports the same unfilled exception to the
     * current callback.
     */
    private void handleError(VolleyError error) {
        logger.debugTagged(logTag, "onErrorResponse::" + error.getMessage());
        logger.wtfWithThrowable(logTag, error);
        callback.onStringError(exception);
    }

    private void onResponse(PridaliaPaymentStatusCheckResponse response) {
        logger.debugTagged(logTag, "Response received");
        // The timing log reuses the "PridaliaToken" label, not this handler's tag.
        logger.infoTagged(logTag, "After " + "PridaliaToken" + " service response End-->:"
                + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * Class initialization of the holder on the first getInstance call creates the single instance
     * lazily and thread-safely.
     */
    private static abstract class InstanceHolder {
        private static final OneTimePaymentStatusHandler instance = new OneTimePaymentStatusHandler();
    }

    public static OneTimePaymentStatusHandler getInstance() {
        return InstanceHolder.instance;
    }
}
