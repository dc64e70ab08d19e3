/*
 * Sends one request that adds a bank account (check) as a wallet funding source, then maps the
 * server's reply onto a WalletFundingCallback. A call to execute stores the callback, the check
 * detail and a fresh exception in instance fields. It then builds the JSON request body from the
 * check detail, the session store and AutoPayHelper flags, and queues a POST through
 * RequestManager. Volley later calls one of two listeners. Each listener first writes back the
 * callback and exception it captured when it was built. It then hands off to handleResponse or
 * handleError, which read those fields to report either the loaded bank account or an error.
 */
package app.pridalia;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaAddCheckException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAddBankAccountRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAddBankAccountRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAddBankAccountResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import app.autopay.AutoPayHelper;
import app.pridalia.callback.WalletFundingCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Singleton that posts a new check (bank account) funding source to the wallet insert endpoint and
 * reports the outcome to a WalletFundingCallback. Callback, check detail and exception are
 * instance fields; each request's listeners keep their own callback and exception and restore them
 * on delivery.
 */
public class AddBankAccountHandler extends RequestFactory implements LoggerProvider {
    private final String logTag = "PridaliaAddCheckHandler";
    /**
     * Each execute call overwrites this field. The listeners for a request copy it when they are
     * built and write it back before the reply is handled.
     */
    private WalletFundingCallback callback;
    private CheckDetail checkDetail;
    /**
     * A new instance is made on each execute call. In status "1" replies it is filled with header
     * and body error codes before being passed to the callback.
     */
    private PridaliaAddCheckException exception;

    private AddBankAccountHandler() {
    }

    /**
     * Reports only through the callback. Nothing is returned, and the result arrives later on the
     * Volley listener, not inside this call.
     */
    public void execute(WalletFundingCallback callback, CheckDetail checkDetail) {
        this.callback = callback;
        this.checkDetail = checkDetail;
        exception = new PridaliaAddCheckException();

        // With a null callback no request is built or sent; the only effect is an error log line.
        if (this.callback != null) {
            String url = serverUrl("pridalia/wallet/item/insert/v2");

            logger.debugTagged(logTag, url);
            try {
                // The listener builders run here, after the fields were set above, so they capture
                // this call's callback and exception.
                final GsonObjectRequest<PridaliaAddBankAccountResponse, PridaliaAddBankAccountRequest> gsonRequest =
                        new GsonObjectRequest<>(
                                Request.Method.POST,
                                url,
                                buildRequest(),
                                PridaliaAddBankAccountRequest.class,
                                PridaliaAddBankAccountResponse.class,
                                sessionTokenHeaders(),
                                buildResponseListener(),
                                buildErrorListener(),
                                buildGson());

                logger.infoTagged(logTag, "Before " + logTag + " service call Start-->:"
                        + AppUtil.getCurrentTimestamp());
                // Turns off Volley's response cache for this request, so each insert reaches the
                // server instead of being served a stored reply.
                gsonRequest.setShouldCache(false);

                RequestManager.getInstance().addToRequestQueue(gsonRequest);
            } catch (Exception e) {
                this.callback.onFundingAccountError(exception);
            }
        } else {
            logger.errorTagged(logTag, logTag + " call failed");
        }
    }

    /**
     * The captured pair is written back into the fields on delivery. Without this, a reply to an
     * earlier request would report to whichever callback a later execute had stored.
     */
    private Response.ErrorListener buildErrorListener() {
        final WalletFundingCallback requestCallback = callback;
        final PridaliaAddCheckException requestException = exception;
        return error -> {
            callback = requestCallback;
            exception = requestException;
            handleError(error);
        };
    }

    private Response.Listener<PridaliaAddBankAccountResponse> buildResponseListener() {
        final WalletFundingCallback requestCallback = callback;
        final PridaliaAddCheckException requestException = exception;
        return response -> {
            callback = requestCallback;
            exception = requestException;
            onResponse(response);
        };
    }

    /**
     * Reads checkDetail from the field, so it must run after execute has assigned it. The card
     * detail is set to null because this request adds a check only.
     */
    private PridaliaAddBankAccountRequest buildRequest() {
        PridaliaAddBankAccountRequest request = new PridaliaAddBankAccountRequest();
        PridaliaRequestHeader requestHeader = new PridaliaRequestHeader();
        PridaliaAddBankAccountRequestBody requestBody = new PridaliaAddBankAccountRequestBody();

        requestHeader.setConsumer(defaultConsumer());
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);

        // Appends the current epoch milliseconds to "nickname". A clock value of 1700000000000
        // gives "nickname1700000000000".
        requestBody.setNickName("nickname" + new Date().getTime());
        requestBody.setEmailAddress(AppController.getInstance().getSessionStore().readString("MEMBER_EMAIL"));
        requestBody.setCardDetail(null);
        requestBody.setCheckDetail(checkDetail);
        // The new account is flagged as the default funding source exactly when
        // AutoPayHelper.isBillingLoaded is true at build time.
        requestBody.setDefaultFundingSource(AutoPayHelper.isBillingLoaded);
        requestBody.setMemberDetails(newMemberDetails());
        request.setRequestBody(requestBody);

