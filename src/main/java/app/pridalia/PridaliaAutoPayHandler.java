/*
 * Sends auto-pay insert or update, lookup and delete requests to a payment service over Volley,
 * and turns each reply into a call on a callback the caller supplies. Each public entry point
 * stores its callback and a fresh error object in fields, builds a request with a header and
 * member details, and queues a POST. The matching listener then passes the reply to a handler that
 * branches on the status code in the reply header. The get path also reads and fills a
 * per-subscriber cache and writes the shared ServiceState.state field, while insert and delete
 * success each set AutoPayHelper.isAutoPayOptedOut. Because callbacks live in fields, a reply goes
 * to whichever callback the field holds when the reply arrives.
 */
package app.pridalia;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaDeleteAutoPayException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaGetAutoPayException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaInsertAutoPayException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayDeleteRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayDeleteRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayGetRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayGetRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayInsertRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAutoPayInsertRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.AutoPayRegistration;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayDeleteResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayGetResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayGetResponseBody;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayInsertResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.autopay.AutoPayHelper;
import app.pridalia.callback.ActionCallback;
import app.pridalia.callback.PaymentCallback;
import app.pridalia.callback.RequestCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

import java.util.Map;

public class PridaliaAutoPayHandler extends RequestFactory implements LoggerProvider {
    private final String logTag = "PridaliaAutoPayHandler";
    /**
     * The delete, get and insert paths each have their own callback field. Each public call
     * overwrites its field, so a second call of the same kind made before the first reply arrives
     * sends the first reply to the newer callback.
     */
    private PaymentCallback paymentCallback;
    private RequestCallback requestCallback;
    private ActionCallback actionCallback;
    /**
     * Error objects are recreated on every call and handed to the callback on failure; error codes
     * are set on them first when the reply carries readable codes.
     */
    private PridaliaInsertAutoPayException insertError;
    private PridaliaDeleteAutoPayException deleteError;
    private PridaliaGetAutoPayException getError;

    public PridaliaAutoPayHandler() {

    }

    /**
     * Returns one shared instance. The holder class is initialised, and the instance built, on the
     * first call here, and the JVM runs that initialisation only once even when calls are
     * concurrent.
     */
    public static PridaliaAutoPayHandler getInstance() {
        return PridaliaAutoPayHandler.SingletonHolder.instance;
    }

    private abstract static class SingletonHolder {
        private static final PridaliaAutoPayHandler instance = new PridaliaAutoPayHandler();
    }

