/*
 * Drives a chain of vision ID card service calls for the current member and reports each outcome
 * through a listener held on a singleton. fetchToken posts a JWT request only when a subscriber id
 * exists and the session store has no token saved under "mes_token" plus that id. Otherwise it
 * goes straight to the card info call. A successful token reply saves the token and then makes the
 * card info call. A successful info reply caches the body, saves any rotated token from the
 * response headers, queues the print call and reports cards available. Service codes map to
 * onCardsAvailable, onNoCards or onRequestFailed, while print results reach the listener only
 * through onPrintResponse and print failures are dropped without notice.
 */
package app.vision2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequest;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardInfoResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardPrintResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import idcard.vision.VisionIdCardListener;

public class VisionIdCardHandler extends RequestFactory implements LoggerProvider {

    private static final String TAG = "g";
    /**
     * Shared by every in-flight request and replaced by each fetchToken or printIdCard call, so
     * responses that arrive after a later call are reported to the newest listener.
     */
    private VisionIdCardListener listener;

    /**
     * Private so that the only instance is the one created by the holder class.
     */
    private VisionIdCardHandler() {}

    /**
     * A new default Gson is built for each request, with no custom adapters or naming policy
     * registered.
     */
    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * Always returns an empty string; results reach the caller only through the listener
     * callbacks.
     */
    public String fetchToken(VisionIdCardListener listener) {
        try {
            // Set before any request is built, so an exception thrown while building is still
            // reported to this listener by handleException.
            this.listener = listener;
            // The token step runs only for a member with a subscriber id and no cached token for
            // that id; with a cached token, or with no subscriber id, the flow skips to the card
            // info call.
            if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()) &&
                    AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().get("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))){
                String urlSegment ="mesvision/jwt/token/v2";
                // Uses plain jsonHeaders rather than member token headers, and its error listener
                // routes network failures to onRequestFailed.
                GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                        serverUrl(urlSegment), buildTokenRequest("MES_VISION_JWT"), VisionTokenRequest.class,
                        VisionTokenResponse.class, jsonHeaders(),
                        tokenListener(), tokenErrorListener(), buildGson());
                logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());

                // Volley response caching is turned off, so every call reaches the service instead
                // of reusing a stored reply.
                gsonObjReq.setShouldCache(false);
                logger.debugTagged(TAG,"gsonObjReq::"+gsonObjReq.getBody());