        return request;
    }

    /**
     * serializeNulls makes this Gson write null fields as JSON null instead of leaving them out,
     * for example the null card detail if it serializes this request.
     */
    private Gson buildGson() {
        GsonBuilder pridaliaGsonBuilder = new GsonBuilder();
        pridaliaGsonBuilder.serializeNulls();
        return pridaliaGsonBuilder.create();
    }

    /**
     * Every path ends in exactly one callback call. A missing reply, header, notification or
     * status code counts as an error. Any exception from deeper getters, such as a null body or a
     * null status, is caught below and also reported as an error.
     */
    private void handleResponse(PridaliaAddBankAccountResponse response) {
        try {
            if (response == null ||
                response.getResponseHeader() == null ||
                response.getResponseHeader().getTransactionNotification() == null ||
                response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                logger.infoTagged(logTag, "AddPaymentMethodHandler is null");
                callback.onFundingAccountError(exception);
                return;
            }
            String pridaliaStatusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // Only "0" can succeed. "1" tries to fill in error codes, and any other code, such as
            // "2", is a plain error.
            switch (pridaliaStatusCode) {
                case "0":
                    //Success
                    if (!response.getResponseHeader().getTransactionNotification().
                        getStatus().equalsIgnoreCase("FAILURE")) {
                        StatusMessage[] statusMessages = response.getResponseBody().getPaymentAuthResult().getStatusMessages();
                        // Success is reported only when at least one status message exists and the
                        // reference id is loaded; otherwise the callback gets an error.
                        if (statusMessages != null && statusMessages.length > 0) {
                            statusMessages[0].getCode();
                            // Even a reply with status messages reports an error unless
                            // AutoPayHelper.isReferenceIdLoaded is already true.
                            if (AutoPayHelper.isReferenceIdLoaded) {
                                // A pending autopay registration is marked as enrolled and its
                                // pending flag is cleared. This happens before the callback, so
                                // callback code sees the updated flags.
                                if (AutoPayHelper.isAutoPayRegistered) {
                                    AutoPayHelper.isEnrollmentDone = true;
                                    AutoPayHelper.isAutoPayRegistered = false;
                                }
                                callback.onFundingAccountLoaded(response.getResponseBody().getWalletFundingBankAccount());
                                logger.debugTagged(logTag, logTag + " success");
                            } else {
                                callback.onFundingAccountError(exception);
                            }
                        } else {
                            callback.onFundingAccountError(exception);
                        }
                    } else {
                        callback.onFundingAccountError(exception);
                    }
                    break;
                // A null getRemarks(), body or payment result here throws, and the outer catch
                // turns that into a plain error with no codes set.
                case "1":
                    //Error
                    AIPRespMessages[] messages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                    StatusMessage[] statusMessages = response.getResponseBody().getPaymentAuthResult().getStatusMessages();

                    if (messages != null) {
                        int headerCode = -1, bodyCode = -1;

                        // Parsing stops at the first failure and keeps -1 for anything not yet
                        // parsed. A header code of "42" with null status messages gives (42, -1);
                        // an empty header array gives (-1, -1).
                        try {
                            headerCode = Integer.valueOf(messages[0].getCode());
                            bodyCode = Integer.valueOf(statusMessages[0].getCode());
                        } catch (Exception ignored) {
                        }
                        exception.setErrorCodes(headerCode, bodyCode);
                        callback.onFundingAccountError(exception);

                    } else {
                        callback.onFundingAccountError(exception);
                    }
                    break;
                default:
                    callback.onFundingAccountError(exception);
                    logger.errorTagged(logTag, "AddPaymentMethodHandler failed");
                    break;
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
            callback.onFundingAccountError(exception);
        }
    }

    /**
     * Any Volley failure, including a timeout or a non-success HTTP status, is reported with the
     * same unfilled exception, without error codes.
     */
    private void handleError(VolleyError error) {
        callback.onFundingAccountError(exception);
        logger.errorTagged(logTag, logTag + " failed: " + error);
        logger.infoTagged(logTag, "After " + logTag + " service response End-->:"
                + AppUtil.getCurrentTimestamp());
    }

    private void onResponse(PridaliaAddBankAccountResponse response) {
        handleResponse(response);
        logger.infoTagged(logTag, "After " + logTag + " service response End-->:"
                + AppUtil.getCurrentTimestamp());
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, which creates the single
     * instance lazily and thread-safely without locking.
     */
    private static abstract class InstanceHolder {
        private static final AddBankAccountHandler instance = new AddBankAccountHandler();
    }

    public static AddBankAccountHandler getInstance() {
        return InstanceHolder.instance;
    }
}
