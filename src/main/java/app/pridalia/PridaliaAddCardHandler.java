/*
 * Sends a request to add a payment card as a wallet funding source and reports the outcome through
 * a callback. addCard stores the callback, card and a new exception on the single shared instance,
 * then submitRequest builds the POST body and queues it with Volley. The success listener restores
 * that request's callback and exception onto the instance before processResponse sorts the reply
 * by status code into handleSuccess or handleFailure. The error listener reports network failures
 * directly. A successful add may also update static auto-pay flags.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaAddCardException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAddCardRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaAddCardRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAddCardResponse;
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
 * Pridalia funding source add request implementation.
 * Singleton handler that adds a card as a funding source.
 */
public class PridaliaAddCardHandler extends RequestFactory implements LoggerProvider {

    /**
     * Tag passed to the log calls in this class.
     */
    private final String logTag = "PridaliaAddCardHandler";
    /**
     * Exception reported to the callback on failures; each addCard call creates a fresh one, and
     * handleFailure fills in its error codes.
     */
    private PridaliaAddCardException addCardException;
    /**
     * Callback for the current request; each addCard call overwrites it because the instance is
     * shared.
     */
    private WalletFundingCallback listener;
    /**
     * Card passed to the last addCard call; buildRequest reads it and sets its name on card before
     * sending.
     */
    private CardDetails cardDetails;

    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private PridaliaAddCardHandler() {
    }

    public static PridaliaAddCardHandler getInstance() {
        return PridaliaAddCardHandler.SingletonHolder.instance;
    }

    /**
     * A successful add marks enrollment done and clears the registered flag only when a reference
     * ID is loaded and auto-pay is registered; otherwise the static AutoPayHelper flags are left
     * unchanged.
     */
    private static void resetCardFlags() {
        if (AutoPayHelper.isReferenceIdLoaded &&
            AutoPayHelper.isAutoPayRegistered) {
            AutoPayHelper.isEnrollmentDone = true;
            AutoPayHelper.isAutoPayRegistered = false;
        }
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written as JSON nulls, so the check details and funding token that
        // buildRequest sets to null still appear in the body.
        builder.serializeNulls();
        return builder.create();
    }

