/*
 * Updates a wallet funding item by POSTing to the update endpoint and reports through an
 * ErrorOnlyCallback. The update covers the default flag, the nickname and an optional expiry, zip
 * code and account type. updatePaymentItem builds the request, wraps this call's callback and
 * error in listener lambdas, and queues the request. handleSuccess and handleError then route the
 * reply to handleResponse. That method calls onCompleted for status "0" and onErrorOnly for
 * everything else, with error codes set when the reply holds them.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaUpdateWalletItemException;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaUpdateItemRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaUpdateItemRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaUpdateItemResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.pridalia.callback.ErrorOnlyCallback;
import app.request.RequestFactory;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

/**
 * Singleton handler for the wallet item update call. Callback and error live in fields; each
 * request's listeners restore their own callback and error before handling the reply, so each
 * response reports to the caller that sent it.
 */
public class PridaliaUpdateItemHandler extends RequestFactory implements LoggerProvider {
    private final String logTag = PridaliaUpdateItemHandler.class.getSimpleName();

    private com.google.gson.Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Overwritten by each updatePaymentItem call and again by the listeners just before a reply is
     * handled. handleResponse and handleError read only these fields.
     */
    private ErrorOnlyCallback callback;
    private PridaliaUpdateWalletItemException error;

    /**
     * Token, default flag and nickname are always set, even a null nickname. Expiry, zip code and
     * account type are set only when non-null and non-empty, so blank values leave those body
     * fields untouched.
     */
    private PridaliaUpdateItemRequest buildRequest(String fundingSourceToken, boolean defaultFundingSource, final String nickName, final String expirationDate, final String zipcode, final String fundingAccountType) {
        PridaliaUpdateItemRequest request = new PridaliaUpdateItemRequest();
        PridaliaRequestHeader headers = new PridaliaRequestHeader();
        PridaliaUpdateItemRequestBody body = new PridaliaUpdateItemRequestBody();
        Consumer consumer = claimConsumer();
        consumer.setHostName("workstation.example");
        headers.setConsumer(consumer);
        headers.setCredentials(dbpJwtCredentials());
        headers.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(headers);
        body.setFundingAccountToken(fundingSourceToken);
        body.setDefaultFundingSource(defaultFundingSource);
        body.setNickName(nickName);
        if (expirationDate != null && !expirationDate.isEmpty())
            body.setUpdatedExpirationDate(expirationDate);
        if (zipcode != null && !zipcode.isEmpty())
            body.setUpdatedZipcode(zipcode);
        if (fundingAccountType != null && !fundingAccountType.isEmpty())
            body.setUpdatedFundingAccountType(fundingAccountType);
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        return request;
    }

    private void handleResponse(PridaliaUpdateItemResponse response) {
        try {
            if (null != response && null != response.getResponseHeader() && null != response.getResponseHeader().getTransactionNotification() && null != response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                switch (response.getResponseHeader().getTransactionNotification().getStatusCode()) {
                    case "0":
                        logger.infoTagged(logTag, "PridaliaUpdateItemResponse success");
                        callback.onCompleted();
                        break;
                    case "1":
                        int aipCode = -1;
                        int statusCode = -1;
                        AIPRespMessages[] transactionMessages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                        StatusMessage[] resultMessages = null;
                        // With a body, result messages are read for the check below. Without one,
                        // the first transaction code is parsed now: code "5" sets codes 5 and -1.
                        // Because resultMessages then stays null, the else branch below reports
                        // that error as it is.
                        if (response.getResponseBody() != null) {
                            resultMessages = response.getResponseBody().getResult().getStatusMessages();
                        } else {
                            aipCode = Integer.valueOf(transactionMessages[0].getCode());
                            error.setErrorCodes(aipCode, statusCode);
                        }
                        // Both arrays must be non-empty before indexing. Otherwise the error goes
                        // out with whatever codes were set above, or with none.
                        if (transactionMessages != null && transactionMessages.length > 0 && resultMessages != null && resultMessages.length > 0) {
                            try {
                                aipCode = Integer.valueOf(transactionMessages[0].getCode());
                                statusCode = Integer.valueOf(resultMessages[0].getCode());
                                error.setErrorCodes(aipCode, statusCode);
                                callback.onErrorOnly(error);
                            } catch (Exception e) {
                                error.setErrorCodes(aipCode, statusCode);
                                callback.onErrorOnly(error);
                            }
                        } else {
                            callback.onErrorOnly(error);
                        }
                        break;
                    default:
                        // Unknown status codes are reported first, and the notification is logged
                        // afterwards.
                        callback.onErrorOnly(error);
                        logger.errorTagged(logTag,  response.getResponseHeader().getTransactionNotification().toString());
                        logger.errorTagged(logTag,  "PridaliaUpdateItemResponse failed");
                        break;
                }
            } else {
                logger.infoTagged(logTag, "PridaliaUpdateItemResponse is null");
                callback.onErrorOnly(error);
            }
        } catch (Exception ex) {
            logger.wtfWithThrowable(logTag, ex);
            callback.onErrorOnly(error);
        }
    }

