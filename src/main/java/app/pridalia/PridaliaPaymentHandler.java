/*
 * Sends bill payments to the pridalia service, either now or on a schedule date, and reports the
 * outcome to a ListResultCallback. A submit method stores its arguments with a fresh confirmation
 * list and exception, builds a JSON request from them, and queues it as a POST on the shared
 * Volley queue. The funding account comes from the caller or, in the token variants, from a cached
 * funding token response. The response handlers decode the status code and call
 * onListReceived/onListFailed for one-time payments or onDetailReceived/onDetailFailed for
 * scheduled ones, putting numeric error codes in the exception on failure.
 */
package app.pridalia;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaOneTimePaymentException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaSchedulePaymentException;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaOneTimePaymentRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaOneTimePaymentRequestBody;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaRequestHeader;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaSchedulePaymentRequest;
import com.zalderen.bsca.cem.data.model.request.pridalia.PridaliaSchedulePaymentRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaFundingTokenResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaOneTimePaymentResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaSchedulePaymentResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaSchedulePaymentResponseBody;
import com.zalderen.bsca.cem.data.model.response.pridalia.StatusMessage;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.pridalia.callback.ListResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestFactory;
import app.logging.LoggerProvider;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;
import app.autopay.AutoPayHelper;

/**
 * Shared singleton. Each submit method overwrites the listener, amount, date, funding account,
 * confirmation list and exception fields; its request's answer puts back the listener, list and
 * exception of that submit, so a response reports to the callback that sent it.
 */
public class PridaliaPaymentHandler extends RequestFactory implements LoggerProvider {
    /**
     * Tag for the android.util.Log calls and for the tagged calls on the inherited logger.
     */
    private final String logTag = "PridaliaPaymentHandler";
    /**
     * Raw list of confirmation strings. Each submit starts a new empty list, and a success
     * response appends one code before handing the list to the callback: the confirmation code for
     * one-time payments, the reference code for scheduled ones.
     */
    private List confirmations;
    /**
     * Set only by the two submits that take an account. The token submits leave it holding its
     * last value and read the cached token response instead.
     */
    private WalletFundingAccount fundingAccount;
    /**
     * Callback of the latest submit, or of the request whose answer is being handled, because the
     * listener factories restore it before each handler runs.
     */
    private ListResultCallback listener;
    /**
     * Created fresh by each one-time submit. The handlers fill its error details and pass this
     * same object to onListFailed.
     */
    private PridaliaOneTimePaymentException oneTimeException;
    /**
     * Amount string passed through to the request body as given, with no parsing or range check
     * here.
     */
    private String paymentAmount;
    /**
     * Date string used only by the schedule builders; it is copied into the body unparsed.
     */
    private String scheduleDate;
    /**
     * Created fresh by each schedule submit and passed to onDetailFailed on any schedule failure.
     */
    private PridaliaSchedulePaymentException scheduleException;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private PridaliaPaymentHandler() {
    }

