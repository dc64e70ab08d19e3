package app.billing;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.BillingCustomer;
import com.zalderen.bsca.cem.data.model.request.BillingInfoRequestContainer;
import com.zalderen.bsca.cem.data.model.request.BillingRequest;
import com.zalderen.bsca.cem.data.model.request.BillingRequestBody;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.CustomerIdentificationRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestBody;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestContainer;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingMessages;
import com.zalderen.bsca.cem.data.model.response.BillingRemarks;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingTransactionNotification;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import app.billing.current.PaymentPresenter;
import app.billing2.BillDetailsPresenter;
import app.ui.billing.BillingPresenter;

/**
 * serverUrl, consumerBirthJsonHeaders, the consumer and credential builders and logger are not
 * declared here and come from the supertypes.
 */
public class BillingPaymentHandler extends RequestFactory implements LoggerProvider {
    /**
     * Callback used upon receiving a BillingInfo response or error.
     */
    private BillingPresenter billingCallback = null;

    /**
     * Callback used upon receiving a PaymentInfo response or error.
     */
    private PaymentPresenter paymentListener = null;

    /**
     * Only meaningful during processBillingResponse. That method resets it to false, and the
     * checkResponseHeader chain may set it to true before it is read.
     */
    private boolean responseOk;

    /**
     * Second receiver of payment results alongside paymentListener. Either one may be null, and
     * the payment flow broadcasts only when both are null.
     */
    private BillDetailsPresenter paymentCallback;

    private static final String TAG = "u4.e";

    /**
     * Lazy loading.
     */
    private abstract static class SingletonHolder {
        /**
         * Built the first time getInstance touches the holder class. Every later call returns this
         * same instance, which is why the callback fields are shared between all callers.
         */
        private static final BillingPaymentHandler INSTANCE = new BillingPaymentHandler();
    }

    public static BillingPaymentHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loads the billing information, broadcasting BILLING_RESP_READY when no callback is given.
     *
     * @param billingCallback BillingListener
     * @param countMonth The end date sent with the billing request.
     */
    public void fetchBillingInfoDefault(final BillingPresenter billingCallback, final String countMonth) {
        fetchBillingInfo(billingCallback, countMonth, "BILLING_RESP_READY");
    }