                RequestManager.getInstance().addToRequestQueue(gsonObjReq);
            }
            else{
                requestIdCardInfo();
            }
        }catch (Exception e) {
            handleException(e);
        }
        return "";
    }
    /**
     * Network errors here go through handleIdCardError and build failures through handleException,
     * and both end in onRequestFailed.
     */
    private void requestIdCardInfo() {
        try {
            String urlSegment = "mesvision/idcard/info/v2";
            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl(urlSegment), buildTokenRequest("MES_VISION_ID_CARD"), VisionTokenRequest.class,
                    VisionIdCardInfoResponse.class, memberTokenHeaders(""), idCardInfoListener(), buildErrorListener(), buildGson());
            logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            logger.debugTagged(TAG,"gsonObjReq::"+gsonObjReq.getBody());

            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Keeps the current listener, unlike printIdCard; a build failure is only logged and network
     * errors are ignored, so the listener hears nothing unless the print succeeds.
     */
    private void requestIdCardPrint() {
        try {
            String urlSegment = "mesvision/idcard/print/v2";
            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl(urlSegment), buildTokenRequest("MES_VISION_ID_CARD_PRINT"), VisionTokenRequest.class,
                    VisionIdCardPrintResponse.class, memberTokenHeaders(""),
                    idCardPrintListener(), printErrorListener(), buildGson());
            logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            logger.debugTagged(TAG,"gsonObjReq::"+gsonObjReq.getBody());

            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Every call in this flow shares this envelope: a mobile consumer with only its business
     * transaction type overridden, JWT credentials, a new transaction id and the member's plan
     * identifiers.
     */
    private VisionTokenRequest buildTokenRequest(String businnessTransactionType) {
        VisionTokenRequest visionTokenRequest = new VisionTokenRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType(businnessTransactionType);
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        VisionTokenRequestBody visionTokenRequestBody = new VisionTokenRequestBody();
        PlanMember planMember = new PlanMember();
        planMember.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        // The member id sent is the person id number, while the subscriber id travels in its own
        // field.
        planMember.setMemberId(MemberInfo.getInstance().getPersonIdNum());
        // The group number is sent for the info and print calls but left out of the JWT request;
        // the match ignores case, so "mes_vision_jwt" also omits it.
        if(!"MES_VISION_JWT".equalsIgnoreCase(businnessTransactionType))
            planMember.setGroupId(MemberInfo.getInstance().getGroupNumber());
        visionTokenRequestBody.setPlanMember(planMember);
        visionTokenRequest.setRequestHeader(requestHeader);
        visionTokenRequest.setRequestBody(visionTokenRequestBody);

        return visionTokenRequest;
    }

    /**
     * Error listener for the ID card info request
     *
     * @return Response.ErrorListener
     */
    private Response.ErrorListener buildErrorListener() {
        return this::handleIdCardError;
    }

    /**
     * Handles an ID card info request error
     *
     * @param error - VolleyError
     */
    private void handleIdCardError(VolleyError error) {
        listener.onRequestFailed();
    }

    /**
     * Ignores an ID card print request error
     *
     * @param error - VolleyError
     */
    private static void ignoreError(VolleyError error) {
    }

    /**
     * Error listener for the ID card print request
     *
     * @return Response.ErrorListener
     */
    private Response.ErrorListener printErrorListener() {
        return VisionIdCardHandler::ignoreError;
    }
    /**
     * Error listener for the JWT token request
     *
     * @return Response.ErrorListener
     */
    private Response.ErrorListener tokenErrorListener() {
        return this::handleVolleyError;
    }

    /**
     * Public entry point for printing alone; it replaces the listener but does not fetch a token
     * or card info first, and it reuses the print listeners, so errors are dropped without notice.
     */
    public void printIdCard(VisionIdCardListener listener) {
        try {
            this.listener = listener;
            String urlSegment = "mesvision/idcard/print/v2";
            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl(urlSegment), buildTokenRequest("MES_VISION_ID_CARD_PRINT"), VisionTokenRequest.class,
                    VisionIdCardPrintResponse.class, memberTokenHeaders(""),
                    idCardPrintListener(), printErrorListener(), buildGson());
            logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());

            gsonObjReq.setShouldCache(false);
            logger.debugTagged(TAG,"gsonObjReq::"+gsonObjReq.getBody());

            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and class initialization in
     * the JVM runs once even under concurrent calls.
     */
    public static VisionIdCardHandler getInstance() {
        return VisionIdCardHandlerHolder.INSTANCE;
    }

    /**
     * Builds and returns the response listener
     *
     * @return Response.Listener
     */
    private Response.Listener<VisionIdCardInfoResponse> idCardInfoListener() {
        return this::handleIdCardInfo;
    }

    /**
     * Handles the ID card info response
     *
     * @param response - VisionIdCardInfoResponse
     */
    private void handleIdCardInfo(VisionIdCardInfoResponse response) {
        // A reply missing its body, header, notification or status code counts as a failed
        // request.
        if (response != null && response.getResponseBody() != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String status = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // A non-zero status is replaced by the first remark message code when one exists. For
            // example, status "9" with a first remark code "404" becomes "404" and reports no
            // cards, while status "9" with no remarks stays "9" and falls to the default failure.
            // A "0" status never looks at remarks.
            if (!"0".equalsIgnoreCase(status)) {
                if (response.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                    status = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
            }
            switch (status) {
                case "0":
                    // The body is cached under "MED_VISION_ID_INFO" plus the subscriber id, and
                    // caching is skipped for a member without one.
                    if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()))
                        CacheManager.getInstance().put("MED_VISION_ID_INFO".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody());
                    storeRotatedToken(response.getResponseHeaders());
                    // The print request is queued before onCardsAvailable fires, and its result
                    // arrives later through handleIdCardPrint.
                    requestIdCardPrint();
                    listener.onCardsAvailable();
                    break;
                // Both 500 and 404 are reported as the member having no cards rather than as a
                // failed request.
                case "500":
                case "404":
                    listener.onNoCards();
                    break;
                default:
                    listener.onRequestFailed();
            }
        }
        else {
            listener.onRequestFailed();
        }
    }

    /**
     * Builds and returns the response listener
     *
     * @return Response.Listener
     */
    private Response.Listener<VisionIdCardPrintResponse> idCardPrintListener() {
        return this::handleIdCardPrint;
    }

    /**
     * Handles the ID card print response
     *
     * @param response - VisionIdCardPrintResponse
     */
    private void handleIdCardPrint(VisionIdCardPrintResponse response) {
        // Only a status of "0" is handled; any other reply, including a null one, is dropped
        // without notifying the listener.
        if (response != null && response.getResponseBody() != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null && response.getResponseHeader().getTransactionNotification().getStatusCode() != null
                && "0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
            // onPrintResponse needs a listener and a non-blank card blob, but the rotated token is
            // still stored when the blob is blank.
            if (listener != null && response.getResponseBody() != null && response.getResponseBody().getVisionIdCardPrint() != null
                    && !AppUtil.isNullOrBlank(response.getResponseBody().getVisionIdCardPrint().getMesVisionIdCardBlob())) {
                listener.onPrintResponse(response);
            }
            storeRotatedToken(response.getResponseHeaders());
        }
    }

    /**
     * Stores a rotated token from the response headers as the session token, for a member with a
     * subscriber id.
     *
     * @param headers the response headers, may be null
     */
    private void storeRotatedToken(Map<String, String> headers) {
        // Nothing is stored without a subscriber id or when the headers lack the "mes_token_new"
        // key; otherwise the new value overwrites the session token for that subscriber.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                && headers != null && headers.size() > 0 && headers.containsKey("mes_token_new")) {
            AppController.getInstance().getSessionStore().put("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), headers.get("mes_token_new"));
        }
    }
    /**
     * Builds and returns the response listener
     *
     * @return Response.Listener
     */
    private Response.Listener<VisionTokenResponse> tokenListener() {
        return this::onTokenResponse;
    }

    /**
     * Handles exception
     *
     * @param e the exception
     */
    private void handleException(Exception e) {
        logger.debugWithThrowable(TAG, e);
        listener.onRequestFailed();
    }
    /**
     * Handles the response error
     *
     * @param volleyError the error
     */
    private void handleVolleyError(VolleyError volleyError) {
        logger.debugWithThrowable(TAG, volleyError);
        listener.onRequestFailed();
    }

    /**
     * Handles JWT Token response
     */
    private void onTokenResponse(VisionTokenResponse response) {
        logger.debugObjects(TAG,response);
        handleTokenResponse(response);
    }

    /**
     * Derives the status the same way as handleIdCardInfo, but here only "400" means no cards, and
     * every other non-zero code is a failure.
     */
    private void handleTokenResponse(VisionTokenResponse response) {
        if(response != null && response.getResponseBody() != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String status = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(status)) {
                if (response.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length >0
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                    status = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
            }
            switch (status) {
                case "0":
                    // The token is stored under the same key fetchToken checks, so later
                    // fetchToken calls for this subscriber skip the token step and go straight to
                    // card info.
                    AppController.getInstance().getSessionStore().put("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()),  response.getResponseBody().getToken());
                    requestIdCardInfo();
                    break;
                case "400":
                    listener.onNoCards();
                    break;
                default:
                    listener.onRequestFailed();
                    break;
            }
        }
        else {
            listener.onRequestFailed();
        }
    }

    /**
     * Holds the single instance, built through the private constructor.
     */
    private static abstract class VisionIdCardHandlerHolder {
        private static final VisionIdCardHandler INSTANCE = new VisionIdCardHandler();
    }
}
