/*
 * Deletes a wallet funding item by POSTing its funding source token, then reports the outcome to a
 * StatusCallback. deletePaymentItem stores the callback and a fresh error object in fields, builds
 * the request, logs header names and body size, and queues it. The listeners capture the selected
 * and flipCardOnSuccess flags for each request and pass them unchanged to handleResponse or
 * handleError. handleResponse picks the callback method from the header status code. A success
 * reports whether an autopay reference was found. A failure either reports three payment-reference
 * flags or sets error codes and reports an error. The instance is a lazily created singleton whose
 * callback and error fields belong to the latest call.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaDeleteWalletItemException;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaDeleteItemRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaDeleteItemRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaDeleteItemResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.GsonBuilder;

import app.pridalia.callback.StatusCallback;

import app.autopay.AutoPayState;

import app.logging.LoggerProvider;

import app.request.RequestFactory;

import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

public class PridaliaDeleteItemHandler extends RequestFactory implements LoggerProvider {
    /**
     * Each deletePaymentItem call sets this, and it is read when the reply arrives. Every outcome
     * path below calls one of its methods.
     */
    private StatusCallback callback;
    private final String logTag = PridaliaDeleteItemHandler.class.getSimpleName();

    private com.google.gson.Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Replaced on each call and passed to every onStatusError. Codes are set on it only in the
     * status "1" path.
     */
    private PridaliaDeleteWalletItemException error;

    /**
     * The consumer from claimConsumer gets a fixed host name before it goes into the header. The
     * body carries the token of the item to delete plus member details.
     */
    private PridaliaDeleteItemRequest buildRequest(String fundingSourceToken) {
        PridaliaDeleteItemRequest request = new PridaliaDeleteItemRequest();
        PridaliaRequestHeader headers = new PridaliaRequestHeader();
        PridaliaDeleteItemRequestBody body = new PridaliaDeleteItemRequestBody();
        Consumer consumer = claimConsumer();
        consumer.setHostName("workstation.example");
        headers.setConsumer(consumer);
        headers.setCredentials(dbpJwtCredentials());
        headers.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(headers);
        body.setFundingAccountToken(fundingSourceToken);
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        return request;
    }

    /**
     * selected and flipCardOnSuccess are not read here. They are forwarded to whichever callback
     * method is chosen, so the caller gets back the values it passed.
     */
    private void handleResponse(PridaliaDeleteItemResponse response, boolean selected, boolean flipCardOnSuccess) {
        try {
            if (isValidResponse(response)) {
                switch (response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        logger.infoTagged(logTag, "PridaliaDeleteItemResponse success");
                        // Success reports only the autopay-reference flag. A reply with no body
                        // throws here and ends in the outer catch as an error.
                        callback.onStatusChanged(response.getResponseBody().isAutoPaymentReferenceFound(), selected, flipCardOnSuccess);
                        break;
                    case "1":
                        logger.infoTagged(logTag, "PridaliaDeleteItemResponse failure");
                        // Every failure reply turns the shared autopay flag off before its cause
                        // is examined.
                        AutoPayState.getInstance().setAutoPayEnabled(false);
                        int aipCode = -1;
                        int statusCode = -1;
                        AIPRespMessages[] transactionMessages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        StatusMessage[] resultMessages = null;
                        if (response.getResponseBody() != null) {
                            resultMessages = response.getResponseBody().getResult().getStatusMessages();
                        } else {
                            aipCode = Integer.valueOf(transactionMessages[0].getCode());
                            error.setErrorCodes(aipCode, statusCode);
                        }
                        if (transactionMessages != null) {
                            // A failure whose body flags an autopay, recurring or scheduled
                            // payment reference goes to onStatusUpdated with all three flags
                            // instead of to onStatusError.
                            if (hasPaymentReference(response)) {
                                callback.onStatusUpdated(response.getResponseBody().isAutoPaymentReferenceFound(), response.getResponseBody().isRecurringPaymentReferenceFound(), response.getResponseBody().isScheduledPaymentReferenceFound());
                            } else {
                                try {
                                    aipCode = Integer.valueOf(transactionMessages[0].getCode());
                                    // The length check keeps statusCode at -1 when the body has no
                                    // result messages. Any parse failure jumps to the catch, which
                                    // sets the codes parsed so far, for example 7 and -1.
                                    if(resultMessages != null && resultMessages.length > 0) {
                                        statusCode = Integer.valueOf(resultMessages[0].getCode());
                                    }
                                    error.setErrorCodes(aipCode, statusCode);
                                    callback.onStatusError(error, selected, flipCardOnSuccess);
                                } catch (Exception e) {
                                    error.setErrorCodes(aipCode, statusCode);
                                    callback.onStatusError(error, selected, flipCardOnSuccess);
                                }
                            }
                        } else {
                            callback.onStatusError(error, selected, flipCardOnSuccess);
                        }
                        break;
                    // Status codes other than "0" and "1" are reported as errors without setting
                    // codes.
                    default:
                        callback.onStatusError(error, selected, flipCardOnSuccess);
                        logger.errorTagged(logTag, "PridaliaDeleteItemResponse failed");
                        break;
                }
            } else {
                // An invalid response is logged and reported through onStatusError.
                logger.infoTagged(logTag, "PridaliaDeleteItemResponse is null");
                callback.onStatusError(error, selected, flipCardOnSuccess);
            }
        } catch (Exception ex) {
            logger.wtfWithThrowable(logTag, ex);
            callback.onStatusError(error, selected, flipCardOnSuccess);
        }
    }

    /**
     * Returns true only when the body exists, its result holds at least one status message, and at
     * least one of the autopay, recurring or scheduled flags is set. A null result throws into the
     * caller's catch.
     */
    private boolean hasPaymentReference(PridaliaDeleteItemResponse response) {
        if (response.getResponseBody() != null) {
            StatusMessage[] resultMessages = response.getResponseBody().getResult().getStatusMessages();

            if (resultMessages != null && resultMessages.length > 0 && response.getResponseBody() != null) {
                boolean autoPayFound = response.getResponseBody().isAutoPaymentReferenceFound();
                boolean recurringPayFound = response.getResponseBody().isRecurringPaymentReferenceFound();
                boolean scheduledPayFound = response.getResponseBody().isScheduledPaymentReferenceFound();
                return (autoPayFound || recurringPayFound || scheduledPayFound);
            }
        }
        return false;
    }

    /**
     * Requires the response, its header, the transaction notification and the status code all to
     * be non-null, so the switch can read the code directly.
     */
    private boolean isValidResponse(PridaliaDeleteItemResponse response) {
        return null != response && null != response.getResponseHeader() && null != response.getResponseHeader().getTransactionNotification() && null != response.getResponseHeader().getTransactionNotification().getStatusCode();
    }

    /**
     * The VolleyError parameter shadows the field: the caller receives this.error, and the network
     * error is only logged.
     */
    private void handleError(boolean selected, boolean flipCardOnSuccess, VolleyError error) {
        callback.onStatusError(this.error, selected, flipCardOnSuccess);
        logger.errorTagged(logTag, "DeleteItemHandler:" + error);
    }

    private void handleSuccess(boolean selected, boolean flipCardOnSuccess, PridaliaDeleteItemResponse response) {
        handleResponse(response, selected, flipCardOnSuccess);
        // Logging happens after handling; a null response is logged as null.
        logger.infoTagged(logTag, "response = " + response);
        logger.infoTagged(logTag, "After DeleteItem service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    /**
     * A null callback skips the request entirely, but the error object is still replaced.
     */
    public void deletePaymentItem(String fundingSourceToken, StatusCallback callback, boolean selected, boolean flipCardOnSuccess) {
        this.callback = callback;
        error = new PridaliaDeleteWalletItemException();
        if (this.callback != null) {
            String url = serverUrl("pridalia/wallet/item/delete/v2");
            logger.debugTagged(logTag, url);
            try {
                GsonObjectRequest deleteItemRequest = new GsonObjectRequest(Request.Method.POST, url, buildRequest(fundingSourceToken), PridaliaDeleteItemRequest.class, PridaliaDeleteItemResponse.class, sessionTokenHeaders(),
                        successListener(selected, flipCardOnSuccess), errorListener(selected, flipCardOnSuccess), createGson());
                logger.infoTagged(logTag, "Before PridaliaDeleteItemHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                // header names and body size only; values carry session tokens and credentials
                logger.infoTagged(logTag, "request headers = " + deleteItemRequest.getHeaders().keySet().toString());
                logger.infoTagged(logTag, "request body length = " + deleteItemRequest.getBody().length);
                // With caching off, every delete reaches the server and no cached reply is
                // delivered.
                deleteItemRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(deleteItemRequest);
            } catch (Exception ex) {
                Log.e(logTag, "deletePaymentItem: ", ex);
                this.callback.onStatusError(error, selected, flipCardOnSuccess);
            }
        }
    }

    /**
     * Both listeners close over this call's flags. The callback and error, by contrast, are read
     * from the fields when the reply comes in.
     */
    private Response.ErrorListener errorListener(boolean selected, boolean flipCardOnSuccess) {
        return e -> handleError(selected, flipCardOnSuccess, e);
    }

    private Response.Listener<PridaliaDeleteItemResponse> successListener(boolean selected, boolean flipCardOnSuccess) {
        return response -> handleSuccess(selected, flipCardOnSuccess, response);
    }

    // To make our object as a singleton
    public static PridaliaDeleteItemHandler getInstance() {
        return DeleteItemHolder.instance;
    }

    /**
     * The JVM initializes the holder's static field on the first getInstance call, creating the
     * one instance lazily.
     */
    private abstract static class DeleteItemHolder {
        private static final PridaliaDeleteItemHandler instance = new PridaliaDeleteItemHandler();
    }
}