    /**
     * serializeNulls makes Gson write null fields as JSON null instead of dropping them, so a null
     * funding token from the token builders still appears as a key in the body.
     */
    private Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        return builder.create();
    }

    /**
     * Reads paymentAmount and fundingAccount as set by submitOneTimePayment. That submit checks
     * fundingAccount for null before getting here, so the getter calls on it cannot fail on a null
     * account.
     */
    private PridaliaOneTimePaymentRequest buildOneTimePaymentRequest() {
        PridaliaOneTimePaymentRequest request = new PridaliaOneTimePaymentRequest();
        PridaliaRequestHeader header = new PridaliaRequestHeader();
        PridaliaOneTimePaymentRequestBody body = new PridaliaOneTimePaymentRequestBody();
        // Consumer and credentials come from inherited helpers; the header is the same for all
        // four builders.
        header.setConsumer(claimConsumer());
        header.setCredentials(dbpJwtCredentials());
        // A new transaction id on every build, so two submits of the same amount still carry
        // distinct ids.
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        body.setPaymentAmount(this.paymentAmount);
        body.setPaymentCustomList(billingCustomList());
        body.setFundingAccountToken(this.fundingAccount.getFundingAccountToken());
        body.setTransactionNote("walletpayment");
        // Duplicate payments are refused by flag; the note and payment type are fixed strings.
        body.setAllowDuplicatePayment(false);
        body.setPaymentType("BILL_PAYMENT");
        body.setPaymentAccountLastFourDigit(this.fundingAccount.getFundingAccountLastFourDigit());
        // Copies the static AutoPayHelper flag as it stands at build time, not at submit time of
        // any earlier request.
        body.setAddToWallet(AutoPayHelper.isReferenceIdLoaded);
        // The security code is set only when AutoPayHelper.previousBalanceText holds non-blank
        // text; otherwise the body keeps its default for that field.
        if (!AppUtil.isNullOrBlank(AutoPayHelper.previousBalanceText)) {
            body.setSecurityCode(AutoPayHelper.previousBalanceText);
        }
        // Email is read from the session store under MEMBER_EMAIL on every build.
        body.setEmailAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        Log.d(this.logTag, request.toString());
        return request;
    }

    /**
     * Same body as buildOneTimePaymentRequest, except that the token and last four digits come
     * from the response cached under PRIDALIA_FUNDING_TOKEN_RESP rather than from fundingAccount.
     */
    private PridaliaOneTimePaymentRequest buildOneTimePaymentRequestFromToken() {
        PridaliaOneTimePaymentRequest request = new PridaliaOneTimePaymentRequest();
        PridaliaRequestHeader header = new PridaliaRequestHeader();
        PridaliaOneTimePaymentRequestBody body = new PridaliaOneTimePaymentRequestBody();
        header.setConsumer(claimConsumer());
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        body.setPaymentAmount(this.paymentAmount);
        body.setPaymentCustomList(billingCustomList());
        PridaliaFundingTokenResponse pridaliaFundingTokenResponse = (PridaliaFundingTokenResponse) CacheManager.getInstance().get("PRIDALIA_FUNDING_TOKEN_RESP");
        // With no cached response or no body, both fields are sent as null instead of failing
        // here. A null deeper in the validation-result chain throws, and
        // submitOneTimePaymentFromToken's catch reports that through onListFailed.
        if (pridaliaFundingTokenResponse == null || pridaliaFundingTokenResponse.getResponseBody() == null) {
            body.setFundingAccountToken(null);
            body.setPaymentAccountLastFourDigit(null);
        } else {
            body.setFundingAccountToken(pridaliaFundingTokenResponse.getResponseBody().getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingAccountToken());
            body.setPaymentAccountLastFourDigit(pridaliaFundingTokenResponse.getResponseBody().getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingAccountLastFourDigit());
        }
        body.setTransactionNote("walletpayment");
        body.setAllowDuplicatePayment(false);
        body.setPaymentType("BILL_PAYMENT");
        body.setAddToWallet(AutoPayHelper.isReferenceIdLoaded);
        if (!AppUtil.isNullOrBlank(AutoPayHelper.previousBalanceText)) {
            body.setSecurityCode(AutoPayHelper.previousBalanceText);
        }
        body.setEmailAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        Log.d(this.logTag, request.toString());
        return request;
    }

    /**
     * Scheduled body: it adds the schedule date but sets no note, duplicate flag, payment type,
     * last four digits or security code, unlike the one-time body.
     */
    private PridaliaSchedulePaymentRequest buildSchedulePaymentRequest() {
        PridaliaSchedulePaymentRequest request = new PridaliaSchedulePaymentRequest();
        PridaliaRequestHeader header = new PridaliaRequestHeader();
        PridaliaSchedulePaymentRequestBody body = new PridaliaSchedulePaymentRequestBody();
        header.setConsumer(claimConsumer());
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        body.setPaymentAmount(this.paymentAmount);
        body.setPaymentCustomList(billingCustomList());
        body.setPaymentScheduleDate(this.scheduleDate);
        body.setFundingAccountToken(this.fundingAccount.getFundingAccountToken());
        body.setAddToWallet(AutoPayHelper.isReferenceIdLoaded);
        body.setEmailAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        Log.d(this.logTag, request.toString());
        return request;
    }

    /**
     * Token variant of the scheduled build. Only the funding token comes from the cache, and no
     * last four digits are set.
     */
    private PridaliaSchedulePaymentRequest buildSchedulePaymentRequestFromToken() {
        PridaliaSchedulePaymentRequest request = new PridaliaSchedulePaymentRequest();
        PridaliaRequestHeader header = new PridaliaRequestHeader();
        PridaliaSchedulePaymentRequestBody body = new PridaliaSchedulePaymentRequestBody();
        header.setConsumer(claimConsumer());
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        body.setPaymentAmount(this.paymentAmount);
        body.setPaymentCustomList(billingCustomList());
        body.setPaymentScheduleDate(this.scheduleDate);
        PridaliaFundingTokenResponse pridaliaFundingTokenResponse = (PridaliaFundingTokenResponse) CacheManager.getInstance().get("PRIDALIA_FUNDING_TOKEN_RESP");
        // A missing cached response or body sends a null token. A null further down the chain
        // throws into the schedule submit's catch and becomes onDetailFailed.
        if (pridaliaFundingTokenResponse == null || pridaliaFundingTokenResponse.getResponseBody() == null) {
            body.setFundingAccountToken(null);
        } else {
            body.setFundingAccountToken(pridaliaFundingTokenResponse.getResponseBody().getFundingAccountValidationResult().getPridaliaFundingTokenFundingAccount().getFundingAccountToken());
        }
        body.setAddToWallet(AutoPayHelper.isReferenceIdLoaded);
        body.setEmailAddress(AppController.getInstance().getSessionStore().getString("MEMBER_EMAIL"));
        body.setMemberDetails(newMemberDetails());
        request.setRequestBody(body);
        Log.d(this.logTag, request.toString());
        return request;
    }

    /**
     * Turns a one-time response into callback calls: onListReceived with the confirmation list on
     * success, otherwise onListFailed with oneTimeException. The outer catch turns any unexpected
     * exception, such as a null body on a success status, into onListFailed.
     */
    private void handleOneTimePaymentResponse(PridaliaOneTimePaymentResponse pridaliaOneTimePaymentResponse) {
        AIPRespMessages[] remarks;
        try {
            // A missing link anywhere between the response and its status code counts as failure,
            // and the exception carries no error details.
            if (pridaliaOneTimePaymentResponse == null || pridaliaOneTimePaymentResponse.getResponseHeader() == null || pridaliaOneTimePaymentResponse.getResponseHeader().getTransactionNotification() == null || pridaliaOneTimePaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                this.listener.onListFailed(oneTimeException);
                return;
            }
            String statusCode = pridaliaOneTimePaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            // "0" is success, "1" is a failure carrying error codes
            int statusIndex = -1;
            // String.hashCode of a one-character string is that character's value, so 48 matches
            // "0" and 49 matches "1"; equals confirms the match. Any other code, for example "2",
            // leaves statusIndex at -1.
            int hashCode = statusCode.hashCode();
            if (hashCode != 48) {
                if (hashCode == 49 && statusCode.equals("1")) {
                    statusIndex = 1;
                }
            } else if (statusCode.equals("0")) {
                statusIndex = 0;
            }
            if (statusIndex == 0) {
                // A "0" code still fails when the notification status reads FAILURE in any letter
                // case. A null status throws into the outer catch.
                if (!pridaliaOneTimePaymentResponse.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE")) {
                    // Authorized-but-declined case: the user message comes from the error-message
                    // lookup keyed payment_declined, with the given text as the fallback.
                    if (pridaliaOneTimePaymentResponse.getResponseBody().getPaymentAuthorizationStatus().equalsIgnoreCase("DECLINED")) {
                        oneTimeException.setUserMessage(AppUtil.getErrorMessageOrDefault("payment_declined", "QES_Your payment was declined, please try a different payment method "));
                        this.listener.onListFailed(oneTimeException);
                        return;
                    }
                    // Appends to the list captured at submit, so the callback receives a
                    // one-element list holding this confirmation code.
                    this.confirmations.add(pridaliaOneTimePaymentResponse.getResponseBody().getConfirmationCode());
                    this.listener.onListReceived(this.confirmations);
                    logger.debugTagged(this.logTag, "FiserveOneTimePayment success");
                    return;
                }
                this.listener.onListFailed(oneTimeException);
            } else if (statusIndex != 1) {
                this.listener.onListFailed(oneTimeException);
            } else {
                int code = -1;
                if (pridaliaOneTimePaymentResponse.getResponseHeader() == null) {
                    this.listener.onListFailed(oneTimeException);
                    return;
                }
                // Status "1": the remark messages carry the aip code as text. A null remarks
                // object throws into the outer catch; a null array is caught at the parse below.
                remarks = pridaliaOneTimePaymentResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                if (pridaliaOneTimePaymentResponse.getResponseBody() != null) {
                    // With a body present, the payment auth result's status messages supply the
                    // second code and the description. A null auth result throws into the outer
                    // catch.
                    StatusMessage[] statusMessages = pridaliaOneTimePaymentResponse.getResponseBody().getPaymentAuthResult().getStatusMessages();
                    int aipCode;
                    try {
                        // A null, empty or non-numeric first remark code reports -1, -1 and an
                        // empty description; for example, code "E12" gives -1, -1, "".
                        aipCode = Integer.valueOf(remarks[0].getCode());
                    } catch (Exception e) {
                        this.oneTimeException.setErrorDetails(-1, -1, "");
                        this.listener.onListFailed(this.oneTimeException);
                        return;
                    }
                    int pridaliaCode = -1;
                    String description = "";
                    // If the status messages are null, empty or non-numeric, the catch still
                    // reports aipCode, keeping pridaliaCode -1 and whatever description was read
                    // before the throw.
                    try {
                        pridaliaCode = Integer.valueOf(statusMessages[0].getCode());
                        description = statusMessages[0].getDescription();
                        this.oneTimeException.setErrorDetails(aipCode, pridaliaCode, description);
                        this.listener.onListFailed(this.oneTimeException);
                    } catch (Exception e) {
                        this.oneTimeException.setErrorDetails(aipCode, pridaliaCode, description);
                        this.listener.onListFailed(this.oneTimeException);
                    }
                } else {
                    // Without a body only the aip code is reported. If parsing fails, code stays
                    // -1, so remark "503" reports 503, -1, "" while "abc" reports -1, -1, "".
                    try {
                        try {
                            code = Integer.valueOf(remarks[0].getCode());
                            this.oneTimeException.setErrorDetails(code, -1, "");
                            this.listener.onListFailed(this.oneTimeException);
                        } catch (Exception e) {
                            this.oneTimeException.setErrorDetails(code, -1, "");
                            this.listener.onListFailed(this.oneTimeException);
                        }
                    } catch (Exception e) {
                        this.listener.onListFailed(this.oneTimeException);
                    }
                }
            }
        } catch (Exception e) {
            this.listener.onListFailed(oneTimeException);
        }
    }

    /**
     * Decodes status codes the same way as handleOneTimePaymentResponse but reports through
     * onDetailReceived/onDetailFailed with scheduleException. Success has no authorization-status
     * check, and the outer catch logs the throwable before reporting.
     */
    private void handleSchedulePaymentResponse(PridaliaSchedulePaymentResponse pridaliaSchedulePaymentResponse) {
        try {
            if (pridaliaSchedulePaymentResponse == null || pridaliaSchedulePaymentResponse.getResponseHeader() == null || pridaliaSchedulePaymentResponse.getResponseHeader().getTransactionNotification() == null || pridaliaSchedulePaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
                this.listener.onDetailFailed(this.scheduleException);
                return;
            }
            String statusCode = pridaliaSchedulePaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            // "0" is success, "1" is a failure carrying error codes
            int statusIndex = -1;
            int hashCode = statusCode.hashCode();
            if (hashCode != 48) {
                if (hashCode == 49 && statusCode.equals("1")) {
                    statusIndex = 1;
                }
            } else if (statusCode.equals("0")) {
                statusIndex = 0;
            }
            if (statusIndex == 0) {
                if (!pridaliaSchedulePaymentResponse.getResponseHeader().getTransactionNotification().getStatus().equalsIgnoreCase("FAILURE")) {
                    // A null body on a success status throws here and ends in the outer catch as a
                    // failure.
                    this.confirmations.add(pridaliaSchedulePaymentResponse.getResponseBody().getReferenceCode());
                    this.listener.onDetailReceived(this.confirmations);
                    return;
                }
                this.listener.onDetailFailed(this.scheduleException);
            } else if (statusIndex != 1) {
                this.listener.onDetailFailed(this.scheduleException);
            } else {
                // getRemarks() must be non-null or the outer catch takes over; only the messages
                // array itself may be null, and that is tested below.
                AIPRespMessages[] remarks = pridaliaSchedulePaymentResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                PridaliaSchedulePaymentResponseBody responseBody = pridaliaSchedulePaymentResponse.getResponseBody();
                String description = "";
                StatusMessage[] statusMessages;
                int aipCode;
                int pridaliaCode = -1;
                // With a body, aipCode starts at -1 and is filled from the remarks below. Without
                // one it is parsed at once, so a null array or a non-numeric code throws straight
                // to the outer catch.
                if (responseBody != null) {
                    statusMessages = pridaliaSchedulePaymentResponse.getResponseBody().getPaymentAuthResult().getStatusMessages();
                    aipCode = -1;
                } else {
                    aipCode = Integer.valueOf(remarks[0].getCode());
                    this.scheduleException.setErrorDetails(aipCode, -1, "");
                    statusMessages = null;
                }
                // Parses the first remark code again. If that throws, the catch reports aipCode as
                // it stood, which is -1 when a body exists; for example, remark "X1" with a body
                // reports -1, -1, "". With remark "400" and status code "A7" the report is 400,
                // -1, "".
                if (remarks != null) {
                    try {
                        aipCode = Integer.valueOf(remarks[0].getCode());
                        // A null or empty status-message array keeps pridaliaCode at -1 and the
                        // description empty, without throwing.
                        if (statusMessages != null && statusMessages.length > 0) {
                            pridaliaCode = Integer.valueOf(statusMessages[0].getCode());
                            description = statusMessages[0].getDescription();
                        }
                        this.scheduleException.setErrorDetails(aipCode, pridaliaCode, description);
                        this.listener.onDetailFailed(this.scheduleException);
                    } catch (Exception e) {
                        this.scheduleException.setErrorDetails(aipCode, pridaliaCode, description);
                        this.listener.onDetailFailed(this.scheduleException);
                    }
                } else {
                    this.listener.onDetailFailed(this.scheduleException);
                }
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(this.logTag, e);
            this.listener.onDetailFailed(this.scheduleException);
        }
    }

    /**
     * Every transport error reports aip code 504 with pridalia code -1, whatever the VolleyError
     * holds. The listener is notified before logging.
     */
    private void onOneTimeError(VolleyError volleyError) {
        this.oneTimeException.setErrorDetails(504, -1, "");
        this.listener.onListFailed(this.oneTimeException);
        // This end timestamp pairs with the Before log written when the request was queued.
        logger.infoTagged(this.logTag, "After PridaliaOneTimePaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        Log.e(this.logTag, "one time payment failed:2 ", volleyError);
    }

    /**
     * Volley calls this through oneTimeResponseListener after the captured fields are restored, so
     * the handler reads that submit's callback, list and exception.
     */
    private void onOneTimeResponse(PridaliaOneTimePaymentResponse pridaliaOneTimePaymentResponse) {
        handleOneTimePaymentResponse(pridaliaOneTimePaymentResponse);
        logger.infoTagged(this.logTag, "After PridaliaOneTimePaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        Log.d(this.logTag, "one time payment response = " + pridaliaOneTimePaymentResponse);
    }

    /**
     * Transport errors for schedules set no error details: scheduleException is reported as the
     * submit created it, unlike the one-time path.
     */
    private void onScheduleError(VolleyError volleyError) {
        this.listener.onDetailFailed(this.scheduleException);
        logger.infoTagged(this.logTag, "After SchedulePaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        Log.e(this.logTag, "schedule payment failed:2 ", volleyError);
    }

    /**
     * Called through scheduleResponseListener after restoring that submit's fields; logging
     * happens only after the callback has run.
     */
    private void onScheduleResponse(PridaliaSchedulePaymentResponse pridaliaSchedulePaymentResponse) {
        handleSchedulePaymentResponse(pridaliaSchedulePaymentResponse);
        logger.infoTagged(this.logTag, "After SchedulePaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        Log.d(this.logTag, "schedule payment response = " + pridaliaSchedulePaymentResponse);
    }

    /**
     * Returns the one shared handler. It is created once, when InstanceHolder is first loaded by
     * this call.
     */
    public static PridaliaPaymentHandler getInstance() {
        return  PridaliaPaymentHandler.InstanceHolder.instance;
    }

    // Each answer goes back to the callback, confirmation list and exception of the submit that
    // sent its request, even when a later submit has replaced them meanwhile.
    private Response.ErrorListener oneTimeErrorListener() {
        // Captures the fields now, while they still belong to the submit building this request.
        // Reading this.listener inside the lambda would instead see whichever submit ran last.
        // Confirmations are not captured because the error path never reads them.
        ListResultCallback callback = this.listener;
        PridaliaOneTimePaymentException exception = this.oneTimeException;
        return  error -> { this.listener = callback; this.oneTimeException = exception; onOneTimeError(error); };
    }

    /**
     * Raw listener; the cast to PridaliaOneTimePaymentResponse relies on GsonObjectRequest parsing
     * into the response class it was given.
     */
    private Response.Listener oneTimeResponseListener() {
        ListResultCallback callback = this.listener;
        List list = this.confirmations;
        PridaliaOneTimePaymentException exception = this.oneTimeException;
        return  response -> { this.listener = callback; this.confirmations = list; this.oneTimeException = exception; onOneTimeResponse((PridaliaOneTimePaymentResponse) response); };
    }

    /**
     * Schedule counterpart of oneTimeErrorListener. It restores only the callback and
     * scheduleException, since onScheduleError reads nothing else.
     */
    private Response.ErrorListener scheduleErrorListener() {
        ListResultCallback callback = this.listener;
        PridaliaSchedulePaymentException exception = this.scheduleException;
        return  error -> { this.listener = callback; this.scheduleException = exception; onScheduleError(error); };
    }

    /**
     * Schedule counterpart of oneTimeResponseListener, restoring the list that a success response
     * appends the reference code to.
     */
    private Response.Listener scheduleResponseListener() {
        ListResultCallback callback = this.listener;
        List list = this.confirmations;
        PridaliaSchedulePaymentException exception = this.scheduleException;
        return  response -> { this.listener = callback; this.confirmations = list; this.scheduleException = exception; onScheduleResponse((PridaliaSchedulePaymentResponse) response); };
    }

    /**
     * Stores the arguments and a fresh list and exception before validating, so even a rejected
     * call overwrites the shared fields. A null callback is only logged; a null amount or account
     * is reported through onListFailed.
     */
    public void submitOneTimePayment(ListResultCallback listResultCallback, String amount, WalletFundingAccount walletFundingAccount) {
        this.listener = listResultCallback;
        this.paymentAmount = amount;
        this.fundingAccount = walletFundingAccount;
        this.confirmations = new ArrayList();
        this.oneTimeException = new PridaliaOneTimePaymentException();
        String serverUrl = serverUrl("pridalia/payments/v2");
        logger.debugTagged(this.logTag, "For url: " + serverUrl);
        if (this.listener == null || this.paymentAmount == null || this.fundingAccount == null) {
            ListResultCallback callback = this.listener;
            if (callback != null) {
                callback.onListFailed(this.oneTimeException);
            } else {
                Log.e(this.logTag, "Some parameter values are null. Please pass in all required arguments.");
            }
        } else {
            try {
                // Method 1 is Volley's POST. Java evaluates arguments left to right, so the body
                // is built from the fields just set before the listener factories capture them.
                // Any exception thrown during building is reported through onListFailed.
                GsonObjectRequest gsonObjectRequest = new GsonObjectRequest(1, serverUrl, buildOneTimePaymentRequest(), PridaliaOneTimePaymentRequest.class, PridaliaOneTimePaymentResponse.class, requestHeaders(), oneTimeResponseListener(), oneTimeErrorListener(), buildGson());
                logger.infoTagged(this.logTag, "Before MakeOneTimePaymentRequest -->:" + AppUtil.getCurrentTimestamp());
                // Volley response caching is off, so each submit's answer comes from the server.
                gsonObjectRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
            } catch (Exception e) {
                Log.e(this.logTag, "one time payment failed:1 ", e);
                this.listener.onListFailed(this.oneTimeException);
            }
        }
    }

    /**
     * Needs no funding account: the builder takes the token from the cache, and fundingAccount
     * keeps its previous value. Only a null callback or amount is rejected.
     */
    public void submitOneTimePaymentFromToken(ListResultCallback listResultCallback, String amount) {
        this.listener = listResultCallback;
        this.paymentAmount = amount;
        this.confirmations = new ArrayList();
        this.oneTimeException = new PridaliaOneTimePaymentException();
        String serverUrl = serverUrl("pridalia/payments/v2");
        logger.debugTagged(this.logTag, "For url: " + serverUrl);
        if (this.listener == null || this.paymentAmount == null) {
            ListResultCallback callback = this.listener;
            if (callback != null) {
                callback.onListFailed(this.oneTimeException);
            } else {
                Log.e(this.logTag, "Some parameter values are null. Please pass in all required arguments.");
            }
        } else {
            try {
                GsonObjectRequest gsonObjectRequest = new GsonObjectRequest(1, serverUrl, buildOneTimePaymentRequestFromToken(), PridaliaOneTimePaymentRequest.class, PridaliaOneTimePaymentResponse.class, requestHeaders(), oneTimeResponseListener(), oneTimeErrorListener(), buildGson());
                logger.infoTagged(this.logTag, "Before MakeOneTimePaymentRequest -->:" + AppUtil.getCurrentTimestamp());
                gsonObjectRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
            } catch (Exception e) {
                Log.e(this.logTag, "one time payment failed:1 ", e);
                this.listener.onListFailed(this.oneTimeException);
            }
        }
    }

    /**
     * The date is required as well. Failures go to onDetailFailed, and an exception while building
     * or queuing is reported without being logged, unlike in the one-time submits.
     */
    public void submitSchedulePayment(ListResultCallback listResultCallback, String amount, String date, WalletFundingAccount walletFundingAccount) {
        this.listener = listResultCallback;
        this.paymentAmount = amount;
        this.scheduleDate = date;
        this.fundingAccount = walletFundingAccount;
        this.scheduleException = new PridaliaSchedulePaymentException();
        this.confirmations = new ArrayList();
        String serverUrl = serverUrl("pridalia/schedule/payment/insert/v2");
        logger.debugTagged(this.logTag, "For url: " + serverUrl);
        // Any null among callback, amount, date and account stops the submit before anything is
        // queued.
        if (this.listener == null || this.paymentAmount == null || this.scheduleDate == null || this.fundingAccount == null) {
            ListResultCallback callback = this.listener;
            if (callback != null) {
                callback.onDetailFailed(this.scheduleException);
            } else {
                logger.errorTagged(this.logTag, "Some parameter values are null. Please pass in all required arguments");
            }
        } else {
            try {
                GsonObjectRequest gsonObjectRequest = new GsonObjectRequest(1, serverUrl, buildSchedulePaymentRequest(), PridaliaSchedulePaymentRequest.class, PridaliaSchedulePaymentResponse.class, requestHeaders(), scheduleResponseListener(), scheduleErrorListener(), buildGson());
                logger.infoTagged(this.logTag, "Before SchedulePayment service call Start-->:" + AppUtil.getCurrentTimestamp());
                gsonObjectRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
            } catch (Exception e) {
                this.listener.onDetailFailed(this.scheduleException);
            }
        }
    }

    /**
     * Token variant of the schedule submit. It rejects only a null callback, amount or date; the
     * funding token is read from the cache inside the builder.
     */
    public void submitSchedulePaymentFromToken(ListResultCallback listResultCallback, String amount, String date) {
        this.listener = listResultCallback;
        this.paymentAmount = amount;
        this.scheduleDate = date;
        this.confirmations = new ArrayList();
        this.scheduleException = new PridaliaSchedulePaymentException();
        String serverUrl = serverUrl("pridalia/schedule/payment/insert/v2");
        logger.debugTagged(this.logTag, "For url: " + serverUrl);
        if (this.listener == null || this.paymentAmount == null || this.scheduleDate == null) {
            ListResultCallback callback = this.listener;
            if (callback != null) {
                callback.onDetailFailed(this.scheduleException);
            } else {
                logger.errorTagged(this.logTag, "Some parameter values are null. Please pass in all required arguments");
            }
        } else {
            try {
                GsonObjectRequest gsonObjectRequest = new GsonObjectRequest(1, serverUrl, buildSchedulePaymentRequestFromToken(), PridaliaSchedulePaymentRequest.class, PridaliaSchedulePaymentResponse.class, requestHeaders(), scheduleResponseListener(), scheduleErrorListener(), buildGson());
                logger.infoTagged(this.logTag, "Before SchedulePayment service call Start-->:" + AppUtil.getCurrentTimestamp());
                gsonObjectRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
            } catch (Exception e) {
                this.listener.onDetailFailed(this.scheduleException);
            }
        }
    }

    /**
     * Holder class: its static field is initialized when getInstance first touches this class, and
     * it is never instantiated.
     */
    private abstract static class InstanceHolder {
        private static final  PridaliaPaymentHandler instance = new  PridaliaPaymentHandler();
    }
}
