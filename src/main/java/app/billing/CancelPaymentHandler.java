/*
 * Sends a POST that cancels one scheduled payment, identified by a reference id, and reports the
 * outcome through a PaymentCallback. cancelPayment stores the callback in a field, builds the
 * payload with buildCancelRequest, and queues it through RequestManager. Volley later calls either
 * the success listener, which runs logResponse and then handleResponse, or the error listener,
 * which runs onCancelError. getInstance returns one shared instance that the holder class creates
 * on first use. Each cancelPayment call overwrites the callback field, so an answer goes to the
 * callback from the latest call.
 */
package app.billing;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.payment.PaymentCallback;
import app.request.RequestFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentCancelRequest;
import com.zalderen.bsca.cem.data.model.request.paymentinfo.PaymentCancelRequestBody;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.CancelPaymentResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@SuppressWarnings("rawtypes")
public class CancelPaymentHandler extends RequestFactory  implements LoggerProvider {

    /**
     * Assigned by cancelPayment before the request is queued. It is read only inside the
     * listeners, so it must be set by the time a response or error arrives.
     */
    PaymentCallback callback;
    private final String tag = CancelPaymentHandler.class.getSimpleName();

    /**
     * A Gson with default settings, handed to the request to serialize the payload and parse the
     * reply.
     */
    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * The header gets consumer and credentials from RequestFactory and a fresh transaction id on
     * every call. The body names the subscriber from the MemberInfo singleton, a fixed channel
     * "mobile" and lob id "on", and the payment to cancel. referenceId is passed through without
     * any check.
     */
    private PaymentCancelRequest buildCancelRequest(final String referenceId) {
        PaymentCancelRequest paymentCancelRequest = new PaymentCancelRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(mobileConsumer());
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        paymentCancelRequest.setRequestHeader(requestHeader);

        PaymentCancelRequestBody paymentCancelRequestBody = new PaymentCancelRequestBody();

        MemberDetails memberDetails = new MemberDetails();
        memberDetails.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        memberDetails.setUiChannel("mobile");
        memberDetails.setLobId("on");
        paymentCancelRequestBody.setMemberDetails(memberDetails);
        paymentCancelRequestBody.setReferenceId(referenceId);
        paymentCancelRequest.setRequestBody(paymentCancelRequestBody);

        return paymentCancelRequest;
    }

    /**
     * The first branch is taken only when every link down to the status code is present, the code
     * is exactly "0", and the status is not "FAILURE" in any letter case. For example, code "0"
     * with status "failure" takes the else branch, and so does any null link. An exception thrown
     * in the first branch is caught and leads to the same callback call as the else branch.
     */
    private void handleResponse(CancelPaymentResponse cancelPaymentResponse) {
        try {
            if (cancelPaymentResponse != null && cancelPaymentResponse.getResponseHeader() != null
                    && cancelPaymentResponse.getResponseHeader().getTransactionNotification() != null
                    && cancelPaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null
                    && "0".equals(cancelPaymentResponse.getResponseHeader().getTransactionNotification().getStatusCode())
                    && !"FAILURE".equalsIgnoreCase(
                    cancelPaymentResponse.getResponseHeader().getTransactionNotification().getStatus())) {
                callback.onPaymentError("Success");
                logger.debugTagged(tag, "PaymentDetailHandler success");
            } else {
                logger.infoTagged(tag, "PaymentDetailHandler is null");
                callback.onPaymentSuccess("Error");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(tag, e);
            callback.onPaymentSuccess("Error");
        }
    }

    /**
     * Every Volley error ends here. The error detail is dropped, and the callback receives the
     * same "Error" string as a response that fails the checks in handleResponse.
     */
    private void onCancelError(VolleyError volleyError) {
        callback.onPaymentSuccess("Error");
    }

    public CancelPaymentHandler() {
    }

    /**
     * The JVM loads InstanceHolder, and creates INSTANCE, only on the first call, and class
     * initialization is thread-safe. The public constructor still allows separate instances.
     */
    public static CancelPaymentHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static abstract
    class InstanceHolder {

        private static final CancelPaymentHandler INSTANCE = new CancelPaymentHandler();
    }


    /**
     * Target of the success listener. It records the parsed response and an end timestamp before
     * handing off to handleResponse.
     */
    private void logResponse(CancelPaymentResponse response) {

        logger.debugTagged(tag, "Response:" + response);
        logger.infoTagged(tag, "After PaymentCancelResponse service response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * The callback is stored before the request is built, so the listeners can see it. If building
     * or queuing throws, the exception is only logged and the callback is never invoked.
     */
    public void cancelPayment(PaymentCallback paymentCallback, String referenceId) {
        callback = paymentCallback;
        String uri = serverUrl("pridalia/schedule/payment/delete/v2");
        logger.debugTagged(tag, "For url: " + uri);
        try {
            GsonObjectRequest<PaymentCancelRequest, CancelPaymentResponse> request = new GsonObjectRequest<>(Request.Method.POST, uri, buildCancelRequest(referenceId),
                    PaymentCancelRequest.class, CancelPaymentResponse.class, sessionTokenHeaders(), createSuccessListener(), createErrorListener(), createGson());
            logger.infoTagged(tag, "Before CancelPayment service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Volley's response cache is switched off, so every cancel reaches the server.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
            // Only header names and body size are logged; values carry credentials
            logger.info(request.getHeaders().keySet().toString());
            logger.info("Body length: " + request.getBody().length);

        } catch (Exception ex) {
            logger.wtfWithThrowable(tag, ex);
        }
    }

    /**
     * Wraps onCancelError as the Volley error listener.
     */
    private Response.ErrorListener createErrorListener() {
        return e -> onCancelError(e);
    }

    /**
     * Wraps logResponse as the Volley success listener for the typed response.
     */
    private Response.Listener<CancelPaymentResponse> createSuccessListener() {
        return response -> logResponse(response);
    }

}
