/*
 * Loads the member's wallet and reports only success or failure, recording in static auto-pay
 * flags whether the wallet has funding accounts. fetchWallet resets those flags. It then either
 * replays a cached reply for the current subscriber at once, or sends a POST whose Volley
 * listeners lead to onResponse or handleError. handleResponse caches a good reply per subscriber,
 * sets AutoPayHelper.isAutoPayRegistered from the account count and calls onSimpleSuccess. A
 * status "1" reply sets the flag true and carries parsed error codes into the exception, and every
 * other case calls onSimpleError. The callback and the exception live in fields of the single
 * shared instance.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaGetWalletException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaGetWalletRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaGetWalletRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaGetWalletResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.autopay.AutoPayHelper;
import app.autopay.AutoPayState;
import app.pridalia.callback.SimpleCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * API Handler for Pridalia getWallet.
 */

public class PridaliaGetWalletHandler extends RequestFactory implements
        LoggerProvider {

    private final String logTag = "PridaliaGetWalletHandler";
    /**
     * Callback for the latest fetchWallet call; it is read when the reply arrives.
     */
    private SimpleCallback listener;
    /**
     * Replaced on each call so that codes from an earlier reply are not reported again.
     */
    private PridaliaGetWalletException exception;

    private PridaliaGetWalletHandler() {

    }

    /**
     * Returns the lazily created shared instance held by Holder.
     */
    public static PridaliaGetWalletHandler getInstance() {
        return PridaliaGetWalletHandler.Holder.INSTANCE;
    }

    /**
     * With a null listener nothing is reset, read from cache or sent; only an error is logged.
     */
    public void fetchWallet(SimpleCallback listener) {

        this.listener = listener;
        exception = new PridaliaGetWalletException();
        if (this.listener != null) {

            // Reset the auto-pay flags before loading the wallet.
            AutoPayHelper.isAutoPayRegistered = false;
            AutoPayState.getInstance().setAutoPayPending(false);
            // The cache is consulted only when the subscriber id is not blank, because the key is
            // that id appended to a fixed prefix.
            PridaliaGetWalletResponse pridaliaGetWalletResponse = null;
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                pridaliaGetWalletResponse = (PridaliaGetWalletResponse) CacheManager
                        .getInstance().get(
                                "PRIDALIA_WALLET_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }
            // A cache hit is handled at once on the caller's thread, so the listener may fire
            // before fetchWallet returns, with no network call and no timing log.
            if (pridaliaGetWalletResponse != null) {
                handleResponse(pridaliaGetWalletResponse);
            } else {
                String requestUrl = serverUrl("pridalia/wallet/get/v2");

                logger.debugTagged(logTag, requestUrl);
                try {
                    final GsonObjectRequest pridaliaRequest = new GsonObjectRequest(
                            Request.Method.POST, requestUrl, buildRequest(),
                            PridaliaGetWalletRequest.class, PridaliaGetWalletResponse.class,
                            sessionTokenHeaders(), responseListener(),
                            errorListener(), buildGson());

                    logger.infoTagged(logTag, "Before PridaliaGetWalletHandler service call"
                            + " Start-->:" + AppUtil.timestamp());
                    // Turns off Volley's response cache, so a cache miss here always reaches the
                    // server.
                    pridaliaRequest.setShouldCache(false);

                    RequestManager.getInstance().addToRequestQueue(pridaliaRequest);

                } catch (Exception e) {
                    Log.e(logTag, "PridaliaGetWalletHandler: ", e);
                    listener.onSimpleError(exception);
                }
            }
        } else {
            logger.errorTagged(logTag, "PridaliaGetWalletHandler call failed");
        }

    }

    /**
     * Uses the same header scheme as the funding request (consumer, JWT credentials and a fresh
     * transaction id); the body holds only the member details.
     */
    private PridaliaGetWalletRequest buildRequest() {

        final PridaliaGetWalletRequest pridaliaGetWalletRequest = new PridaliaGetWalletRequest();

        final PridaliaRequestHeader pridaliaRequestHeader = new PridaliaRequestHeader();
        final PridaliaGetWalletRequestBody pridaliaGetWalletRequestBody = new PridaliaGetWalletRequestBody();

        pridaliaRequestHeader.setConsumer(claimConsumer());
        pridaliaRequestHeader.setCredentials(dbpJwtCredentials());
        pridaliaRequestHeader.setTransactionId(AppUtil.generateTransactionId());
        pridaliaGetWalletRequest.setRequestHeader(pridaliaRequestHeader);

        pridaliaGetWalletRequestBody.setMemberDetails(newMemberDetails());
        pridaliaGetWalletRequest.setRequestBody(pridaliaGetWalletRequestBody);
        return pridaliaGetWalletRequest;
    }

    /**
     * Plain Gson with default settings, so null fields are left out when it serializes.
     */
    private Gson buildGson() {

        final GsonBuilder gsonBuilder = new GsonBuilder();

        return gsonBuilder.create();
    }

    private Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                handleError(error);
            }
        };
    }

    private Response.Listener responseListener() {

        return new Response.Listener<PridaliaGetWalletResponse>() {
            @Override
            public void onResponse(final PridaliaGetWalletResponse response) {

                PridaliaGetWalletHandler.this.onResponse(response);
            }
        };
    }

    /**
     * Uses the same status scheme as the funding reply: "0" without a FAILURE status succeeds, "1"
     * extracts codes, and any other code fails.
     */
    private void handleResponse(final PridaliaGetWalletResponse response) {
        try {
            if (response != null && response.getResponseHeader() != null &&
                    response.getResponseHeader().getTransactionNotification() != null &&
                    response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (statusCode) {
                    case "0":

                        if (!response.getResponseHeader().getTransactionNotification()
                                .getStatus().equalsIgnoreCase("FAILURE")) {

                            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                // Stored per subscriber, so the next fetchWallet for the same
                                // member is served from the cache; skipped for a blank id,
                                // matching the lookup rule.
                                CacheManager.getInstance().store("PRIDALIA_WALLET_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response);
                            }

                            // An empty account array sets isAutoPayRegistered true, and one or
                            // more accounts set it false. A missing body or array throws and ends
                            // as an error in the outer catch.
                            if (response.getResponseBody().getWalletFundingAccounts().length <= 0) {
                                AutoPayHelper.isAutoPayRegistered = true;
                            } else {
                                AutoPayHelper.isAutoPayRegistered = false;
                            }
                            listener.onSimpleSuccess();
                        } else {
                            listener.onSimpleError(exception);
                        }
                        return;

                    case "1":
                        break;
                    default:
                        listener.onSimpleError(exception);
                        return;
                }

                // A status "1" reply also sets the flag true, before any codes are read.
                AutoPayHelper.isAutoPayRegistered = true;
                AIPRespMessages[] statusMessage = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                StatusMessage[] errorStatusMsg = null;
                // Without a body, only the remark code is recorded, with -1 for the body code;
                // remark "404" gives (404, -1). The block below then records the same pair again.
                if (response.getResponseBody() != null) {
                    errorStatusMsg = response.getResponseBody().getPaymentAuthResult().getStatusMessages();
                } else {
                    exception.setErrorCodes(Integer.valueOf(statusMessage[0].getCode()), -1);
                }
                int requestCode = -1;
                int remarkCode = -1;

                if (statusMessage != null) {
                    try {
                        requestCode = Integer.valueOf(statusMessage[0].getCode());
                        // A missing or empty list of body messages leaves remarkCode at -1 instead
                        // of failing.
                        if (errorStatusMsg != null && errorStatusMsg.length > 0) {
                            remarkCode = Integer.valueOf(errorStatusMsg[0].getCode());
                        }
                        exception.setErrorCodes(requestCode, remarkCode);
                        listener.onSimpleError(exception);
                    } catch (Exception e1) {
                        exception.setErrorCodes(requestCode, remarkCode);
                        listener.onSimpleError(exception);
                    }
                } else {
                    listener.onSimpleError(exception);
                }
            } else {
                // A missing header, notification or status code counts as a plain error with no
                // codes.
                listener.onSimpleError(exception);
                logger.infoTagged(logTag, "PridaliaGetWalletHandler is null");
            }
        } catch (Exception e1) {
            // Any other exception while reading the reply is reported with whatever codes the
            // exception already holds; nothing is logged here.
            listener.onSimpleError(exception);
        }

    }

    /**
     * Volley failure: reported without codes, then logged.
     */
    private void handleError(final VolleyError error) {

        listener.onSimpleError(exception);
        logger.errorTagged(logTag, "PridaliaGetWalletHandler:" + error);
    }

    /**
     * Volley's success path: handles the reply, then logs timing and the response.
     */
    private void onResponse(final PridaliaGetWalletResponse response) {

        handleResponse(response);

        logger.infoTagged(logTag,  "After getWallet service response End-->:" + AppUtil.timestamp());

        Log.d(logTag, "PridaliaGetWalletHandler response = " + response);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class.
     */
    private abstract static class Holder {

        private static final PridaliaGetWalletHandler INSTANCE = new PridaliaGetWalletHandler();
    }
}