    private Response.Listener<PridaliaAddCardResponse> createSuccessListener() {
        // Captures the current callback and exception when the request is built, so a later
        // addCard on the shared instance does not redirect this reply.
        final WalletFundingCallback callback = listener;
        final PridaliaAddCardException exception = addCardException;
        return response -> {
            // processResponse and its helpers read the fields rather than the captured values, so
            // the captured pair is written back onto the instance before processing.
            listener = callback;
            addCardException = exception;
            logger.info(logTag, "response = " + response.toString());
            processResponse(response);
            logger.info(logTag, "After AddPaymentMethodHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        };
    }

    private Response.ErrorListener createErrorListener() {
        final WalletFundingCallback callback = listener;
        final PridaliaAddCardException exception = addCardException;
        // Network or parse errors bypass processResponse and report the captured exception
        // directly, with no error codes set.
        return error -> {
            Log.e(logTag, "getErrorListener: " + error.getCause(), error);
            callback.onFundingAccountError(exception);
            logger.error(logTag, "AddPaymentMethodHandler:" + error);
        };
    }

    /**
     * Any exception thrown while walking the response, such as a missing body, falls into the
     * catch and is reported as a plain funding error.
     */
    private void processResponse(PridaliaAddCardResponse response) {
        logger.debug(logTag, response.toString());

        try {
            if ( isValidResponse(response) ) {
                // Status code "0" means success unless the status text says FAILURE; "1" is a
                // failure carrying error codes; any other code is a generic error.
                switch ( response.getResponseHeader().getTransactionNotification().getStatusCode() ) {
                    case "0":
                        // The comparison ignores case, so "failure" also counts; a null status
                        // throws and ends in the catch below.
                        if ( !response.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE") ) {
                            StatusMessage[] statusMessages = response.getResponseBody().getPridaliaResult().getStatusMessages();
                            // A success response with no status messages is handled as a plain
                            // success with no code.
                            if ( statusMessages != null && statusMessages.length > 0 ) {
                                // Only the first status message's code is examined.
                                handleSuccess(statusMessages[0].getCode(), response);
                            } else {
                                handleSuccess(null, response);
                            }
                        } else {
                            listener.onFundingAccountError(addCardException);
                            logger.error(logTag, "AddPaymentMethodHandler failed: INTERNAL SERVER ERROR");
                        }
                        break;
                    // This is the only path that fills error codes on the exception.
                    case "1":
                        handleFailure(response);
                        break;
                    default:
                        listener.onFundingAccountError(addCardException);
                        logger.error(logTag, "AddPaymentMethodHandler failed");
                        break;
                }
            } else {
                // Reached when the response, its header, the transaction notification or its
                // status code is null.
                logger.error(logTag, "AddPaymentMethodHandler is null");
                listener.onFundingAccountError(addCardException);
            }
        } catch (Exception e) {
            logger.wtfObjects(logTag, "13 " + e);
            listener.onFundingAccountError(addCardException);
        }
    }

    /**
     * A null code, as for a reply with no status messages, goes to the success branch.
     */
    private void handleSuccess(String code, PridaliaAddCardResponse response) {
        // "148" marks a card that is already in the wallet
        if ( "148".equalsIgnoreCase(code) ) {
            // A duplicate card is reported through the error callback, with a user message taken
            // from configured error text or, failing that, the local string resource.
            PridaliaException ex = new PridaliaException(3);
            ex.setUserMessage(AppUtil.getErrorMessageOrDefault(
                    "AddPaymentMethod_Duplicate",
                    AppController.getInstance().getString(R.string.add_payment_method_service_duplicate_card)));
            listener.onFundingAccountError(ex);
        } else {
            // The flags are updated before the callback, so the listener sees the new auto-pay
            // state.
            resetCardFlags();
            listener.onFundingAccountLoaded(response.getResponseBody().getWalletFundingAccount());
            logger.debug(logTag, "AddPaymentMethodHandler success");
        }
    }

    private void handleFailure(PridaliaAddCardResponse response) {
        AIPRespMessages[] messages = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
        StatusMessage[] statusMessages = response.getResponseBody().getPridaliaResult().getStatusMessages();
        if ( messages != null ) {
            // Both codes start at -1, so a code that cannot be read stays -1. For example, a
            // remarks code "12" with no status messages throws on the second lookup, and the catch
            // stores 12 and -1.
            int autoPayError = -1, pridaliaApplicationError = -1;
            try {
                // A non-numeric code throws NumberFormatException and an empty array throws on
                // index 0; in either case the catch keeps whatever was parsed so far.
                autoPayError = Integer.valueOf(messages[0].getCode());
                pridaliaApplicationError = Integer.valueOf(statusMessages[0].getCode());
                addCardException.setErrorCodes(autoPayError, pridaliaApplicationError);
            } catch (Exception e) {
                addCardException.setErrorCodes(autoPayError, pridaliaApplicationError);
            }
            listener.onFundingAccountError(addCardException);
        } else {
            // With no remark messages, the exception is reported with the codes it already has,
            // which for a fresh one means none.
            listener.onFundingAccountError(addCardException);
        }
    }

    /**
     * Checks every link needed to reach the status code; the body is not checked here.
     */
    private boolean isValidResponse(PridaliaAddCardResponse response) {
        boolean isValid = false;
        if ( response != null &&
             response.getResponseHeader() != null &&
             response.getResponseHeader().getTransactionNotification() != null &&
             response.getResponseHeader().getTransactionNotification().getStatusCode() != null ) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Call the service for Pridalia request.
     */
    private void submitRequest() {
        // The endpoint path is passed to the inherited serverUrl to form the full URL.
        String url = serverUrl("pridalia/wallet/item/insert/v2");
        logger.debug(logTag, url);

        try {
            // buildRequest runs here before queuing, so an exception in it is caught below and
            // reported to the listener.
            GsonObjectRequest<PridaliaAddCardRequest, PridaliaAddCardResponse> request = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildRequest(),
                    PridaliaAddCardRequest.class,
                    PridaliaAddCardResponse.class,
                    sessionTokenHeaders(),
                    createSuccessListener(),
                    createErrorListener(),
                    createGson());

            logger.info(logTag, "Before AddPaymentMethodHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Responses to this POST are not cached.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            Log.e(logTag, " AddPaymentMethodHandler error: ", e);
            listener.onFundingAccountError(addCardException);
        }
    }

    /**
     * builds request body required for the service.
     *
     * @return the constructed request body
     */
    private PridaliaAddCardRequest buildRequest() {
        PridaliaAddCardRequest pridaliaRequest = new PridaliaAddCardRequest();
        PridaliaRequestHeader reqHeaderBuilt = new PridaliaRequestHeader();
        PridaliaAddCardRequestBody reqBodyBuilt = new PridaliaAddCardRequestBody();

        reqHeaderBuilt.setConsumer(defaultConsumer());
        // The header carries the consumer, the JWT credentials and a newly generated transaction
        // ID.
        reqHeaderBuilt.setCredentials(dbpJwtCredentials());
        reqHeaderBuilt.setTransactionId(AppUtil.generateTransactionId());
        pridaliaRequest.setRequestHeader(reqHeaderBuilt);

        // The nickname is "nickname" followed by the current time in milliseconds, so repeated
        // adds get different nicknames.
        reqBodyBuilt.setNickName("nickname" + new Date().getTime());
        // The email comes from the session store under MEMBER_EMAIL.
        reqBodyBuilt.setEmailAddress(AppController.getInstance().getSessionStore().getValue("MEMBER_EMAIL"));
        // the name on card is always sent as a fixed value
        cardDetails.setNameOnCard("Repub");
        reqBodyBuilt.setCardDetails(cardDetails);
        reqBodyBuilt.setCheckDetail(null);
        reqBodyBuilt.setFundingAccountToken(null);
        // The card becomes the default funding source only when billing data has been loaded.
        reqBodyBuilt.setDefaultFundingSource( AutoPayHelper.isBillingLoaded );
        reqBodyBuilt.setMemberDetails(newMemberDetails());
        pridaliaRequest.setRequestBody(reqBodyBuilt);

        return pridaliaRequest;
    }

    /**
     * The listener, card and a fresh exception are stored on the shared singleton; each request
     * keeps its own listener and exception for its reply.
     */
    public void addCard(WalletFundingCallback listener, CardDetails cardDetails) {
        // The fields are set before the null check, so a rejected call still replaces the stored
        // callback and card.
        this.listener = listener;
        this.cardDetails = cardDetails;
        addCardException = new PridaliaAddCardException();
        // When either argument is null, nothing is sent and no callback is made; only an error is
        // logged.
        if ( this.listener != null && cardDetails != null ) {
            submitRequest();
        } else {
            logger.error(logTag, "Listener must and card details must not be null");
        }
    }

    /**
     * The instance is created when this holder class is first loaded, which happens through
     * getInstance.
     */
    private static abstract class SingletonHolder {
        // to make the Singleton thread safe
        private static final PridaliaAddCardHandler instance = new PridaliaAddCardHandler();
    }
}
