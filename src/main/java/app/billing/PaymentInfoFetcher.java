/*
 * Requests a member's payment info for the months since a given date. The result goes either to a
 * PaymentInfoCallback or, when no callback is given ("local" mode), into a cache, followed by a
 * local broadcast. fetchPaymentInfo decides the mode once and captures it in both Volley
 * listeners. The success path runs through onFetchResponse, validateResponse and deliverResponse;
 * errors and rejected responses go to onFetchError or onFailure. In local mode the shared
 * ServiceState.paymentState records the outcome: 2 after a delivered response, 3 after a failure.
 * The listener field holds the callback from the latest call.
 */
package app.billing;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.payment.PaymentInfoCallback;
import app.request.RequestFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.CustomerIdentificationRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestBody;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentInfoRequestContainer;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.BillingMessages;
import com.zalderen.bsca.cem.data.model.response.BillingRemarks;
import com.zalderen.bsca.cem.data.model.response.BillingTransactionNotification;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PaymentInfoFetcher extends RequestFactory implements LoggerProvider {
    private final String tag = ScheduledPaymentFetcher.class.getSimpleName();
    // Replaced on every fetchPaymentInfo call and null in local mode. It is only read on the paths
    // where local is false.
    private PaymentInfoCallback listener;
    // Sent as the body's customer type in every request.
    private final String customerType = "SUBSCRIBER";

    // A Gson with default settings, used by the request both to serialize the payload and to parse
    // the reply.
    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    // The month count comes from BillingCalculator.countMonthsSince(d) and is sent as a decimal
    // string. Exactly one customer identification entry is built, from MemberInfo's external user
    // id and type, and the list becomes a one-element array. The body is attached after the
    // container wraps getPayments; both refer to the same object, so the body still ends up in the
    // container.
    private PaymentInfoRequestContainer buildPaymentInfoRequest(Date d) {
        PaymentInfoRequest getPayments = new PaymentInfoRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(authenticationConsumer());
        requestHeader.setCredentials(paymentCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        getPayments.setRequestHeader(requestHeader);
        PaymentInfoRequestBody body = new PaymentInfoRequestBody();
        body.setCustomerType(customerType);
        body.setNumberOfMonths(Integer.valueOf(BillingCalculator.countMonthsSince(d)).toString());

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

    // Walks the response down to the first remarks message. The response is valid only when that
    // message's code is exactly "200" or "404". For example, "404" is delivered like a normal
    // result, while "500", or a null at any level, goes to onFailure.
    private void validateResponse(PaymentInfoResposneContainer response, boolean local) {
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
            logAndDeliver(response, local);
        } else {
            logger.infoTagged(tag, "paymentInfoResposne is null");
            onFailure(local);
        }
    }

    // In local mode this sets state 3 and also broadcasts PAYMENT_RESP_READY, which onFailure
    // alone does not do. With a callback it ends in listener.onError.
    private void onFetchError(boolean local, VolleyError e) {
        logger.errorTagged(tag, "Payment Error::" + e);
        if (local) {
            ServiceState.paymentState = 3;
            Intent intent = new Intent("PAYMENT_RESP_READY");
            LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext())
                    .sendBroadcast(intent);
        } else {
            onFailure(local);
        }
    }

    // Target of the success listener. It logs the parsed response and an end timestamp, then
    // validates it with the mode captured for this request.
    private void onFetchResponse(boolean local, PaymentInfoResposneContainer response) {
        logger.debugTagged(tag, "Response:" + response);
        logger.infoTagged(tag, "After PaymentResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        validateResponse(response, local);
    }

    // Reached when building or queuing the request throws. Nothing was queued, so this is the only
    // outcome reported for the call.
    private void onFetchException(Exception e, boolean local) {
        logger.errorTagged(tag, "PaymentHandler Exception::" + e);
        onFailure(local);
    }

    // In local mode the response is cached under "PAYMENT_DATA" followed by the subscriber id. For
    // example, id S1 gives the key PAYMENT_DATAS1. A blank id skips the cache, but state 2 and the
    // broadcast still happen. With a callback, an exception thrown by onPaymentInfo is logged and
    // routed to onFailure, so onError can follow onPaymentInfo.
    private void deliverResponse(PaymentInfoResposneContainer response, boolean local) {
        if (local) {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().put("PAYMENT_DATA".concat(
                        MemberInfo.getInstance().getSubscriberIdentifier()), response);
            }
            ServiceState.paymentState = 2;
            Intent intent = new Intent("PAYMENT_RESP_READY");
            LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
        } else {
            try {
                listener.onPaymentInfo(response);
            } catch (Exception ex) {
                logger.wtfWithThrowable(tag, ex);
                onFailure(local);
            }
        }
    }

    // Logs the accepted response before passing it on unchanged.
    private void logAndDeliver(PaymentInfoResposneContainer response, boolean local) {
        logger.debugTagged(tag, "paymentInfoResposne::" + response);
        deliverResponse(response, local);
    }

    // In local mode this only sets state 3 and sends no broadcast. With a callback it sends
    // onError with a fixed message.
    private void onFailure(boolean local) {
        if (local) {
            ServiceState.paymentState = 3;
        } else {
            listener.onError("PaymentHandler:: Error");
        }
    }

    // A null callback selects local mode. The flag is captured by value in the two listeners, so a
    // later call cannot change the mode of a request already queued.
    public void fetchPaymentInfo(final PaymentInfoCallback paymentrCallback, final Date date) {
        this.listener = paymentrCallback;
        boolean local = false;
        if (paymentrCallback == null) {
            local = true;
        }
        String url = serverUrl("member/payment/info/v2");
        logger.debugTagged(tag, "For url: " + url);
        try {
            Request findRequest = new GsonObjectRequest(Request.Method.POST, url,
                    buildPaymentInfoRequest(date), PaymentInfoRequestContainer.class,
                    PaymentInfoResposneContainer.class, consumerBirthJsonHeaders(),
                    createResponseListener(local), createErrorListener(local), createGson());
            logger.infoTagged(tag, "Before fetchPaymentInfo service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Volley's response cache is switched off, so every fetch reaches the server.
            findRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(findRequest);
        } catch (Exception e) {
            onFetchException(e, local);
        }
    }

    // Binds the mode of this request into the Volley error listener.
    private Response.ErrorListener createErrorListener(boolean local) {
        return e -> onFetchError(local, e);
    }

    // Binds the mode of this request into the Volley success listener.
    private Response.Listener<PaymentInfoResposneContainer> createResponseListener(boolean local) {
        return response -> onFetchResponse(local, response);
    }

}
