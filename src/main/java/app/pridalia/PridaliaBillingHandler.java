/*
 * Fetches billing account details with a POST and turns the reply into callback events and a
 * global autopay flag. getBillingInfo stores the caller's callback and a fresh error object in
 * fields, builds the request and queues it. Volley then calls handleBillingResponse or
 * handleError, and both report through those fields. handleResponse reads the status code from the
 * response header: success paths cache the response and call onLoadStarted, while failure paths
 * call onLoadError, and the known codes set the enabled flag on the shared AutoPayState. One
 * instance is shared, so each call replaces the fields that any reply still pending will use.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaBillingException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaBillingRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaBillingRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaBillingResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.GsonBuilder;

import app.autopay.AutoPayState;

import app.request.RequestFactory;

import app.pridalia.callback.LoadCallback;

import app.logging.LoggerProvider;

import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

public class PridaliaBillingHandler extends RequestFactory implements LoggerProvider {
    private LoadCallback callback;
    private final String logTag = "PridaliaBillingHandler";

    /**
     * The header takes the consumer, the JWT credentials and a new transaction id from
     * RequestFactory and AppUtil. The body takes a billing account request and member details. A
     * new request object is built on each call.
     */
    private PridaliaBillingRequest buildRequest() {
        PridaliaBillingRequest request = new PridaliaBillingRequest();
        PridaliaRequestHeader header = new PridaliaRequestHeader();
        PridaliaBillingRequestBody body = new PridaliaBillingRequestBody();
        header.setConsumer(claimConsumer());
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        body.setBillingAccountRequest(newBillingAccountRequest());
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        return request;
    }

    /**
     * A default Gson is created for each request and handed to GsonObjectRequest for converting
     * the request and the reply.
     */
    private com.google.gson.Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * getBillingInfo creates this anew and passes it to every onLoadError. Only the status "1"
     * path sets error codes on it before reporting it.
     */
    private PridaliaBillingException error;

    private void handleResponse(PridaliaBillingResponse response) {
        try {
            // A missing link anywhere in this header chain counts as no usable reply. It is
            // reported as an error without touching AutoPayState.
            if (response == null || response.getResponseHeader() == null || response.getResponseHeader().getTransactionNotification() == null || response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                callback.onLoadError(error);
                logger.infoTagged("PridaliaBillingHandler", "PridaliaBillingResponse is null");
                return;
            }
            switch (response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                case "0":
                    // Status code "0" with status "FAILURE" in any letter case is an error. Other
                    // "0" replies are cached under PRIDALIA_BILLING_RESP and reported as started.
                    // Autopay is switched off in both cases. A null status throws and ends in the
                    // outer catch.
                    if(response.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE")){
                        AutoPayState.getInstance().setAutoPayEnabled(false);
                        callback.onLoadError(error);
                    } else {
                        CacheManager.getInstance().put("PRIDALIA_BILLING_RESP", response);
                        AutoPayState.getInstance().setAutoPayEnabled(false);
                        callback.onLoadStarted();
                    }
                    break;
                case "1":
                    AutoPayState.getInstance().setAutoPayEnabled(false);
                    // Both codes start at -1 so the catch can still report a value. For example,
                    // transaction code "12" with a null result message array parses aipCode 12,
                    // then throws on the result, and the catch sets codes 12 and -1.
                    int aipCode = -1;
                    int statusCode = -1;
                    AIPRespMessages[] transactionMessages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                    // The body and its result are read here, before the null check below. A reply
                    // without them throws into the outer catch, which reports the error with no
                    // codes set.
                    StatusMessage[] resultMessages = response.getResponseBody().getResult().getStatusMessages();
                    if (transactionMessages != null) {
                        try {
                            aipCode = Integer.valueOf(transactionMessages[0].getCode());
                            statusCode = Integer.valueOf(resultMessages[0].getCode());
                            error.setErrorCodes(aipCode, statusCode);
                            callback.onLoadError(error);
                        } catch (Exception ex) {
                            error.setErrorCodes(aipCode, statusCode);
                            callback.onLoadError(error);
                        }
                    } else {
                        callback.onLoadError(error);
                    }
                    break;
                // Status "2" is the only case that turns autopay on. The response is cached under
                // the same key as in the plain "0" success.
                case "2":
                    CacheManager.getInstance().put("PRIDALIA_BILLING_RESP", response);
                    Log.e("PridaliaBillingHandler", "handleResponse: 1" );
                    AutoPayState.getInstance().setAutoPayEnabled(true);
                    callback.onLoadStarted();
                    break;
                // Any other status code returns without calling the callback.
                default:
                    break;
            }
        } catch (Exception ex) {
            callback.onLoadError(error);
            logger.wtfWithThrowable("PridaliaBillingHandler", ex);
        }
    }

    /**
     * The VolleyError parameter shadows the field, so the caller receives this.error. The network
     * error text only goes to the log.
     */
    private void handleError(VolleyError error) {
        callback.onLoadError(this.error);
        logger.errorTagged("PridaliaBillingHandler", "BillingHandler::" + error);
    }

    private void handleBillingResponse(PridaliaBillingResponse response) {
        logger.infoTagged("PridaliaBillingHandler", "response = " + response.toString());
        handleResponse(response);
        logger.infoTagged("PridaliaBillingHandler", "After BillingResponse service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    public void getBillingInfo(LoadCallback callback) {
        this.callback = callback;
        error = new PridaliaBillingException();
        // With a null callback nothing is sent.
        if (this.callback != null) {
            String url = serverUrl("pridalia/billing/account/v2");
            logger.debugTagged("PridaliaBillingHandler", url);
            // Failures while building the request or its headers happen before queuing and are
            // reported here, not through the listeners.
            try {
                GsonObjectRequest billingRequest = new GsonObjectRequest(Request.Method.POST, url, buildRequest(), PridaliaBillingRequest.class, PridaliaBillingResponse.class, sessionTokenHeaders(), successListener(), errorListener(), createGson());
                logger.infoTagged("PridaliaBillingHandler", "Before PridaliaBillingHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                // With caching off, Volley neither stores nor serves a cached billing reply.
                billingRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(billingRequest);
            } catch (Exception ex) {
                Log.e("PridaliaBillingHandler", "getPridaliaBillingInfo: ", ex);
                this.callback.onLoadError(error);
            }
        }
    }

    private PridaliaBillingHandler() {
    }

    private Response.ErrorListener errorListener() {
        return this::handleError;
    }

    private Response.Listener<PridaliaBillingResponse> successListener() {
        return this::handleBillingResponse;
    }

    // To make our object as a singleton
    public static PridaliaBillingHandler getInstance() {
        return BillingHolder.instance;
    }

    /**
     * The JVM initializes the holder's static field on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    private abstract static class BillingHolder {
        private static final PridaliaBillingHandler instance = new PridaliaBillingHandler();
    }
}