    /**
     * Loads the billing information from the cache or from the billing service.
     *
     * @param billingCallback BillingListener
     * @param countMonth The end date sent with the billing request.
     * @param action The action to broadcast
     */
    public void fetchBillingInfo(final BillingPresenter billingCallback, final String countMonth, final String action) {
        //If the callback is null then send the broadcast
        this.billingCallback = billingCallback;
        // The broadcast flag and the action are captured per request by the listeners. The
        // callback itself is read from the field when the response arrives.
        boolean broadcast = (billingCallback==null);

        // The cache is consulted only when the subscriber identifier is not blank. For an
        // identifier S1 the key is "BILLING_DATA" followed by S1, giving BILLING_DATAS1, which is
        // the same key deliverBillingResponse writes.
        BillingInfoResponseContainer billingInfoResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            billingInfoResponse = (BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        // A cache miss, or a blank identifier, always goes to the network.
        if (billingInfoResponse == null) {
            //No cache / no caching at service level
            String serviceURL = serverUrl("member/billing/info/v2");
            logger.debugTagged(TAG, "For url: " + serviceURL);

            try {
                // Building the body, creating the request and enqueuing it all sit inside the try.
                // Any exception is reported through handleBillingException with the same broadcast
                // and action as a network error would use.
                BillingInfoRequestContainer request = buildBillingRequest(countMonth);
                // Serializes the container as the POST body, parses the reply into
                // BillingInfoResponseContainer using the Gson from createGson, and attaches
                // listeners bound to this call's broadcast flag and action.
                Request requestObj = new GsonObjectRequest<>(
                        Request.Method.POST,
                        serviceURL,
                        request, BillingInfoRequestContainer.class, BillingInfoResponseContainer.class, consumerBirthJsonHeaders(),
                        billingSuccessListener(broadcast, action),
                        billingErrorListener(broadcast, action), createGson());

                logger.infoTagged(TAG, "Before BillingHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                // Volley's own response cache is turned off, so repeated results come only from
                // the CacheManager entry.
                requestObj.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(requestObj);
            } catch (Exception e) {
                handleBillingException(e, broadcast, action);
            }
        }else{
            // A cached response is delivered straight away, on the calling thread, without the
            // message-code check that network responses get. It is also stored again under the
            // same key.
            deliverBillingResponse(billingInfoResponse, broadcast, action);
        }
    }

    /**
     * A fresh default Gson is built for each request, with no custom adapters or naming policy.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * The header carries mobileConsumer, billingCredentials and a new transaction ID. The body
     * names the customer as a SUBSCRIBER by the external user ID and its type from MemberInfo, and
     * sends countMonth as the end date.
     */
    private BillingInfoRequestContainer buildBillingRequest(String countMonth) {
        BillingRequest billingRequest = new BillingRequest();

        AIPRequestHeader billingRequestHeader = new AIPRequestHeader();
        billingRequestHeader.setConsumer(mobileConsumer());
        billingRequestHeader.setCredentials(billingCredentials());
        billingRequestHeader.setTransactionId(AppUtil.generateTransactionId());
        billingRequest.setRequestHeader(billingRequestHeader);

        //BillingRequest Body
        BillingCustomer billingCustomer = new BillingCustomer();
        billingCustomer.setType("SUBSCRIBER");
        billingCustomer.setId(MemberInfo.getInstance().getSvcExternalUserId());
        billingCustomer.setIdType(MemberInfo.getInstance().getSvcExternalUserType());
        BillingRequestBody billingRequestBody = new BillingRequestBody();
        billingRequestBody.setStartDate("");
        billingRequestBody.setEndDate(countMonth);
        billingRequestBody.setCustomer(billingCustomer);

        billingRequest.setRequestBody(billingRequestBody);

        BillingInfoRequestContainer billingContainer = new BillingInfoRequestContainer();
        billingContainer.setBillingRequest(billingRequest);

        return billingContainer;
    }

    /**
     * Checks the billing information and sets the billing flag to true if the response in not erroneous
     *
     * @param remarks - Remarks from the response
     */
    private void checkRemarks(BillingRemarks remarks) {
        // Only message codes 200, 404 and 607 mark the billing response as acceptable. Any other
        // code, or a null code, leaves responseOk false, because the literal is always the
        // receiver of equals.
        BillingMessages messageBlock = remarks.getMessage();
        if (messageBlock != null) {
            if ("200".equals(messageBlock.getCode())) {
                responseOk = true;
            } else if ("404".equals(messageBlock.getCode())) {
                responseOk = true;
            } else if ("607".equalsIgnoreCase(messageBlock.getCode())) {
                responseOk = true;
            }
        }
    }

    /**
     * Check Billing Transaction Notification
     *
     * @param notification - BillingTransactionNotification object from the response
     */
    private void checkNotification(BillingTransactionNotification notification) {
        // Walks one level down the header → notification → remarks → message chain. A null remarks
        // leaves responseOk unchanged.
        BillingRemarks remarks = notification.getRemarks();
        if (remarks != null) {
            checkRemarks(remarks);
        }
    }

    private void checkResponseHeader(AIPResponseBillingHeader responseHeader) {
        // Entry point of the code check. A header without a transaction notification leaves
        // responseOk false, and the response is then treated as an error.
        BillingTransactionNotification notification = responseHeader.getTransactionNotification();
        if (notification != null) {
            checkNotification(notification);
        }
    }


    /**
     * Returns a new billing ErrorListener.
     *
     * @param broadcast - Specify whether to send a broadcast on error
     * @return - The new ErrorListener
     */
    private Response.ErrorListener billingErrorListener(final boolean broadcast, final String action) {
        // The lambda keeps the broadcast flag and action of the call that created it. The errors
        // of each request are therefore routed the way that request asked.
        return error -> onBillingError(broadcast, action, error);
    }

    private Response.Listener<BillingInfoResponseContainer> billingSuccessListener(final boolean broadcast, final String action) {
        return response -> onBillingResponse(broadcast, action, response);
    }

    /**
     * Build and Send PaymentInfo Request to the Server.
     *
     * @param informationFrom From what date.
     */
    public void fetchPaymentInfo(PaymentPresenter paymentListener, BillDetailsPresenter paymentCallback, Date informationFrom) {

        //If both callbacks are null then send the broadcast
        this.paymentListener = paymentListener;
        this.paymentCallback = paymentCallback;
        // Unlike billing, which broadcasts only when its single callback is null, payment
        // broadcasts only when both receivers are null. If either is set, delivery goes to
        // whichever is set.
        boolean broadcast = (paymentListener==null)&&(paymentCallback==null);

        PaymentInfoResposneContainer paymentInfoResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // Same lookup scheme as billing, but under the "PAYMENT_DATA" prefix. It is skipped
            // for a blank subscriber identifier.
            paymentInfoResponse = (PaymentInfoResposneContainer) CacheManager.getInstance().get("PAYMENT_DATA" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        if (paymentInfoResponse == null) {
            //No cache / no caching at service level
            String serviceURL = serverUrl("member/payment/info/v2");
            logger.debugTagged(TAG, "For url: " + serviceURL);

            try {
                // Exceptions thrown while building or enqueuing go to handlePaymentException. That
                // method uses the same broadcast rule as the listeners.
                PaymentInfoRequestContainer request = buildPaymentRequest(informationFrom);
                Gson gson = createGson();
                GsonObjectRequest<PaymentInfoRequestContainer,PaymentInfoResposneContainer> jsonObjectRequest =
                        new GsonObjectRequest<>(Request.Method.POST,
                                                serviceURL,
                                                request, PaymentInfoRequestContainer.class, PaymentInfoResposneContainer.class, consumerBirthJsonHeaders(),
                                                paymentSuccessListener(broadcast),
                                                paymentErrorListener(broadcast), gson);


                logger.infoTagged(TAG, "Before fetchPaymentInfo service call Start-->:"
                        + AppUtil.getCurrentTimestamp());
                // Volley caching is off here as well, so freshness depends only on the
                // CacheManager entry.
                jsonObjectRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(jsonObjectRequest);

            } catch (Exception e) {
                handlePaymentException(e, broadcast);
            }
        } else {
            // A cache hit skips the isAck check in processPaymentResponse and is handed straight
            // to the delivery step.
            deliverPaymentResponse(paymentInfoResponse, broadcast);
        }

    }

    /**
     * Unlike the billing header, this header uses authenticationConsumer and paymentCredentials.
     * It also gets its own new transaction ID.
     */
    private PaymentInfoRequestContainer buildPaymentRequest(Date informationFrom) {
        PaymentInfoRequest paymentRequest = new PaymentInfoRequest();

        AIPRequestHeader paymentRequestHeader = new AIPRequestHeader();
        paymentRequestHeader.setConsumer(authenticationConsumer());
        paymentRequestHeader.setCredentials(paymentCredentials());
        paymentRequestHeader.setTransactionId(AppUtil.generateTransactionId());
        paymentRequest.setRequestHeader(paymentRequestHeader);

        //PaymentRequestBody
        PaymentInfoRequestBody paymentRequestBody = new PaymentInfoRequestBody();
        paymentRequestBody.setCustomerType("SUBSCRIBER");

        // The int returned by BillingCalculator.countMonthsSince is sent as a decimal string. For
        // example, 6 is sent as "6".
        int monthsSinceInformationFrom = BillingCalculator.countMonthsSince(informationFrom);
        paymentRequestBody.setNumberOfMonths(Integer.toString(monthsSinceInformationFrom));

        CustomerIdentificationRequest customerIdentification = new CustomerIdentificationRequest();
        List<CustomerIdentificationRequest> customerIdentificationList = new ArrayList<>();
        // The list holds a single entry, so the array sent has length one. Setting the ID after
        // adding still works because the list holds the same object reference.
        customerIdentificationList.add(customerIdentification);

        customerIdentification.setId(MemberInfo.getInstance().getSvcExternalUserId());
        customerIdentification.setIdType(MemberInfo.getInstance().getSvcExternalUserType());

        paymentRequestBody.setCustomerIdentification(customerIdentificationList.toArray(new CustomerIdentificationRequest[0]));

        PaymentInfoRequestContainer paymentRequestContainer = new PaymentInfoRequestContainer();
        // The body is attached after the request is put in the container. This order is harmless
        // because the container holds a reference to the same request object.
        paymentRequestContainer.setGetPaymentDetails(paymentRequest);
        paymentRequest.setRequestBody(paymentRequestBody);
        return paymentRequestContainer;
    }

    /**
     * Returns a new paymentInfo ErrorListener
     *
     * @param showErrorDialog Whether to broadcast instead of calling the listeners.
     * @return Response ErrorListener
     */
    private Response.ErrorListener paymentErrorListener(final boolean showErrorDialog) {
        // The parameter name aside, the flag only chooses between broadcasting and calling the
        // listeners. It is the same value that fetchPaymentInfo computed.
        return error -> onPaymentError(showErrorDialog, error);

    }

    private Response.Listener<PaymentInfoResposneContainer> paymentSuccessListener(final boolean showErrorDialog) {
        return response -> onPaymentResponse(showErrorDialog, response);
    }

    /**
     * Dispatches the PaymentInfo Response to the Payment Listener if any.
     *
     * @param paymentInfoResponse The response containing the payment information.
     * @param showErrorDialog     Whether to broadcast instead of calling the listeners.
     */
    private void dispatchPaymentResponse(PaymentInfoResposneContainer paymentInfoResponse, boolean showErrorDialog) {
        // Adds only a debug log of the response before delivery.
        logger.debugTagged(TAG, "paymentInfoResponse::" + paymentInfoResponse);
        deliverPaymentResponse(paymentInfoResponse, showErrorDialog);
    }

    /**
     * Dispatches the Billing Response to the Billing Listener if any.
     * @param billingResponse        The response containing the billing information
     * @param sendBroadcast     Broadcast instead of calling the billing callback.
     * @param action Send broadcast to the specific action
     */
    private void dispatchBillingResponse(BillingInfoResponseContainer billingResponse, boolean sendBroadcast, final String action) {
        // Adds only a debug log of the response before delivery.
        logger.debugTagged(TAG, "BillingResponse::" + billingResponse);
        deliverBillingResponse(billingResponse, sendBroadcast, action);
    }

    private void processBillingResponse(BillingInfoResponseContainer response, boolean sendBroadcast, final String action) {
        // Reset first, so the result of an earlier response cannot carry over. Any null link from
        // container to header leaves it false, and the response is reported as an error.
        responseOk = false;
        if (response != null) {
            BillingResponse billingResponse = response.getBillingResponse();
            if (billingResponse != null) {
                AIPResponseBillingHeader responseHeader = billingResponse.getResponseHeader();

                if (responseHeader != null) {
                    checkResponseHeader(responseHeader);
                }
            }
        }

        if (responseOk) {
            dispatchBillingResponse(response, sendBroadcast, action);
        } else {
            logger.infoTagged(TAG, "BillingResponse is null");
            notifyBillingError(sendBroadcast, action);
        }
    }

    private void processPaymentResponse(PaymentInfoResposneContainer response, boolean sendBroadcast) {
        // Kept as a local value, unlike billing's responseOk field. The nested checks need every
        // link from container to message to be non-null.
        boolean isAck = false;
        if (response != null) {
            PaymentInfoResponse paymentInfoResponse = response.getGetPaymentDetails();
            if (paymentInfoResponse != null) {
                AIPResponseBillingHeader responseBillingHeader = paymentInfoResponse.getResponseHeader();
                if (responseBillingHeader != null) {
                    BillingTransactionNotification notification = responseBillingHeader.getTransactionNotification();
                    if (notification != null) {
                        BillingRemarks remarks = notification.getRemarks();
                        if (remarks != null) {
                            BillingMessages message = remarks.getMessage();
                            if (message != null) {
                                // Only codes 200 and 404 are accepted here. Code 607, which
                                // billing accepts, makes a payment response count as an error.
                                if ("200".equals(message.getCode())) {
                                    isAck = true;
                                } else if ("404".equals(message.getCode())) {
                                    isAck = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isAck) {
            dispatchPaymentResponse(response, sendBroadcast);
        } else {
            logger.infoTagged(TAG, "paymentInfoResponse is null");
            notifyPaymentError(sendBroadcast);
        }
    }

    /**
     * Notifies the billing callback of the error.
     *
     * @param sendBroadcast Broadcast instead of calling the billing callback.
     * @param action Send broadcast to the specific action
     */
    private void notifyBillingError(final boolean sendBroadcast, final String action) {
        // Broadcast mode writes billingState 3 and sends the action intent. Callback mode reports
        // a fixed message to the stored billingCallback.
        if(sendBroadcast){
            ServiceState.billingState = 3;
            broadcast(action);
        }else{
            billingCallback.onError("BillingHandler:: Error");
        }
    }

    /**
     * Notifies the payment listeners of the error.
     *
     * @param sendBroadcast Only record the error state instead of calling the listeners.
     */
    private void notifyPaymentError(boolean sendBroadcast) {
        // In broadcast mode this only writes paymentState 3 and sends no intent. The network-error
        // path in onPaymentError is the one that also broadcasts PAYMENT_RESP_READY.
        if(sendBroadcast){
            ServiceState.paymentState = 3;
        }
        else{
            // Each receiver that is set gets the same fixed message, and a null receiver is
            // skipped.
            if (paymentListener != null) paymentListener.showMessage("PaymentHandler:: Error");
            if (paymentCallback != null) paymentCallback.onPaymentError("PaymentHandler:: Error");
        }
    }

    private void broadcast(final String action) {
        // The intent carries only the action and no extras. Receivers have to read ServiceState
        // and the cache to learn the outcome.
        Intent intent = new Intent(action);
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    private void onBillingResponse(boolean broadcast, final String action, BillingInfoResponseContainer response){
        logger.debugTagged(TAG, "Response:" + response);
        logger.infoTagged(TAG, "After BillingResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        processBillingResponse(response, broadcast, action);
    }

    private void onPaymentResponse(boolean broadcast, PaymentInfoResposneContainer response){
        logger.debugTagged(TAG, "Response:" + response);
        logger.infoTagged(TAG, "After PaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        processPaymentResponse(response, broadcast);
    }

    private void onBillingError(boolean broadcast, final String action, VolleyError error){
        logger.errorTagged(TAG, "BillingHandler::" + error);
        // Broadcast mode is handled inline, with the same steps notifyBillingError takes. Callback
        // mode goes through notifyBillingError with false.
        if (broadcast) {
            ServiceState.billingState = 3;
            broadcast(action);
        } else {
            notifyBillingError(false, action);
        }
    }

    private void onPaymentError(boolean broadcast, VolleyError error){
        logger.errorTagged(TAG, "Payment Error::" + error);
        if (broadcast) {
            ServiceState.paymentState = 3;
            // Payment broadcasts always use the fixed action PAYMENT_RESP_READY, because
            // fetchPaymentInfo takes no action parameter.
            Intent intent = new Intent("PAYMENT_RESP_READY");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
        } else {
            notifyPaymentError(false);
        }
    }

    private void handleBillingException(Exception e, boolean broadcast, final String action) {
        logger.errorTagged(TAG, "BillingHandler::" + e);
        // The broadcast flag and action are passed through unchanged. A failure while building the
        // request is therefore reported the same way as a network error.
        notifyBillingError(broadcast, action);
    }

    private void handlePaymentException(Exception e, boolean broadcast) {
        logger.errorTagged(TAG, "PaymentHandler Exception::" + e);
        notifyPaymentError(broadcast);
    }

    private void deliverBillingResponse(BillingInfoResponseContainer billingResponse, boolean sendBroadcast, final String action) {
        //Save response
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            CacheManager.getInstance().put("BILLING_DATA" + MemberInfo.getInstance().getSubscriberIdentifier(), billingResponse);
        }

        if (sendBroadcast) {
            // On success billingState is set to 2, while the error paths set 3.
            ServiceState.billingState = 2;
            broadcast(action);
        } else {
            //Deliver to listener
            try {
                // If onBillingLoaded throws, the exception is logged and the same callback gets
                // onError. The presenter may then see a load followed by an error.
                billingCallback.onBillingLoaded(billingResponse);
            } catch (Exception e) {
                logger.wtfWithThrowable(TAG, e);
                notifyBillingError(false, action);
            }
        }
    }

    private void deliverPaymentResponse(PaymentInfoResposneContainer paymentInfoResponse, boolean sendBroadcast) {
        // Payment responses are written to the cache only in broadcast mode. In listener mode
        // nothing is cached here.
        if (sendBroadcast) {
            //Save response
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().put("PAYMENT_DATA" + MemberInfo.getInstance().getSubscriberIdentifier(), paymentInfoResponse);
            }
            // On success paymentState is set to 2, while the error paths set 3.
            ServiceState.paymentState = 2;
            Intent intent = new Intent("PAYMENT_RESP_READY");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
        } else {
            //Deliver to listener
            try {
                // Both receivers are called in this order inside one try. If paymentListener
                // throws, paymentCallback is skipped and each receiver that is set is then sent
                // the error message.
                if(paymentListener!=null){
                	paymentListener.onPaymentInfoLoaded(paymentInfoResponse);
                }
                if(paymentCallback!=null){
                	paymentCallback.handlePaymentResponse(paymentInfoResponse);
                }
            } catch (Exception e) {
                logger.wtfWithThrowable(TAG, e);
                notifyPaymentError(false);
            }
        }
    }
}
