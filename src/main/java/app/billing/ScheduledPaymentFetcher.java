/*
 * Loads a member's scheduled payments and past payment info from two endpoints and reports one
 * merged list to a ScheduledPaymentsView. fetchSchedule and fetchPaymentInfo each queue a request.
 * Each response or error ends by setting its own state field to "0" or "1" and calling tryMerge,
 * which acts only once both states are set. tryMerge then merges the stored responses, picks a
 * view callback from the pair of states, and clears both states. The callback field is shared by
 * both fetch methods and replaced by whichever is called last.
 */
package app.billing;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.payment.ScheduledPaymentsView;
import app.request.RequestFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.CustomerIdentificationRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentHistoryRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentHistoryRequestBody;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestBody;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestContainer;
import com.zalderen.bsca.cem.data.model.response.AIPRemarks;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.BillingMessages;
import com.zalderen.bsca.cem.data.model.response.BillingRemarks;
import com.zalderen.bsca.cem.data.model.response.BillingTransactionNotification;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.pridalia.GetSchedulePaymentResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.GetSchedulePaymentResponseHeader;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ScheduledPaymentFetcher extends RequestFactory implements LoggerProvider {
    private static final String TAG = "u4.m";

    /**
     * Assigned only by setSchedule, and null until a schedule response has been accepted. tryMerge
     * reads it.
     */
    private GetSchedulePaymentResponse scheduleResponse = null;
    /**
     * Assigned only by setPaymentInfo, and null until a payment-info response has been accepted.
     * tryMerge reads it.
     */
    private PaymentInfoResposneContainer paymentInfoResponse = null;

    // "" = no answer yet, "0" = received, "1" = failed
    private String scheduleState = "", paymentInfoState = "";

    /**
     * Sets hasNotFound when the first message's code is "404" in any letter case. Only element
     * zero is examined, and a null array leaves the flag as it was.
     */
    private void checkNotFoundMessages(AIPRespMessages[] messages) {
        if (messages != null && "404".equalsIgnoreCase(messages[0].getCode())) {
            hasNotFound = true;
        }
    }

    /**
     * Reads the transactionNotification field, so it relies on handleScheduleHeader having
     * assigned that field earlier in the same pass.
     */
    private void checkRemarks() {
        AIPRemarks remarks = transactionNotification.getRemarks();
        if (remarks != null) {
            AIPRespMessages[] mx = remarks.getMessages();
            checkNotFoundMessages(mx);
        }
    }

    /**
     * This reorders a month-first date with one-character separators into year-month-day. For
     * example, "03/15/2024" becomes "2024-03-15". Null or input of nine characters or fewer yields
     * "".
     */
    private String formatDate(String rawDate) {
        String dt = "";
        // Only the first ten characters are used, and the separators are not checked. For example,
        // "03/15/2024 10:00" and "03-15-2024" both give "2024-03-15".
        if (rawDate != null && rawDate.length() > 9) {
            String m = rawDate.substring(0, 2);
            String d = rawDate.substring(3, 5);
            String y = rawDate.substring(6, 10);
            dt = y + "-" + m + "-" + d;
        }
        return dt;
    }

    /**
     * A Gson with default settings, shared by neither request; each fetch builds its own.
     */
    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * Uses the same header scheme as the cancel request. The body carries only member details
     * (subscriber id, "mobile", "on") and no date range.
     */
    private PaymentHistoryRequest buildHistoryRequest() {
        PaymentHistoryRequest request = new PaymentHistoryRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(mobileConsumer());
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(requestHeader);

        PaymentHistoryRequestBody requestBody = new PaymentHistoryRequestBody();

        MemberDetails details = new MemberDetails();
        details.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        details.setUiChannel("mobile");
        details.setLobId("on");
        requestBody.setMemberDetails(details);
        request.setRequestBody(requestBody);

        return request;
    }

    /**
     * Marks the payment-info half as failed, then lets tryMerge check whether the schedule half
     * has also answered.
     */
    private void onInfoFailed() {
        paymentInfoState = "1";
        tryMerge();
    }

    /**
     * Builds the same payload as PaymentInfoFetcher: a month count since d, customer type
     * "SUBSCRIBER", and one identification entry from MemberInfo. The body is attached after the
     * container wraps the same request object.
     */
    private PaymentInfoRequestContainer buildPaymentInfoRequest(Date d) {
        PaymentInfoRequest getPayments = new PaymentInfoRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(authenticationConsumer());
        requestHeader.setCredentials(paymentCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        getPayments.setRequestHeader(requestHeader);
        PaymentInfoRequestBody body = new PaymentInfoRequestBody();
        body.setCustomerType("SUBSCRIBER");
        body.setNumberOfMonths(Integer.toString(BillingCalculator.countMonthsSince(d)));

        CustomerIdentificationRequest customerIdentificationRequest = new CustomerIdentificationRequest();
        List<CustomerIdentificationRequest> list = new ArrayList<>();
        list.add(customerIdentificationRequest);

        customerIdentificationRequest.setId(MemberInfo.getInstance().getSvcExternalUserId());
        customerIdentificationRequest.setIdType(MemberInfo.getInstance().getSvcExternalUserType());
        CustomerIdentificationRequest[] customerIdentificationRequestArray =
                list.toArray(new CustomerIdentificationRequest[list.size()]);
        body.setCustomerIdentification(customerIdentificationRequestArray);

        PaymentInfoRequestContainer paymentInfoRequestContainer = new PaymentInfoRequestContainer();
        paymentInfoRequestContainer.setGetPaymentDetails(getPayments);

        getPayments.setRequestBody(body);
        return paymentInfoRequestContainer;
    }

    /**
     * Keeps every entry except non-null ones whose status is non-blank and equal to "Completed" in
     * any letter case. For example, statuses "Completed", "Pending" and blank, plus a null entry,
     * leave "Pending", the blank one and the null entry. A null response or body gives an empty
     * list.
     */
    private ArrayList filterPendingPayments(GetSchedulePaymentResponse response) {
        ArrayList list = new ArrayList();
        if (response != null && response.getResponseBody() != null) {
            ScheduledPayment[] payments = response.getResponseBody().getScheduledPayments();
            if (payments != null && payments.length > 0) {
                for (int i = 0; i < payments.length; i++) {
                    if (payments[i] != null
                            && !(AppUtil.isNullOrBlank(payments[i].getStatus()))
                            && "Completed".equalsIgnoreCase(payments[i].getStatus())) {
                        // Skip
                    } else
                        list.add(payments[i]);
                }
            }
        }
        return list;
    }

    /**
     * Marks the schedule half as failed, then lets tryMerge check whether the payment-info half
     * has also answered.
     */
    private void onScheduleFailed() {
        scheduleState = "1";
        tryMerge();
    }

    /**
     * Reset at the start of handleSchedule. It becomes true for status code "0", or for "1" with a
     * 404 remark, and decides whether the schedule response is accepted.
     */
    private boolean hasNotFound;

    /**
     * Notification of the schedule response currently being handled. It is kept in a field so that
     * checkRemarks can read it.
     */
    private TransactionNotification transactionNotification;

    /**
     * The field must be assigned before handleStatusCode runs, because checkRemarks reads it. A
     * null notification or status code leaves hasNotFound false.
     */
    private void handleScheduleHeader(GetSchedulePaymentResponseHeader header) {

        transactionNotification = header.getTransactionNotification();
        if (transactionNotification != null) {
            String statusCode = transactionNotification.getStatusCode();
            if (statusCode != null) {
                handleStatusCode(statusCode);
            }
        }
    }

    /**
     * Result of the latest completed merge; tryMerge replaces it on each round.
     */
    private ArrayList mergedPayments;
    private ScheduledPaymentsView callback;

    /**
     * Used when only the payment-info half succeeded. An empty or null merge produces no callback
     * at all for that round.
     */
    private void notifyFound() {
        if (mergedPayments != null && !mergedPayments.isEmpty()) {
            callback.onPaymentsUpdated(mergedPayments);
        }
    }

    /**
     * A non-empty merge goes to onPaymentsLoaded; an empty one goes to onLoadFailed.
     */
    private void notifyResult() {
        if (mergedPayments != null && !mergedPayments.isEmpty()) {
            callback.onPaymentsLoaded(mergedPayments);
        } else {
            callback.onLoadFailed();
        }
    }

    /**
     * Applies the same check as PaymentInfoFetcher: only a first remarks message with code exactly
     * "200" or "404" is accepted. Anything else marks the payment-info half as failed.
     */
    private void handlePaymentInfo(PaymentInfoResposneContainer response) {
        boolean valid = false;
        if (response != null) {
            PaymentInfoResponse paymentInfoResponse = response.getGetPaymentDetails();
            if (paymentInfoResponse != null) {
                AIPResponseBillingHeader responseHeader = paymentInfoResponse.getResponseHeader();
                if (responseHeader != null) {
                    BillingTransactionNotification btn = responseHeader.getTransactionNotification();
                    if (btn != null) {
                        BillingRemarks remarks = btn.getRemarks();
                        if (remarks != null) {
                            BillingMessages msg = remarks.getMessage();
                            valid = msg != null
                                    && ("200".equals(msg.getCode()) || "404".equals(msg.getCode()));
                        }
                    }
                }
            }
        }
        if (valid) {
            processPaymentInfo(response);
        } else {
            logger.infoTagged(TAG, "paymentInfoResponse is null");
            onInfoFailed();
        }
    }

    /**
     * The response is accepted when the status code is "0", or "1" with a first remark of "404".
     * For example, code "1" with first message "500" goes to onScheduleFailed, as does a null
     * response or header. The flag is reset first, so an earlier response cannot decide this one.
     */
    private void handleSchedule(GetSchedulePaymentResponse response) {
        hasNotFound = false;
        if (response != null) {
            GetSchedulePaymentResponseHeader header = response.getResponseHeader();
            if (header != null) {
                handleScheduleHeader(header);
            }
        }
        if (hasNotFound) {
            setSchedule(response);
        } else {
            onScheduleFailed();
        }
    }

    /**
     * Codes other than "0" and "1" leave hasNotFound false, so the schedule half is marked failed.
     */
    private void handleStatusCode(String statusCode) {
        if ("0".equals(statusCode)) {
            hasNotFound = true;
        } else if ("1".equals(statusCode)) {
            checkRemarks();
        }
    }

    /**
     * True only when every link down to a non-empty payments array is present. This lets
     * mergePayments index the array without further null checks.
     */
    private boolean hasPayments(PaymentInfoResposneContainer response) {
        return (response != null
                && response.getGetPaymentDetails() != null
                && response.getGetPaymentDetails().getResponseBody() != null && response
                .getGetPaymentDetails().getResponseBody().getCustomer() != null
                && response
                .getGetPaymentDetails().getResponseBody().getCustomer().getPayments() != null
                && response.getGetPaymentDetails().getResponseBody().getCustomer().getPayments().length > 0);
    }

    /**
     * Comparison is case-sensitive against a fixed set of codes. A null or blank code, or any code
     * outside the set, gives false, so the entry is marked "Completed".
     */
    private boolean isRefundType(String typeCode) {
        if (!AppUtil.isNullOrBlank(typeCode)) {
            switch (typeCode) {
                case "R":
                case "F":
                case "2":
                case "3":
                case "N":
                case "S":
                case "1":
                case "Z":
                    return true;
            }
        }
        return false;
    }

    /**
     * Target of the schedule success listener; it logs the parsed response and an end timestamp,
     * then validates it.
     */
    private void onScheduleResponse(GetSchedulePaymentResponse response) {
        logger.debugTagged(TAG, "Response:" + response);
        logger.infoTagged(TAG, "After PaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        handleSchedule(response);
    }

    /**
     * Target of the payment-info success listener; it logs the parsed response and an end
     * timestamp, then validates it.
     */
    private void onPaymentInfoResponse(PaymentInfoResposneContainer response) {
        logger.debugTagged(TAG, "Response:" + response);
        logger.infoTagged(TAG, "After PaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        handlePaymentInfo(response);
    }

    /**
     * Records the payment-info half as received and stores its response before tryMerge checks the
     * other half.
     */
    private void setPaymentInfo(PaymentInfoResposneContainer response) {
        paymentInfoState = "0";
        paymentInfoResponse = response;
        tryMerge();
    }

    /**
     * Does nothing until both halves have answered. Schedule "1" with info "0" calls notifyFound.
     * Any other pair with a "0" calls notifyResult: for example, schedule "0" with info "1", or
     * both "0". Both "1" calls onLoadEmpty. The merge runs in every case, including both failed.
     */
    private void tryMerge() {
        if (!AppUtil.isNullOrBlank(scheduleState) && !AppUtil.isNullOrBlank(paymentInfoState)) {
            mergedPayments = mergePayments(scheduleResponse, paymentInfoResponse);
            // This branch must be checked before the next one, because info "0" would otherwise
            // fall into notifyResult.
            if (scheduleState.equalsIgnoreCase("1") && paymentInfoState.equalsIgnoreCase("0")) {
                notifyFound();
            } else if (scheduleState.equalsIgnoreCase("0") || paymentInfoState.equalsIgnoreCase("0")) {
                notifyResult();
            } else if (scheduleState.equalsIgnoreCase("1") && paymentInfoState.equalsIgnoreCase("1")) {
                callback.onLoadEmpty();
            }
            // Clearing both states lets the next pair of answers start a fresh round instead of
            // merging at once.
            scheduleState = "";
            paymentInfoState = "";
        }
    }

    /**
     * Records the schedule half as received and stores its response before tryMerge checks the
     * other half.
     */
    private void setSchedule(GetSchedulePaymentResponse response) {
        scheduleState = "0";
        scheduleResponse = response;
        tryMerge();
    }

    /**
     * Logs the accepted payment-info response before storing it.
     */
    private void processPaymentInfo(PaymentInfoResposneContainer response) {
        logger.debugTagged(TAG, "paymentInfoResposne::" + response);
        setPaymentInfo(response);
    }

    /**
     * Stores the view callback that tryMerge will report to. If building, queuing or logging
     * throws, the schedule half is marked failed, so tryMerge still gets an answer for it. The
     * request here is queued before the header and body sizes are logged.
     */
    public void fetchSchedule(ScheduledPaymentsView callback) {
        this.callback = callback;
        String uri = serverUrl("pridalia/schedule/payment/get/v2");
        logger.debugTagged(TAG, "For url: " + uri);
        try {
            GsonObjectRequest<PaymentHistoryRequest, GetSchedulePaymentResponse> request =
                    new GsonObjectRequest<>(Request.Method.POST,
                            uri, buildHistoryRequest(), PaymentHistoryRequest.class,
                            GetSchedulePaymentResponse.class, sessionTokenHeaders(), createScheduleListener(),
                            createScheduleErrorListener(), createGson());
            logger.infoTagged(TAG, "Before fetchPaymentInfo service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Volley's response cache is switched off, so every fetch reaches the server.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
            // Only header names and body size are logged; values carry credentials
            logger.info(request.getHeaders().keySet().toString());
            logger.info("Body length: " + request.getBody().length);
        } catch (Exception e) {
            onScheduleFailed();
        }
    }

    /**
     * Stores the view callback that tryMerge will report to. Here the header and body sizes are
     * logged before queuing, so if getHeaders or getBody throws, the request is never sent and the
     * half is marked failed.
     */
    public void fetchPaymentInfo(final ScheduledPaymentsView callback, final Date date) {
        this.callback = callback;
        String url = serverUrl("member/payment/info/v2");
        logger.debugTagged(TAG, "For url: " + url);
        try {
            GsonObjectRequest<PaymentInfoRequestContainer, PaymentInfoResposneContainer> theRequest =
                    new GsonObjectRequest<>(Request.Method.POST, url,
                            buildPaymentInfoRequest(date), PaymentInfoRequestContainer.class,
                            PaymentInfoResposneContainer.class, consumerBirthJsonHeaders(),
                            createPaymentInfoListener(), createPaymentInfoErrorListener(), createGson());
            logger.infoTagged(TAG, "Before fetchPaymentInfo service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Volley's response cache is switched off, so every fetch reaches the server.
            theRequest.setShouldCache(false);
            // Only header names and body size are logged; values carry credentials
            logger.info(theRequest.getHeaders().keySet().toString());
            logger.info("Body length: " + theRequest.getBody().length);
            RequestManager.getInstance().addToRequestQueue(theRequest);
        } catch (Exception e) {
            onInfoFailed();
        }
    }

    /**
     * Starts from the filtered schedule entries and appends one ScheduledPayment per payment-info
     * record, so schedule entries always come first. For example, one pending schedule entry plus
     * two payment records gives a list of three. Either argument may be null.
     */
    @SuppressWarnings({"unchecked"})
    public ArrayList mergePayments(GetSchedulePaymentResponse schedule,
                                   PaymentInfoResposneContainer paymentInfo) {
        ArrayList list = filterPendingPayments(schedule);
        if (hasPayments(paymentInfo)) {
            Payments[] payments = paymentInfo.
                    getGetPaymentDetails().getResponseBody().getCustomer().getPayments();
            for (int i = 0; i < payments.length; i++) {
                ScheduledPayment sp = new ScheduledPayment();
                sp.setPaymentAmount(payments[i].getPaymentAmount());
                String rawDate = payments[i].getPaymentReceivedDate();
                // Uses the received date, falling back to the update date. If both are blank, the
                // entry has no payment date set.
                if (!AppUtil.isNullOrBlank(rawDate))
                    sp.setPaymentDate(formatDate(rawDate));
                else {
                    rawDate = payments[i].getPaymentUpdateDate();
                    if (!AppUtil.isNullOrBlank(rawDate))
                        sp.setPaymentDate(formatDate(rawDate));
                }
                String typeCode = payments[i].getPaymentTypeCode();
                // Refund-type codes mark the entry "Refunded"; every other code, blank included,
                // marks it "Completed".
                if (isRefundType(typeCode)) {
                    sp.setStatus("Refunded");
                } else {
                    sp.setStatus("Completed");
                }
                sp.setPaymentMethodCode(payments[i].getPaymentMethodCode());
                sp.setCheckNumber(payments[i].getCheckNumber());
                sp.setConfirmationNumber(payments[i].getConfirmationNumber());
                // Flags the entry as built from payment info, which separates it from entries that
                // came from the schedule response.
                sp.setPaymentInfoResponse(true);
                sp.setPaymentTypeCode(typeCode);
                list.add(sp);
            }
        }
        return list;
    }

    /**
     * Routes a payment-info Volley error to onPaymentInfoError.
     */
    private Response.ErrorListener createPaymentInfoErrorListener() {
        return this::onPaymentInfoError;
    }

    /**
     * Routes the parsed schedule response to onScheduleResponse.
     */
    private Response.Listener<GetSchedulePaymentResponse> createScheduleListener() {
        return this::onScheduleResponse;
    }

    /**
     * Routes the parsed payment-info response to onPaymentInfoResponse.
     */
    private Response.Listener<PaymentInfoResposneContainer> createPaymentInfoListener() {
        return this::onPaymentInfoResponse;
    }

    /**
     * Routes a schedule Volley error to onScheduleError.
     */
    private Response.ErrorListener createScheduleErrorListener() {
        return this::onScheduleError;
    }

    /**
     * The error detail is dropped, and only the payment-info half is marked failed.
     */
    private void onPaymentInfoError(VolleyError e) {
        onInfoFailed();
    }

    /**
     * The error detail is dropped, and only the schedule half is marked failed.
     */
    private void onScheduleError(VolleyError e) {
        onScheduleFailed();
    }
}