    /**
     * The VolleyError parameter shadows the field, so the caller receives this.error and the
     * network error is only logged.
     */
    private void handleError(VolleyError error) {
        callback.onErrorOnly(this.error);
        logger.errorTagged(logTag,  "UpdateItemHandler:" + error);
    }

    private void handleSuccess(PridaliaUpdateItemResponse response) {
        handleResponse(response);
        logger.infoTagged(logTag, "After UpdateItem service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    /**
     * A null callback skips the request. The other arguments pass unchanged into buildRequest.
     */
    public void updatePaymentItem(String fundingSourceToken, boolean defaultFundingSource, String nickName, String expirationDate, String zipCode, String fundingAccountType, ErrorOnlyCallback callback) {
        this.callback = callback;
        error = new PridaliaUpdateWalletItemException();
        if (this.callback != null) {
            String url = serverUrl("pridalia/wallet/item/update/v2");
            logger.debugTagged(logTag,  url);
            PridaliaUpdateItemRequest request = buildRequest(fundingSourceToken, defaultFundingSource, nickName, expirationDate, zipCode, fundingAccountType);
            // These snapshots hold this call's callback and error. Each listener writes them back
            // into the fields before calling handleSuccess or handleError, because those methods
            // read only the fields.
            final ErrorOnlyCallback requestCallback = this.callback;
            final PridaliaUpdateWalletItemException requestError = error;
            Response.Listener<PridaliaUpdateItemResponse> onSuccess = response -> { this.callback = requestCallback; this.error = requestError; handleSuccess(response); };
            Response.ErrorListener onError = volleyError -> { this.callback = requestCallback; this.error = requestError; handleError(volleyError); };
            try {
                // Request creation and queuing sit inside the try, so a failure is reported at
                // once through the callback just stored.
                GsonObjectRequest updateItemRequest = new GsonObjectRequest(Request.Method.POST, url, request, PridaliaUpdateItemRequest.class, PridaliaUpdateItemResponse.class, sessionTokenHeaders(), onSuccess, onError, createGson());
                logger.infoTagged(logTag, "updatePaymentItem Before PridaliaUpdateItemHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                // With caching off, each update reaches the server and no cached reply is
                // delivered.
                updateItemRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(updateItemRequest);
            } catch (Exception ex) {
                Log.e(logTag, "updatePaymentItem: ", ex);
                this.callback.onErrorOnly(error);
            }
        }
    }

    public static PridaliaUpdateItemHandler getInstance() {
        return UpdateItemHolder.instance;
    }

    /**
     * The JVM initializes the holder's static field on the first getInstance call, so one instance
     * is created lazily and shared.
     */
    private abstract static class UpdateItemHolder {
        private static final PridaliaUpdateItemHandler instance = new PridaliaUpdateItemHandler();
    }
}