    /**
     * Posts an insert when referenceId is empty and an update otherwise. For example, referenceId
     * "" picks the insert path and leaves update mode off, while "R1" picks the update path, turns
     * update mode on and also puts R1 in the body. With a null callback nothing is sent and only
     * an error is logged. An exception while building or queueing the request is reported at once
     * through onActionError.
     */
    public void insertAutoPay(String emailAddress, String fundingAccountToken, String maxAllowedPaymentAmount, String referenceId, ActionCallback callback, Context context) {
        actionCallback = callback;
        insertError = new PridaliaInsertAutoPayException(context);
        insertError.setUpdateMode(!(AppUtil.isEmpty(referenceId)));
        if (actionCallback != null) {
            String path = AppUtil.isEmpty(referenceId) ? "pridalia/autopayment/insert/v2" : "pridalia/autopayment/update/v2";
            String url = serverUrl(path);
            PridaliaAutoPayInsertRequest serviceRequest = buildAutoPayInsertRequest(emailAddress, fundingAccountToken, maxAllowedPaymentAmount, referenceId);
            LoggerProvider.logger.debugTagged("PridaliaAutoPayHandler", url);
            try {
                GsonObjectRequest insertRequest = new GsonObjectRequest(Request.Method.POST, url, serviceRequest, PridaliaAutoPayInsertRequest.class, PridaliaAutoPayInsertResponse.class, sessionTokenHeaders(), createInsertListener(), createInsertErrorListener(), createGson());

                // The timestamp here and the one logged after handling bracket each call in the
                // logs.
                logger.infoTagged("PridaliaAutoPayHandler", "Before PridaliaAutoPayHandler Insert service call Start-->:" + AppUtil.getCurrentTime());
                // Volley caching is turned off, so every call reaches the service rather than
                // reusing a stored HTTP reply.
                insertRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(insertRequest);
                // The headers are read back after queueing only to build the log line below.
                Map<String, String> headers = insertRequest.getHeaders();
                String logHeaders = "";
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        // header values carry session data, so only the names are logged
                        logHeaders += entry.getKey().toString() + ":***\n";
                    }
                }
                LoggerProvider.logger.info(logHeaders);
            } catch (Exception e) {
                Log.e("PridaliaAutoPayHandler", "PridaliaAutoPayInsert: ", e);
                actionCallback.onActionError(insertError);
            }
        } else {
            LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayHandler Failed");
        }
    }

    /**
     * Results go to requestCallback: onRequestStarted on success and onRequestError otherwise.
     * ServiceState.state becomes 1 on entry, then 2 on success or 3 on any failure. With a null
     * callback the state is set to 3 and nothing is sent.
     */
    public void getAutoPay(RequestCallback callback) {
        requestCallback = callback;
        ServiceState.state = 1;
        getError = new PridaliaGetAutoPayException();
        if (requestCallback != null) {
            PridaliaAutoPayGetResponse serviceResponse = null;
            // The cache is read only when a subscriber identifier exists. The key is the fixed
            // prefix joined directly to that identifier, so subscriber S1 reads
            // PRIDALIA_GET_AUTOPAY_RESP followed by S1, with no separator.
            if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
                serviceResponse = (PridaliaAutoPayGetResponse) CacheManager.getInstance().get("PRIDALIA_GET_AUTOPAY_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }
            // A cached reply is handled at once on the calling thread, so the callback fires
            // before getAutoPay returns. Only replies that reached the success branch are ever
            // stored, so a cache hit normally ends in onRequestStarted.
            if (serviceResponse != null) {
                handleGetResponse(serviceResponse);
            } else {
                String url = serverUrl("pridalia/autopayment/get/v2");
                LoggerProvider.logger.debugTagged("PridaliaAutoPayHandler", url);
                PridaliaAutoPayGetRequest serviceRequest = buildAutoPayGetRequest();
                try {
                    GsonObjectRequest getRequest = new GsonObjectRequest(Request.Method.POST, url, serviceRequest, PridaliaAutoPayGetRequest.class, PridaliaAutoPayGetResponse.class, sessionTokenHeaders(), createGetListener(), createGetErrorListener(), createGson());
                    logger.infoTagged("PridaliaAutoPayHandler", "Before PridaliaAutoPayHandler Get service call Start-->:" + AppUtil.getCurrentTime());
                    getRequest.setShouldCache(false);
                    RequestManager.getInstance().addToRequestQueue(getRequest);
                } catch (Exception e) {
                    Log.e("PridaliaAutoPayHandler", "PridaliaAutoPayGet: ", e);
                    ServiceState.state = 3;
                    requestCallback.onRequestError(getError);
                }
            }
        } else {
            ServiceState.state = 3;
        }
    }

    /**
     * Posts a delete for the given reference id, which is passed through without a check; success
     * and failure go to paymentCallback. With a null callback nothing is sent and nothing is
     * logged. An exception while building or queueing the request is reported at once as
     * deleteError.
     */
    public void deleteAutoPay(String referenceId, PaymentCallback callback) {
        paymentCallback = callback;
        deleteError = new PridaliaDeleteAutoPayException();
        if (paymentCallback != null) {
            String url = serverUrl("pridalia/autopayment/delete/v2");
            LoggerProvider.logger.debugTagged("PridaliaAutoPayHandler", url);
            PridaliaAutoPayDeleteRequest serviceRequest = buildAutoPayDeleteRequest(referenceId);
            try {
                GsonObjectRequest deleteRequest = new GsonObjectRequest(Request.Method.POST, url, serviceRequest, PridaliaAutoPayDeleteRequest.class, PridaliaAutoPayDeleteResponse.class, sessionTokenHeaders(), createDeleteListener(), createDeleteErrorListener(), createGson());
                logger.infoTagged("PridaliaAutoPayHandler", "Before PridaliaAutoPayHandler Delete service call Start-->:" + AppUtil.getCurrentTime());
                deleteRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(deleteRequest);
            } catch (Exception e) {
                Log.e("PridaliaAutoPayHandler", "PridaliaAutoPayDelete: ", e);
                paymentCallback.onPaymentError(deleteError);
            }
        }
    }

    /**
     * The header gets consumer, credentials and a new transaction id from AppUtil on every build.
     * addToWallet is always false and doNotPayOverMaxAmount is always the empty string.
     * referenceId is added only when it is non-empty, the same test insertAutoPay uses to pick the
     * update path, so a plain insert carries no reference id.
     */
    private PridaliaAutoPayInsertRequest buildAutoPayInsertRequest(String emailAddress, String fundingAccountToken, String maxAllowedPaymentAmount, String referenceId) {
        PridaliaAutoPayInsertRequest request = new PridaliaAutoPayInsertRequest();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();
        PridaliaAutoPayInsertRequestBody requestBody = new PridaliaAutoPayInsertRequestBody();
        requestHeader.setConsumer(buildConsumer());
        requestHeader.setCredentials(buildCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);
        requestBody.setEmailAddress(emailAddress);
        requestBody.setFundingAccountToken(fundingAccountToken);
        requestBody.setAddToWallet(false);
        requestBody.setMaxAllowedPaymentAmount(maxAllowedPaymentAmount);
        requestBody.setDoNotPayOverMaxAmount("");
        requestBody.setPaymentCustomList(buildPaymentCustomList());
        requestBody.setMemberDetails(buildMemberDetails());
        if (!AppUtil.isEmpty(referenceId))
            requestBody.setReferenceId(referenceId);
        request.setRequestBody(requestBody);
        Log.d("PridaliaAutoPayHandler", request.toString());
        return request;
    }

    /**
     * The lookup sends no reference id, only the shared header fields and the member details.
     */
    private PridaliaAutoPayGetRequest buildAutoPayGetRequest() {
        PridaliaAutoPayGetRequest request = new PridaliaAutoPayGetRequest();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();
        PridaliaAutoPayGetRequestBody requestBody = new PridaliaAutoPayGetRequestBody();
        requestHeader.setConsumer(buildConsumer());
        requestHeader.setCredentials(buildCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);
        requestBody.setMemberDetails(buildMemberDetails());
        request.setRequestBody(requestBody);
        Log.d("PridaliaAutoPayHandler", request.toString());
        return request;
    }

    private PridaliaAutoPayDeleteRequest buildAutoPayDeleteRequest(String referenceId) {
        PridaliaAutoPayDeleteRequest request = new PridaliaAutoPayDeleteRequest();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();
        PridaliaAutoPayDeleteRequestBody requestBody = new PridaliaAutoPayDeleteRequestBody();
        requestHeader.setConsumer(buildConsumer());
        requestHeader.setCredentials(buildCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);
        requestBody.setReferenceId(referenceId);
        requestBody.setMemberDetails(buildMemberDetails());
        request.setRequestBody(requestBody);
        Log.d("PridaliaAutoPayHandler", request.toString());
        return request;
    }

    /**
     * Each factory wraps one handler in a lambda, so every request gets a new listener, and all of
     * them route back into this shared instance and its fields.
     */
    private Response.Listener<PridaliaAutoPayInsertResponse> createInsertListener() {
        return response -> PridaliaAutoPayHandler.this.onInsertResponse(response);
    }

    private Response.Listener<PridaliaAutoPayDeleteResponse> createDeleteListener() {
        return response -> PridaliaAutoPayHandler.this.onDeleteResponse(response);
    }

    private Response.ErrorListener createDeleteErrorListener() {
        return error -> PridaliaAutoPayHandler.this.onDeleteError(error);
    }

    private Response.Listener<PridaliaAutoPayGetResponse> createGetListener() {
        return response -> PridaliaAutoPayHandler.this.onGetResponse(response);
    }

    private Response.ErrorListener createInsertErrorListener() {
        return error -> PridaliaAutoPayHandler.this.onInsertError(error);
    }

    private Response.ErrorListener createGetErrorListener() {
        return error -> PridaliaAutoPayHandler.this.onGetError(error);
    }

    /**
     * Handling runs before the timing log, so that log line is written after the callback has
     * already been invoked.
     */
    private void onDeleteResponse(PridaliaAutoPayDeleteResponse response) {
        handleDeleteResponse(response);
        LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "After PridaliaAutoPayDelete service response End-->:" + AppUtil.getCurrentTime());
        Log.d("PridaliaAutoPayHandler", "getAutoPayDeleteSuccessListener = " + response);
    }

    private void onInsertResponse(PridaliaAutoPayInsertResponse response) {
        handleInsertResponse(response);
        LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "After PridaliaAutoPayInsert service response End-->:" + AppUtil.getCurrentTime());
        Log.d("PridaliaAutoPayHandler", "getAutoPayInsertSuccessListener = " + response);
    }

    private void onGetResponse(PridaliaAutoPayGetResponse response) {
        handleGetResponse(response);
        LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "After PridaliaAutoPayGet service response End-->:" + AppUtil.getCurrentTime());
        Log.d("PridaliaAutoPayHandler", "getAutoPayGetSuccessListener = " + response);
    }

    /**
     * The VolleyError itself is only logged; the callback receives deleteError, never the Volley
     * error.
     */
    private void onDeleteError(VolleyError error) {
        paymentCallback.onPaymentError(deleteError);
        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayDelete:" + error);
    }

    /**
     * Unlike reportInsertFailure, this path does not call refresh on insertError before reporting
     * it.
     */
    private void onInsertError(VolleyError error) {
        actionCallback.onActionError(insertError);
        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayInsert:" + error);

    }

    /**
     * On a network or HTTP failure the state becomes 3 and getError is reported. Nothing is
     * written to the cache, so the next getAutoPay call goes to the network again.
     */
    private void onGetError(VolleyError error) {
        clearAutoPayRegistrations();
        ServiceState.state = 3;
        requestCallback.onRequestError(getError);
        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayGet:" + error);
    }

    private void clearAutoPayRegistrations() {
        PridaliaAutoPayGetResponse serviceResponse = new PridaliaAutoPayGetResponse();
        PridaliaAutoPayGetResponseBody responseBody = new PridaliaAutoPayGetResponseBody();
        responseBody.setAutoPayRegistrations(new AutoPayRegistration[0]);
        serviceResponse.setResponseBody(responseBody);
    }

    /**
     * A reply is usable only when the header, the transaction notification and the status code are
     * all present; otherwise deleteError is reported. Status "0" still fails when the status text
     * equals FAILURE in any letter case. Status "1" tries to attach numeric codes, and any other
     * code, such as "2", is a plain failure. An exception inside falls to the catch and is
     * reported the same way.
     */
    private void handleDeleteResponse(PridaliaAutoPayDeleteResponse serviceResponse) {
        AIPRespMessages[] errorMessages;
        StatusMessage[] statusMessages;
        try {
            if (serviceResponse == null || serviceResponse.getResponseHeader() == null ||
                    serviceResponse.getResponseHeader().getTransactionNotification() == null || serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                paymentCallback.onPaymentError(deleteError);
                LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "PridaliaAutoPayDeleteResponse is null");
                return;
            } else {
                switch (serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        if ("FAILURE".equalsIgnoreCase(serviceResponse.getResponseHeader().getTransactionNotification().getStatus())) {
                            paymentCallback.onPaymentError(deleteError);
                        } else {
                            logger.infoTagged("PridaliaAutoPayHandler", "PridaliaAutoPayDelete success");
                            LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "PridaliaAutoPayDelete responsebody: " + serviceResponse.getResponseBody());
                            paymentCallback.onPaymentSuccess();
                            // Delete success sets isAutoPayOptedOut to false, the opposite of the
                            // value insert success sets.
                            AutoPayHelper.isAutoPayOptedOut = false;
                        }
                        break;
                    case "1":
                        errorMessages = serviceResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        // The body and result are read without null checks. A reply with no body
                        // or result throws here, and the outer catch then reports deleteError
                        // without codes.
                        statusMessages = serviceResponse.getResponseBody().getResult().getStatusMessages();
                        if (errorMessages == null) {
                            paymentCallback.onPaymentError(deleteError);
                        } else {
                            int rmCode = -1;
                            int statusCode = -1;
                            try {
                                // The codes are parsed in order. With messages coded "12" and "x",
                                // rmCode becomes 12 and statusCode stays -1. A null or empty
                                // array, or a first code that is not numeric, leaves that code and
                                // every later code at -1.
                                rmCode = Integer.valueOf(errorMessages[0].getCode());
                                statusCode = Integer.valueOf(statusMessages[0].getCode());
                            } catch (Exception e) {
                                // codes that cannot be read stay at -1
                            }
                            deleteError.setErrorCodes(rmCode, statusCode);
                            paymentCallback.onPaymentError(deleteError);
                        }
                        break;
                    default:
                        paymentCallback.onPaymentError(deleteError);
                        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", serviceResponse.getResponseHeader().getTransactionNotification().toString());
                        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayDelete failed");

                }
            }
        } catch (Exception e) {
            paymentCallback.onPaymentError(deleteError);
            LoggerProvider.logger.wtfWithThrowable("PridaliaAutoPayHandler", e);
        }
    }

    /**
     * Status "0" counts as success without checking the status text, unlike delete and get. Status
     * "1" reports codes only when both message arrays exist. Missing header parts, other codes,
     * missing arrays and exceptions all go through reportInsertFailure.
     */
    private void handleInsertResponse(PridaliaAutoPayInsertResponse serviceResponse) {
        AIPRespMessages[] errorMessages;
        StatusMessage[] statusMessages;
        try {
            if (serviceResponse == null || serviceResponse.getResponseHeader() == null ||
                    serviceResponse.getResponseHeader().getTransactionNotification() == null || serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "PridaliaAutoPayInsertResponse is null");
                reportInsertFailure();
                return;
            } else {
                switch (serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        AutoPayHelper.isAutoPayOptedOut = true;
                        LoggerProvider.logger.infoTagged("PridaliaAutoPayHandler", "PridaliaAutoPayInsert success");
                        actionCallback.onActionComplete();
                        break;
                    case "1":
                        errorMessages = serviceResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        statusMessages = null;
                        // Every step of the path to the body is null-checked, so a "1" reply
                        // without a body ends in reportInsertFailure instead of throwing.
                        if (serviceResponse.getResponseBody() != null && serviceResponse.getResponseBody().getResult() != null && serviceResponse.getResponseBody().getResult().getStatusMessages() != null) {
                            statusMessages = serviceResponse.getResponseBody().getResult().getStatusMessages();
                        }
                        if (errorMessages == null || statusMessages == null) {
                            reportInsertFailure();
                        } else {
                            reportInsertErrorCodes(errorMessages, statusMessages);
                        }
                        break;
                    default:
                        reportInsertFailure();
                        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", serviceResponse.getResponseHeader().getTransactionNotification().toString());
                        LoggerProvider.logger.errorTagged("PridaliaAutoPayHandler", "PridaliaAutoPayInsert failed");
                }
            }
        } catch (Exception e) {
            reportInsertFailure();
            LoggerProvider.logger.wtfWithThrowable("PridaliaAutoPayHandler", e);
        }
    }

    /**
     * Handles both fresh replies and cache hits. Only a "0" reply whose status text is not FAILURE
     * stores the reply, calls onRequestStarted and sets the state to 2. Missing header parts,
     * status "1", any other code, a "0" with FAILURE status, and any exception all end with state
     * 3 and onRequestError.
     */
    private void handleGetResponse(PridaliaAutoPayGetResponse serviceResponse) {
        AIPRespMessages[] errorMessages;
        StatusMessage[] statusMessages;
        try {
            if (serviceResponse == null || serviceResponse.getResponseHeader() == null ||
                    serviceResponse.getResponseHeader().getTransactionNotification() == null || serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                ServiceState.state = 3;
                requestCallback.onRequestError(getError);
                return;
            } else {
                switch (serviceResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        if ("FAILURE".equalsIgnoreCase(serviceResponse.getResponseHeader().getTransactionNotification().getStatus())) {
                            clearAutoPayRegistrations();
                            requestCallback.onRequestError(getError);
                            ServiceState.state = 3;
                        } else {
                            // The reply is stored before the callback runs, so a getAutoPay call
                            // made from inside onRequestStarted finds it in the cache.
                            if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                CacheManager.getInstance().put("PRIDALIA_GET_AUTOPAY_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()), serviceResponse);
                            }
                            // The state is set to 2 only after the callback returns, so during
                            // onRequestStarted it still holds the value 1 set on entry. On a cache
                            // hit it also holds whatever the last call left.
                            requestCallback.onRequestStarted();
                            ServiceState.state = 2;
                        }
                        break;
                    case "1":
                        // The state is set to 3 before the arrays are read, so it stays 3 even if
                        // reading them throws and the outer catch takes over.
                        ServiceState.state = 3;
                        errorMessages = serviceResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        // As in delete, a missing body or result throws here and ends in the outer
                        // catch, which reports getError without codes.
                        statusMessages = serviceResponse.getResponseBody().getResult().getStatusMessages();
                        if (errorMessages == null) {
                            requestCallback.onRequestError(getError);
                        } else {
                            int rmCode = -1;
                            int statusCode = -1;
                            try {
                                rmCode = Integer.valueOf(errorMessages[0].getCode());
                                statusCode = Integer.valueOf(statusMessages[0].getCode());
                            } catch (Exception e) {
                                // codes that cannot be read stay at -1
                            }
                            getError.setErrorCodes(rmCode, statusCode);
                            requestCallback.onRequestError(getError);
                        }
                        break;
                    default:
                        ServiceState.state = 3;
                        requestCallback.onRequestError(getError);
                }
            }
        } catch (Exception e) {
            ServiceState.state = 3;
            requestCallback.onRequestError(getError);
            LoggerProvider.logger.wtfWithThrowable("PridaliaAutoPayHandler", e);
        }
    }

    /**
     * Used for insert failures that carry no readable codes; refresh is called on insertError
     * before the callback receives it.
     */
    private void reportInsertFailure() {
        insertError.refresh();
        actionCallback.onActionError(insertError);
    }

    /**
     * The finally block makes sure the callback is reached even if setErrorCodes throws. For
     * example, codes "7" and "" give rmCode 7 and statusCode -1, because parsing the empty string
     * fails and is swallowed by the inner catch.
     */
    private void reportInsertErrorCodes(AIPRespMessages[] errorMessages, StatusMessage[] statusMessages) {
        int rmCode = -1;
        int statusCode = -1;
        try {
            try {
                rmCode = Integer.parseInt(errorMessages[0].getCode());
                statusCode = Integer.parseInt(statusMessages[0].getCode());
            } catch (Exception e) {
                // codes that cannot be read stay at -1
            }
            insertError.setErrorCodes(rmCode, statusCode);
        } finally {
            actionCallback.onActionError(insertError);
        }
    }

    /**
     * A default Gson is built for each request, with no custom adapters or naming rules
     * registered.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }
}
