/*
 * Sends banner create and dismiss calls as POST requests on a shared request queue, and stores a
 * returned banner for the current member. sendRequest joins a header (consumer, credentials,
 * transaction id) and a member-specific body into one request object and queues it with a response
 * listener and an error listener. When a response arrives, onResponse logs it and passes it to
 * handleResponse. handleResponse caches the response only when it has non-blank WCM content and a
 * subscriber identifier, and then asks the presenter to refresh. Errors are only logged. Callers
 * reach one shared instance through getInstance.
 */
package app.melrilia;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.healthreminderbanner.AIPMelriLiaBannerRequest;
import com.zalderen.bsca.cem.data.model.request.healthreminderbanner.AIPMelriLiaBannerRequestBody;
import com.zalderen.bsca.cem.data.model.response.healthreminderbanner.AIPMelriLiaBannerResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dashboard.ContactReminderPresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class MelriLiaBannerHandler extends RequestFactory implements LoggerProvider {

    private static final String logTag = "c";

    /**
     * Returns as soon as the request is queued, and the result arrives later on the listeners. An
     * exception thrown while building or queueing is only logged, so the caller gets no sign of
     * failure.
     */
    private void sendRequest(ContactReminderPresenter contactReminderPresenter, String url) {
        try {
            AIPMelriLiaBannerRequest productInvoker = new AIPMelriLiaBannerRequest();
            productInvoker.setRequestHeader(createRequestHeader());
            productInvoker.setRequestBody(createRequestBody());

            GsonObjectRequest gsonObjectRequest = new GsonObjectRequest(Request.Method.POST,
                    url,
                    productInvoker,
                    AIPMelriLiaBannerRequest.class,
                    AIPMelriLiaBannerResponse.class,
                    jsonHeaders(),
                    createResponseListener(contactReminderPresenter),
                    createErrorListener(),
                    createGson());
            logger.infoTagged(logTag,"Before AIPMelriLiaBannerHandler call Start-->:"+ AppUtil.getCurrentTimestamp());
            // With caching off, each create or dismiss call goes to the server instead of being
            // answered from a stored response.
            gsonObjectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
            // The body carries the request credentials, so it is not written to the log.
            logger.debugTagged(logTag,"AIPMelriLiaBanner request queued");
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Channel, banner type and banner id are fixed values. Only the member id and group number
     * change from member to member.
     */
    private AIPMelriLiaBannerRequestBody createRequestBody() {
        AIPMelriLiaBannerRequestBody banner = new AIPMelriLiaBannerRequestBody();
        banner.setMemberId(getMemberId());
        banner.setGroupId(MemberInfo.getInstance().getGroupNumber());
        banner.setChannel("MOBILE");
        banner.setBannerType("banner");
        banner.setBannerId("Health_reminder_alert_001");
        return banner;
    }

    /**
     * A new header is built for each call, so every request gets its own transaction id and
     * consumer request time.
     */
    private AIPRequestHeader createRequestHeader() {
        AIPRequestHeader aipRequestHeader = new AIPRequestHeader();
        aipRequestHeader.setConsumer(createConsumer());
        aipRequestHeader.setCredentials(dbpJwtCredentials());
        aipRequestHeader.setTransactionId(AppUtil.generateTransactionId());
        return aipRequestHeader;
    }

    /**
     * Shares the same request body, header and response flow with dismissBanner. Only the endpoint
     * path is different.
     */
    public void createBanner(ContactReminderPresenter contactReminderPresenter) {
        String mServerUrl = serverUrl("member/banner/service/create/v1");
        sendRequest(contactReminderPresenter, mServerUrl);
    }

    public void dismissBanner(ContactReminderPresenter contactReminderPresenter) {
        String mServerUrl = serverUrl("member/banner/service/dismiss/v1");
        sendRequest(contactReminderPresenter, mServerUrl);
    }

    /**
     * Does nothing when hasContent is false. If there is content, the cache write is skipped when
     * the subscriber identifier is blank, but the presenter is still refreshed when one was given.
     */
    private void handleResponse(ContactReminderPresenter contactReminderPresenter, AIPMelriLiaBannerResponse melriLiaBannerResponse) {

        if (hasContent(melriLiaBannerResponse)) {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // The key is the prefix followed by the subscriber identifier, e.g.
                // "melrilia_banner_response" plus "123" gives
                // "melrilia_banner_response123".
                CacheManager.getInstance().put("melrilia_banner_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), melriLiaBannerResponse);
            }

            if (contactReminderPresenter != null) {
                contactReminderPresenter.refresh();
            }
        }
    }

    /**
     * True only when the response, its body and its WCM content are all non-null and the content
     * is not blank. The null checks run first, so isBlank never sees a missing body.
     */
    private boolean hasContent(AIPMelriLiaBannerResponse mEventContactResponse) {
        return mEventContactResponse != null && mEventContactResponse.getResponseBody() != null && mEventContactResponse.getResponseBody().getWcmContent() != null && !AppUtil.isBlank(mEventContactResponse.getResponseBody().getWcmContent());
    }

    private static void logError(VolleyError error) {
        logger.errorTagged(logTag,"AIPMelriLiaBannerHandler response error: " + error.toString());
    }

    private void logException(Exception e) {
        logger.errorTagged(logTag,"Health reminder banner response error: " + e.toString());
    }

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Built again for each request, so the request date and time is taken when the header is
     * created. The three context ids are sent as empty strings.
     */
    protected Consumer createConsumer() {
        Consumer consumer = new Consumer();
        consumer.setName("MEMBER");
        consumer.setId("MEMBER");
        consumer.setBusinessUnit("DIGITAL");
        consumer.setType("MOBILE");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(currentDateTime());
        consumer.setHostName("localhost");
        consumer.setBusinessTransactionType("banner_create_flow");
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");
        return consumer;
    }

    /**
     * With no subscriber identifier, the member number is used. Otherwise the subscriber
     * identifier and person id number are joined, so "123" and "01" give "12301".
     */
    private String getMemberId() {
        if (AppUtil.isNullOrBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            return MemberInfo.getInstance().getMbrNum();
        } else {
            return MemberInfo.getInstance().getSubscriberIdentifier().concat(MemberInfo.getInstance().getPersonIdNum());
        }
    }

    private Response.ErrorListener createErrorListener() {
        return error -> logError(error);
    }

    /**
     * The presenter is captured in the lambda and passed to onResponse when the parsed response is
     * delivered.
     */
    private Response.Listener<AIPMelriLiaBannerResponse> createResponseListener(ContactReminderPresenter contactReminderPresenter) {
        return melriLiaBannerResponse -> onResponse(contactReminderPresenter,melriLiaBannerResponse);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and only once, as the JVM's class initialisation rules ensure.
     */
    private abstract static class InstanceHolder {
        private static final MelriLiaBannerHandler instance = new MelriLiaBannerHandler();
    }

    public static MelriLiaBannerHandler getInstance() {
        return InstanceHolder.instance;
    }

    private void onResponse(ContactReminderPresenter contactReminderPresenter, AIPMelriLiaBannerResponse melriLiaResponse) {
        // The response must be non-null here, because toString is called before hasContent's null
        // check.
        logger.debugTagged(logTag,"AIPMelriLiaBannerHandler Response: " + melriLiaResponse.toString());
        logger.infoTagged(logTag,"AIPMelriLiaBannerHandler service call, response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(contactReminderPresenter,melriLiaResponse);
    }
}
