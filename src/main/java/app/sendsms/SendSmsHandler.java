/*
 * Posts a request to the send/sms endpoint carrying the member's name, email, TCPA consent key and
 * mobile number through the shared Volley queue. It then reports the outcome to analytics and to
 * an optional ContactPointPromptTask listener. setListener stores the listener and immediately
 * calls send, so each registration triggers a request. send can also be called directly and reuses
 * whatever listener was last stored on the shared instance. Parsed responses go to onResponse and
 * Volley errors to onError.
 */
package app.sendsms;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.sendsms.SendSmsRequest;
import com.zalderen.bsca.cem.data.model.request.sendsms.SendSmsRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.sendsms.SendSmsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.TcpaConsentUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.analytics.AnalyticsTracker;
import contactpoint.ContactPointPromptTask;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class SendSmsHandler extends RequestFactory implements LoggerProvider {

    /**
     * The listener stays on the singleton across calls and is never cleared here, so a later send
     * reports to the previous listener.
     */
    private ContactPointPromptTask listener;

    /**
     * The header's consumer names the SFMC transaction. The body's member id field gets the TCPA
     * key built from MemberInfo, not the subscriber identifier.
     */
    private SendSmsRequest buildRequest() {
        SendSmsRequest req = new SendSmsRequest();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("SFMC");
        AIPRequestHeader header =
                new AIPRequestHeader(consumer, dbpJwtCredentials(), AppUtil.generateTransactionId());
        req.setRequestHeader(header);
        MemberInfo memberInfo = MemberInfo.getInstance();
        SendSmsRequestBody body = new SendSmsRequestBody();
        body.setMemberId(TcpaConsentUtil.buildTcpaKey(memberInfo));
        // This is an empty string when no usable mobile number exists, and the request is still
        // sent.
        body.setPhoneNumber(findMobilePhone(memberInfo));
        body.setFirstName(memberInfo.getMbrFirstName());
        body.setLastName(memberInfo.getMbrLastName());
        body.setEmailAddress(memberInfo.getEmailAddress());
        req.setRequestBody(body);
        return req;
    }

    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    public void setListener(ContactPointPromptTask listener){
        this.listener = listener;
        send();
    }

    public void send(){
        logger.debugTagged("SendSmsHandler", "sendSms service calling ");
        try {
            String url = serverUrl("member/sfmc/update/contact/send/sms/v1");
            Request req = new GsonObjectRequest<SendSmsRequest, SendSmsResponse>(Request.Method.POST, url,
                    buildRequest(), SendSmsRequest.class, SendSmsResponse.class, jsonHeaders(),
                    createResponseListener(), createErrorListener(), buildGson());

            logger.infoTagged("SendSmsHandler", "Before sendSms service call Start-->:" + AppUtil.getCurrentTimestamp());

            req.setShouldCache(false);
            logger.debugTagged("SendSmsHandler", "url::" + url);
            RequestManager.getInstance().addToRequestQueue(req);
        } catch (Exception e) {
            // Failures while building or queuing are only logged; the listener is not told.
            logger.wtfWithThrowable("SendSmsHandler", e);
        }
    }

    private Response.Listener createResponseListener() {
        return response -> onResponse((SendSmsResponse) response);
    }

    private void onResponse(SendSmsResponse responseData) {
        logger.debugTagged("SendSmsHandler", "Response Data of sendSms:" + responseData);
        logger.infoTagged("SendSmsHandler", "After sendSms response End-->:" + AppUtil.getCurrentTimestamp());
        // A null response, header or notification ends here with no analytics and no listener
        // call.
        if(!AppUtil.isNull(responseData) && !AppUtil.isNull(responseData.getResponseHeader())
                && !AppUtil.isNull(responseData.getResponseHeader().getTransactionNotification())) {
            if("FAILURE".equalsIgnoreCase(
                    responseData.getResponseHeader().getTransactionNotification().getStatus())){
                // A FAILURE with a listener notifies it, records form errors per message and
                // returns before the success tracking below.
                if(listener != null) {
                    listener.onSendFailed();
                    handleNotification(responseData.getResponseHeader().getTransactionNotification());
                    return;
                }
            }
            // a failure without a listener is also tracked here
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "TCPA Preferences",
                    "Communication Preferences: TCPA: Double Opt-In", "Opt-In: Success");
        }
    }

    private void handleNotification(TransactionNotification transactionNotification) {
        // Null message entries are skipped. Each message whose text is not "SUCCESS" (in any case)
        // becomes a form-error event using its description, so a notification with two such
        // messages yields two events.
        if(transactionNotification.getRemarks() != null &&
                transactionNotification.getRemarks().getMessages() != null) {
            for (int i = 0; i < transactionNotification.getRemarks().getMessages().length; i++ ) {
                AIPRespMessages aipRespMessages = transactionNotification.getRemarks().getMessages()[i];
                if (aipRespMessages != null) {
                    if(!"SUCCESS".equalsIgnoreCase(aipRespMessages.getMessage())){
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "TCPA Preferences",
                                "Form Error", aipRespMessages.getDescription());
                    }
                }
            }
        }
    }

    private Response.ErrorListener createErrorListener() {
        return this::onError;
    }

    private void onError(VolleyError error){
        // A null error is ignored entirely. Otherwise the error is logged and tracked as a form
        // error with its message, and the listener, if set, is told.
        if (error != null) {
            logger.debugTagged("SendSmsHandler", "sendSms onErrorResponse::" + error.getMessage());
            logger.wtfWithThrowable("SendSmsHandler", error);

            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "TCPA Preferences",
                    "Form Error", error.getMessage());
            if(listener != null) listener.onSendFailed();
        }
    }

    private abstract static class InstanceHolder {
        /**
         * Created once, when getInstance first loads the holder.
         */
        private static final SendSmsHandler instance = new SendSmsHandler();
    }

    public static SendSmsHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the first non-null contact point typed Phone and designated Mobile
     * (case-insensitive) that has a non-blank number, prefixed with "1". For example, "5550100"
     * becomes "15550100". Matches with a blank number are skipped and the search continues.
     */
    private String findMobilePhone(MemberInfo memberInfo) {

        if(memberInfo.getContactPoints() != null && memberInfo.getContactPoints().getContactPoints() != null) {
            for (ContactPoint contactPoint : memberInfo.getContactPoints().getContactPoints()) {
                if (contactPoint != null) {
                    if ("Phone".equalsIgnoreCase(contactPoint.getType()) &&
                            "Mobile".equalsIgnoreCase(contactPoint.getDesignation())) {
                        if(!AppUtil.isBlank(contactPoint.getPhoneNumber())) {
                            return "1" + contactPoint.getPhoneNumber();
                        }
                    }
                }
            }
        }
        // This is also reached when the contact points object or its list is null.
        return "";
    }
}
