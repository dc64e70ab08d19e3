/*
 * Requests a funding token for one card or one check account and turns the reply into a one-item
 * list of display labels. requestFundingToken stores the caller's callback, inputs and a fresh
 * exception in fields of the single shared instance, then builds a POST body and queues it. The
 * Volley listeners route the reply through onResponse or handleError, and both read those same
 * fields. A successful reply is stored in CacheManager and yields a label such as "<Method>
 * ****1234" through onListLoaded. Every other reply outcome, including exceptions thrown while
 * reading it, ends in onListError with the stored exception, which carries server codes when they
 * can be parsed.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaFundingTokenException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaFundingTokenRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaFundingTokenRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaFundingTokenResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.autopay.AutoPayHelper;
import app.pridalia.callback.ListCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * API Handler for Pridalia funding token.
 */

public class PridaliaFundingHandler extends RequestFactory implements LoggerProvider {

    private final String logTag = "PridaliaFundingHandler";

    /**
     * Card and check inputs of the latest requestFundingToken call; buildRequest copies both into
     * the request body as given.
     */
    private CardDetails cardDetails;
    private CheckDetail checkDetail;

    /**
     * Result list, replaced with an empty one on each call; a success adds exactly one label to
     * it.
     */
    private List fundingAccounts;
    private ListCallback listener;
    /**
     * Chosen from which input was non-null, with the card taking precedence; handleResponse uses
     * it to decide where the label prefix comes from.
     */
    private boolean usingCard;
    /**
     * Created fresh on each call so error codes from an earlier reply don't carry over; every
     * onListError of that call receives this same object.
     */
    private PridaliaFundingTokenException exception;

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private PridaliaFundingHandler() {

    }

    /**
     * Returns the shared instance, which is built when Holder is first loaded; the JVM does this
     * once, under its class-initialisation lock.
     */
    public static PridaliaFundingHandler getInstance() {
        return PridaliaFundingHandler.Holder.INSTANCE;
    }

    /**
     * Precondition: the listener is non-null and at least one of cardDetails or checkDetail is
     * non-null; otherwise no request is sent. Results arrive later through the listener, not as a
     * return value.
     */
    public void requestFundingToken(final ListCallback listener, final CardDetails cardDetails, final CheckDetail checkDetail) {
        this.listener = listener;
        this.exception  = new PridaliaFundingTokenException();
        this.cardDetails = cardDetails;
        this.checkDetail = checkDetail;

        fundingAccounts = new ArrayList();

        // When both inputs are null, usingCard keeps its value from the previous call, but no
        // request is sent in that case.
        if (cardDetails != null) {
            usingCard = true;
        } else if (checkDetail != null) {
            usingCard = false;
            // Saves the check's account type in a static field; for a check, handleResponse builds
            // the label prefix from it instead of the server's funding method.
            AutoPayHelper.cutOffDateText = checkDetail.getFundingAccountType();
        }

        final String requestUrl = serverUrl("pridalia/funding/account/v2");

        logger.debugTagged(logTag, "For url: " + requestUrl);

        if (listener != null && (cardDetails != null || checkDetail != null)) {

            try {

                // buildRequest runs inside this try, so an exception from it or from the header
                // helpers is caught below and reported through onListError.
                final GsonObjectRequest pridaliaRequest = new GsonObjectRequest(
                        Request.Method.POST, requestUrl, buildRequest(),
                        PridaliaFundingTokenRequest.class, PridaliaFundingTokenResponse.class, sessionTokenHeaders(),
                        responseListener(),
                        errorListener(), buildGson());

                logger.infoTagged(logTag,  "Before funding service call" + " Start-->:" + AppUtil.timestamp());
                // Turns off Volley's response cache for this request, so each call goes to the
                // server.
                pridaliaRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(pridaliaRequest);

            } catch (final Exception e) {

                Log.e(logTag, "funding token failed:1 ", e);
                this.listener.onListError(exception);
            }
        } else if (listener != null) {
            // A listener with neither card nor check is reported as an error without any network
            // call, and the exception carries no codes.
            listener.onListError(exception);
        } else {
            logger.errorTagged(logTag, "Some parameter values are null. Please pass in all required arguments");
        }
    }

    /**
     * The header carries the consumer, JWT credentials and a new transaction id. The body carries
     * both card and check details exactly as passed, so one of them may be null, plus the member
     * details.
     */
    private PridaliaFundingTokenRequest buildRequest() {

        final PridaliaFundingTokenRequest pridaliaFundingTokenRequest = new PridaliaFundingTokenRequest();
        final PridaliaRequestHeader pridaliaRequestHeader = new PridaliaRequestHeader();
        final PridaliaFundingTokenRequestBody pridaliaFundingTokenRequestbody = new PridaliaFundingTokenRequestBody();

        pridaliaRequestHeader.setConsumer(claimConsumer());
        pridaliaRequestHeader.setCredentials(dbpJwtCredentials());
        pridaliaRequestHeader.setTransactionId(AppUtil.generateTransactionId());

        pridaliaFundingTokenRequest.setRequestHeader(pridaliaRequestHeader);
        pridaliaFundingTokenRequestbody.setCardDetails(cardDetails);
        pridaliaFundingTokenRequestbody.setCheckDetail(checkDetail);
        pridaliaFundingTokenRequestbody.setMemberDetails(newMemberDetails());

        pridaliaFundingTokenRequest.setRequestBody(pridaliaFundingTokenRequestbody);

        return pridaliaFundingTokenRequest;
    }

    private Gson buildGson() {

        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Makes Gson write null fields as JSON null instead of omitting them.
        gsonBuilder.serializeNulls();

        return gsonBuilder.create();
    }

    private Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {

                handleError(e);
            }
        };
    }

    private Response.Listener responseListener() {

        return new Response.Listener<PridaliaFundingTokenResponse>() {
            @Override
            public void onResponse(final PridaliaFundingTokenResponse response) {

                PridaliaFundingHandler.this.onResponse(response);
            }
        };
    }

    /**
     * Decides by the transaction status code. "0" with a status other than FAILURE is a success,
     * "1" is a reported failure whose codes are extracted, and anything else, or a missing header
     * chain, is a plain error.
     */
    private void handleResponse(final PridaliaFundingTokenResponse response) {

        try {

            if (response == null ||
                response.getResponseHeader() == null ||
                response.getResponseHeader().getTransactionNotification() == null ||
                response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {

                listener.onListError(exception);
                return;
            }
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            switch (statusCode) {
                case "0":

                    if (!response.getResponseHeader().getTransactionNotification()
                            .getStatus().equalsIgnoreCase("FAILURE")) {

                        // Stored under a fixed key, not per member, for later readers of the token
                        // reply.
                        CacheManager.getInstance().put("PRIDALIA_FUNDING_TOKEN_RESP", response);

                        String fundingAccountLabel;
                        // For a card, the label is the capitalized funding method from the reply
                        // followed by " ****" and the last four digits; last four 4321 gives
                        // "<Method> ****4321". For a check, the prefix comes from the account type
                        // saved in requestFundingToken.
                        if (usingCard) {
                            fundingAccountLabel = (AutoPayHelper.capitalize(response.getResponseBody()
                                    .getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingMethod()) + " ****" + response.getResponseBody().getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingAccountLastFourDigit());
                        } else {
                            fundingAccountLabel = (AutoPayHelper.capitalize(AutoPayHelper.cutOffDateText) + " ****" + response.getResponseBody().getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingAccountLastFourDigit());
                        }

                        fundingAccounts.add(fundingAccountLabel);
                        listener.onListLoaded(fundingAccounts);

                    } else {
                        listener.onListError(exception);
                    }

                    // Returning here keeps a "0" reply out of the code extraction below.
                    return;
                case "1":
                    break;
                default:
                    listener.onListError(exception);
                    return;
            }

            // Only status "1" reaches this point, and both codes default to -1. For example, a
            // remark code "500" with a body code that won't parse gives setErrorCodes(500, -1)
            // through the inner catch.
            AIPRespMessages[] statusMessage = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
            StatusMessage[] errorStatusMsg = response.getResponseBody().getPaymentAuthResult().getStatusMessages();
            int statusCodeValue = -1;
            int errorCodeValue = -1;

            if (statusMessage != null) {
                try {
                    statusCodeValue = Integer.valueOf(statusMessage[0].getCode());
                    errorCodeValue = Integer.valueOf(errorStatusMsg[0].getCode());
                    exception.setErrorCodes(statusCodeValue, errorCodeValue);
                    listener.onListError(exception);
                } catch (Exception e1) {
                    exception.setErrorCodes(statusCodeValue, errorCodeValue);
                    listener.onListError(exception);
                }
            } else {
                listener.onListError(exception);
            }

        } catch (Exception e) {
            // Any exception while reading the reply, such as a missing nested object, is logged
            // and reported with whatever codes the exception already holds.
            logger.errorWithThrowable(logTag, e);
            listener.onListError(exception);

        }

    }

    /**
     * Volley network or HTTP failure: reported without error codes, then logged.
     */
    private void handleError(final VolleyError error) {

        listener.onListError(exception);

        logger.infoTagged(logTag,  "After funding token service response End-->:" + AppUtil.timestamp());

        Log.e(logTag, "funding token failed:2 ", error);
    }

    /**
     * Entry point from the Volley success listener; the timing log comes after handling, so it
     * includes the callback's own work.
     */
    private void onResponse(final PridaliaFundingTokenResponse response) {

        handleResponse(response);

        logger.infoTagged(logTag,  "After funding token service response End-->:" + AppUtil.timestamp());

        Log.d(logTag, "funding token response = " + response);
    }

    /**
     * Holder idiom: INSTANCE is created lazily, the first time getInstance touches this class.
     */
    private abstract static class Holder {

        private static final PridaliaFundingHandler INSTANCE = new PridaliaFundingHandler();
    }
}
