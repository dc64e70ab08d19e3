/*
 * Sends benefit POST requests (copay, mental-health provider, benefit detail and claim
 * accumulations) through a shared Volley queue, then routes each reply by the status code in its
 * response header. Each fetch method builds a request header from inherited consumer and
 * credential helpers, wraps the body in a GsonObjectRequest with its own listener pair, and
 * enqueues it with Volley's own caching turned off. Copay, mental-health and unfiltered
 * accumulation replies with status "0" are stored in CacheManager under a prefix plus the
 * subscriber identifier. Those fetch methods check that key first, so a stored reply suppresses
 * the network call. Outcomes are published through the static ServiceState.state, a local
 * broadcast, a session-store flag, or direct calls on a passed presenter or view.
 */
package app.benefits;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.claims.ClaimsView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.AccumulationPlanMember;
import com.zalderen.bsca.cem.data.model.request.AccumulationRequest;
import com.zalderen.bsca.cem.data.model.request.AccumulationRequestBody;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.benefitcopay.AIPBenefitCopayRequest;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequest;
import com.zalderen.bsca.cem.data.model.request.benefitmentalhealth.AIPBenefitMentalHealthRequest;
import com.zalderen.bsca.cem.data.model.response.BenefitResponse;
import com.zalderen.bsca.cem.data.model.response.BenefitsAccumulationResponse;
import com.zalderen.bsca.cem.data.model.response.Member;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopayResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponse;
import com.zalderen.bsca.cem.data.model.response.benefitmentalhealth.AIPBenefitMentalHealthResponse;
import com.zalderen.bsca.cem.data.model.serializer.BenefitResponseDeserializer;
import com.zalderen.bsca.cem.data.model.serializer.MemberDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DebugLog;
import com.zalderen.bsca.cem.util.ServiceState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.request.GsonObjectRequest;
import app.network.RequestManager;
import app.request.RequestFactory;

import app.benefits2.BenefitDetailPresenter;

/**
 * Holds no per-request state besides TAG, so the one instance from getInstance can serve
 * concurrent fetches; each request's callbacks carry their own presenter or view through captured
 * lambdas.
 */
public class BenefitSearchHandler extends RequestFactory implements LoggerProvider {
    private final String TAG = BenefitSearchHandler.class.getSimpleName();

    /**
     * Public, so callers may create instances besides the one getInstance returns; these behave
     * the same, since no instance state differs.
     */
    public BenefitSearchHandler() {
    }

    /**
     * Returns the instance built when SingletonHolder is first initialized; the JVM runs that
     * class initializer once, so every call returns the same object.
     */
    public static BenefitSearchHandler getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * Copay results reach other code only through the cache and ServiceState.state: a status "0"
     * reply is stored under the copay key, and any other status sets the state to 3.
     */
    public void fetchCopayDetails(AIPBenefitCopayRequest benefitCopayRequest, BenefitDetailPresenter benefitDetailPresenter) {
        // A blank subscriber identifier skips the request entirely, because the cache key is built
        // from it.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // The key is the prefix joined to the identifier; subscriber "A1" gives
            // "benefitscopay_response" followed by "A1". On a hit nothing is sent and no listener
            // runs.
            Object cachedResponse = CacheManager.getInstance().get("benefitscopay_response"
                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (cachedResponse == null) {
                try {
                    // The header is set on the caller's request object, replacing any header it
                    // already carried.
                    benefitCopayRequest.setRequestHeader(buildSummaryHeader());
                    String varUrl = serverUrl("product/benefits/copay/v3");
                    // Request.Method.POST is Volley's constant 1, the same value the accumulation
                    // calls pass directly.
                    Request varRequest = new GsonObjectRequest(Request.Method.POST, varUrl, benefitCopayRequest, AIPBenefitCopayRequest.class, AIPBenefitCopayResponse.class, memberJsonHeaders(), copayResponseListener(benefitDetailPresenter), copayErrorListener(benefitDetailPresenter), buildGson());
                    logger.infoTagged(TAG, "fetchAIPBenefitCopayDetails call Start-->:" + AppUtil.getCurrentTimestamp());
                    // Volley's HTTP cache is turned off so each enqueue reaches the server;
                    // replies are reused only through CacheManager.
                    varRequest.setShouldCache(false);
                    RequestManager.getInstance().addToRequestQueue(varRequest);
                } catch (Exception varException) {
                    handleRequestError(varException);
                }
            }
        }
    }

    /**
     * A Volley failure of the unfiltered accumulation call only sets ServiceState.state to 3 and
     * logs; no broadcast is sent.
     */
    private Response.ErrorListener accumulationsErrorListener() {
        return this::onAccumulationsError;
    }

    /**
     * Unlike the copay and mental-health fetches, this one still makes the network call when the
     * subscriber identifier is blank; only the cache lookup needs it.
     */
    public void fetchAccumulations(AccumulationPlanMember memberBenefit) {
        Object cachedResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            cachedResponse = CacheManager.getInstance().get("benefitsaccumulations_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        // A cache hit is replayed at once through handleAccumulationsResponse. A stored status "0"
        // reply is therefore put back in the cache and the ready broadcast is sent again, as for a
        // fresh reply.
        if (cachedResponse != null) {
            handleAccumulationsResponse((BenefitsAccumulationResponse) cachedResponse);
        } else {
            try {
                // Value 1 is set only on the network path, before enqueue; the response path later
                // sets 2 or 3.
                ServiceState.state = 1;
                String varUrl = serverUrl("member/benefits/claims/accumulation/v2");
                // buildAccumulationRequest runs once for this log line and again for the request,
                // so the logged object and the sent one are separate instances with separately
                // built headers.
                logger.debugTagged(TAG, "For url: " + varUrl + ", benefit Accumulations::" + buildAccumulationRequest(memberBenefit));
                Request varRequest = new GsonObjectRequest(1, varUrl, buildAccumulationRequest(memberBenefit), AccumulationRequest.class, BenefitsAccumulationResponse.class, memberJsonHeaders(), accumulationsResponseListener(), accumulationsErrorListener(), buildGson());
                logger.infoTagged(TAG, "Before BenefitAccumulationsHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                varRequest.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(varRequest);
            } catch (Exception varException) {
                handleRequestError(varException);
            }
        }
    }

    /**
     * The listener holds no view, so an unfiltered reply is published only through
     * ServiceState.state, the broadcast, the session flag and the cache.
     */
    private Response.Listener<BenefitsAccumulationResponse> accumulationsResponseListener() {
        return this::onAccumulationsResponse;
    }

    /**
     * Handles exceptions thrown before enqueue for the copay, accumulation, mental-health and
     * detail fetches; the state is set to 3 here and again by markServiceFailed, which stores the
     * same value.
     */
    private void handleRequestError(Exception varException) {
        logger.wtfWithThrowable(TAG, varException);
        ServiceState.state = 3;
        markServiceFailed();
    }

    /**
     * Uses the same endpoint and body as fetchAccumulations, but with no cache read or write and
     * no ServiceState change; results go only to the passed view, so each call reaches the
     * network.
     */
    public void fetchFilteredAccumulations(AccumulationPlanMember memberBenefit, ClaimsView claimsView) {
        try {
            String varUrl = serverUrl("member/benefits/claims/accumulation/v2");
            logger.debugTagged(TAG, "For url: " + varUrl + ", benefit Filter Accumulations::" + buildAccumulationRequest(memberBenefit));
            Request varRequest = new GsonObjectRequest(1, varUrl, buildAccumulationRequest(memberBenefit), AccumulationRequest.class, BenefitsAccumulationResponse.class, memberJsonHeaders(), filteredResponseListener(claimsView), filteredErrorListener(claimsView), buildGson());
            logger.infoTagged(TAG, "Before BenefitAccumulationsHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            varRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(varRequest);
        } catch (Exception varException) {
            // Hides the loading indicator so it does not stay visible when no callback will come.
            claimsView.hideLoading();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * The lambda captures the view, so the reply reaches the view that started this request even
     * while other filtered fetches are in flight.
     */
    private Response.Listener<BenefitsAccumulationResponse> filteredResponseListener(ClaimsView claimsView) {
        return it -> onFilteredAccumulationsResponse(claimsView, it);
    }

    private Response.ErrorListener filteredErrorListener(ClaimsView claimsView) {
        return it -> onFilteredAccumulationsError(claimsView, it);
    }

    /**
     * Follows the copay pattern: it is skipped when the identifier is blank or a reply is cached
     * under the mental_health_response key, and a status "0" reply is stored there.
     */
    public void fetchMentalHealthDetails(AIPBenefitMentalHealthRequest benefitMentalHealthRequest) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            Object cachedResponse = CacheManager.getInstance().get("mental_health_response"
                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (cachedResponse == null) {
                try {
                    benefitMentalHealthRequest.setRequestHeader(buildSummaryHeader());
                    String varUrl = serverUrl("product/benefits/mhprovider/v3");
                    Request varRequest = new GsonObjectRequest(Request.Method.POST, varUrl, benefitMentalHealthRequest, AIPBenefitMentalHealthRequest.class, AIPBenefitMentalHealthResponse.class, memberJsonHeaders(), mentalHealthResponseListener(), mentalHealthErrorListener(), buildGson());
                    logger.infoTagged(TAG, "Before fetchBenefitMentalHealthDetails service call Start-->:" + AppUtil.getCurrentTimestamp());
                    varRequest.setShouldCache(false);
                    RequestManager.getInstance().addToRequestQueue(varRequest);
                } catch (Exception varException) {
                    handleRequestError(varException);
                }
            }
        }
    }

    /**
     * Neither mental-health listener holds a view or presenter; the result shows only in the cache
     * and in ServiceState.state.
     */
    private Response.Listener<AIPBenefitMentalHealthResponse> mentalHealthResponseListener() {
        return it -> onMentalHealthResponse(it);
    }

    private Response.ErrorListener mentalHealthErrorListener() {
        return it -> onMentalHealthError(it);
    }

    /**
     * Detail calls are neither cached nor gated on the subscriber identifier. The presenter is
     * told the outcome only through onDetailLoaded or onDetailError: onDetailError also when the
     * request fails, but not for responses without a status code.
     */
    public void fetchBenefitDetails(AIPBenefitDetailRequest aipBenefitDetailRequest, BenefitDetailPresenter benefitDetailPresenter) {
        try {
            // The header is attached before the URL is built, so a failure in either helper lands
            // in the catch below and the request is never enqueued.
            attachDetailHeader(aipBenefitDetailRequest);
            String url = serverUrl("product/benefits/details/v3");
            logger.debugTagged(TAG, "For url: " + url + ", benefitDetailRequest::" + aipBenefitDetailRequest);
            Request gsonObjectRequest = new GsonObjectRequest(Request.Method.POST, url, aipBenefitDetailRequest, AIPBenefitDetailRequest.class, AIPBenefitDetailResponse.class, memberJsonHeaders(), detailSuccessListener(benefitDetailPresenter), detailErrorListener(benefitDetailPresenter), buildGson());
            logger.infoTagged(TAG, "Before BenefitDetailsHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            gsonObjectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
        } catch (Exception e) {
            // Exceptions raised before enqueue do not reach the presenter; only ServiceState.state
            // is set to 3.
            handleRequestError(e);
        }
    }

    private Response.Listener<AIPBenefitDetailResponse> detailSuccessListener(BenefitDetailPresenter benefitDetailPresenter) {
        // Captures the presenter so the reply reaches the caller that asked; handleDetailResponse
        // then chooses between onDetailLoaded and onDetailError.
        return it -> onDetailResponse(benefitDetailPresenter, it);
    }

    private Response.ErrorListener detailErrorListener(BenefitDetailPresenter benefitDetailPresenter) {
        return it -> onDetailError(benefitDetailPresenter, it);
    }

    /**
     * Copay failures reported by Volley are logged at error level only, leaving ServiceState.state
     * unchanged; a copay reply with a non-"0" status sets it to 3.
     */
    private Response.ErrorListener copayErrorListener(BenefitDetailPresenter benefitDetailPresenter) {
        return it -> onCopayError(it);
    }

    private Response.Listener<AIPBenefitCopayResponse> copayResponseListener(BenefitDetailPresenter benefitDetailPresenter) {
        return it -> onCopayResponse(it);
    }

    /**
     * Sets state 3 without a broadcast, so a receiver of BENEFIT_ACC_RESP_READY gets no signal on
     * failure; the failure shows only in ServiceState.state.
     */
    private void onAccumulationsError(VolleyError volleyError) {
        ServiceState.state = 3;
        logger.wtfObjects(TAG, "Accumulations error " + volleyError);
    }

    /**
     * Hides the view's loading indicator; the view gets no benefits callback and the session flag
     * is not changed.
     */
    private void onFilteredAccumulationsError(ClaimsView claimsView, VolleyError volleyError) {
        claimsView.hideLoading();
        logger.wtfObjects(TAG, "Accumulations error " + volleyError);
    }

    /**
     * Any VolleyError for the detail request becomes presenter.onDetailError through
     * notifyDetailEmpty, the same call used for non-"0" statuses.
     */
    private void onDetailError(BenefitDetailPresenter presenter, VolleyError volleyError) {
        logger.wtfWithThrowable(TAG, volleyError);
        notifyDetailEmpty(presenter);
    }

    private void onCopayError(VolleyError err) {
        logger.errorTagged(TAG, err.toString());
    }

    /**
     * Runs only for network replies; cached replies enter handleAccumulationsResponse directly
     * from fetchAccumulations and skip these log lines.
     */
    private void onAccumulationsResponse(BenefitsAccumulationResponse resp) {
        logger.debugTagged(TAG, "BenefitSearchHandler Accumulations service response Response:" + resp);
        logger.infoTagged(TAG, "After BenefitSearchHandler Accumulations service response End-->:" + AppUtil.getCurrentTimestamp());
        handleAccumulationsResponse(resp);
    }

    private void onFilteredAccumulationsResponse(ClaimsView claimsView, BenefitsAccumulationResponse resp) {
        logger.debugTagged(TAG, "BenefitSearchHandler Accumulations service response Response:" + resp);
        logger.infoTagged(TAG, "After BenefitSearchHandler Accumulations service response End-->:" + AppUtil.getCurrentTimestamp());
        handleFilteredAccumulations(resp, claimsView);
    }

    private void onMentalHealthResponse(AIPBenefitMentalHealthResponse varResp) {
        handleMentalHealthResponse(varResp);
    }

    private void onMentalHealthError(VolleyError error) {
        logger.wtfWithThrowable(TAG, error);
    }

    /**
     * A null reply or a blank identifier skips the put; handleMentalHealthResponse calls this only
     * for status "0", so a stored object always carries a status header.
     */
    private void cacheMentalHealthResponse(AIPBenefitMentalHealthResponse response) {
        try {
            boolean shouldCache = response != null && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier());
            if (shouldCache) {
                CacheManager.getInstance().put("mental_health_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response);
            }
        } catch (Exception error) {
            logger.wtfWithThrowable(TAG, error);
        }
    }

    /**
     * Called only for status "0" replies in handleAccumulationsResponse, both fresh and replayed
     * from cache.
     */
    private void cacheAccumulationsResponse(BenefitsAccumulationResponse varResponse) {
        try {
            // State 2 and the broadcast come before the put and happen even when the identifier is
            // blank and nothing is stored. LocalBroadcastManager dispatches receivers later, not
            // inside sendBroadcast.
            ServiceState.state = 2;
            Intent varIntent = new Intent("BENEFIT_ACC_RESP_READY");
            LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(varIntent);
            boolean shouldCache = varResponse != null && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier());
            if (shouldCache) {
                CacheManager.getInstance().put("benefitsaccumulations_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), varResponse);
                logger.debugTagged(TAG, "benefits accumulations are " + varResponse.toString());
            }
        } catch (Exception varException) {
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Unlike the other cache writers this has no null check on the reply; handleCopayResponse
     * reaches it only after confirming that the reply and its status code are non-null.
     */
    private void cacheCopayResponse(AIPBenefitCopayResponse varResponse) {
        try {
            boolean shouldCache = !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier());
            if (shouldCache) {
                CacheManager.getInstance().put("benefitscopay_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), varResponse);
            }
        } catch (Exception varException) {
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Exceptions thrown by onDetailLoaded are caught and logged here, so they never reach
     * handleDetailResponse's catch and never set ServiceState.state to 3.
     */
    private void deliverDetailResponse(BenefitDetailPresenter benefitDetailPresenter, AIPBenefitDetailResponse aipBenefitDetailResponse) {
        try {
            benefitDetailPresenter.onDetailLoaded(aipBenefitDetailResponse);
        } catch (Exception varException) {
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Dumps the reply through DebugLog instead of the inherited logger, then hands it to
     * handleDetailResponse with the captured presenter.
     */
    private void onDetailResponse(BenefitDetailPresenter presenter, AIPBenefitDetailResponse response) {
        DebugLog.debug(TAG, "BenefitSearchHandlerResponse:" + response);
        logger.infoTagged(TAG, "After BenefitSearchHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleDetailResponse(presenter, response);
    }

    private void onCopayResponse(AIPBenefitCopayResponse resp) {
        handleCopayResponse(resp);
    }

    /**
     * Unlike buildSummaryHeader, this sets the header on the request directly; its transaction
     * type "BENEFITS_DETAILS" is the only difference from the summary and accumulation headers.
     */
    private void attachDetailHeader(AIPBenefitDetailRequest aipBenefitDetailRequest) {
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("BENEFITS_DETAILS");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        aipBenefitDetailRequest.setRequestHeader(header);
    }

    /**
     * Shared by the copay and mental-health calls, both sent with transaction type
     * "Benefit_Summary"; each call builds a new header object.
     */
    private AIPRequestHeader buildSummaryHeader() {
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("Benefit_Summary");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        return header;
    }

    /**
     * Each call returns new request, body and header objects around the same plan member argument,
     * with transaction type "ACCUMULATION".
     */
    private AccumulationRequest buildAccumulationRequest(AccumulationPlanMember memberBenefit) {
        AccumulationRequest request = new AccumulationRequest();
        AccumulationRequestBody body = new AccumulationRequestBody();
        AIPRequestHeader header = new AIPRequestHeader();
        body.setPlanMember(memberBenefit);
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("ACCUMULATION");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Each request gets a new Gson with custom deserializers for Member and BenefitResponse; other
     * types use Gson's default reflection-based mapping.
     */
    private Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Member.class, new MemberDeserializer());
        gsonBuilder.registerTypeAdapter(BenefitResponse.class, new BenefitResponseDeserializer());
        return gsonBuilder.create();
    }

    /**
     * The single path into presenter.onDetailError, used for Volley failures and for every status
     * other than "0".
     */
    private void notifyDetailEmpty(BenefitDetailPresenter presenter) {
        presenter.onDetailError();
    }

    /**
     * Status "0" delivers the reply and status "100" or "5" calls onDetailError. A reply whose
     * header or status code is null only sets ServiceState.state to 3, and the presenter is not
     * called.
     */
    private void handleDetailResponse(BenefitDetailPresenter presenter, AIPBenefitDetailResponse response) {
        try {
            boolean benefitOk = response != null
                    && response.getResponseHeader() != null
                    && response.getResponseHeader().getTransactionNotification() != null
                    && response.getResponseHeader().getTransactionNotification().getStatusCode() != null;
            if (benefitOk) {
                logger.infoTagged(TAG, response.toString());
                String status = response.getResponseHeader().getTransactionNotification().getStatusCode();
                // A switch on a String matches with equals, so "00" or " 0" falls to default; the
                // "100" case does the same as default.
                switch (status) {
                    case "0":
                        deliverDetailResponse(presenter, response);
                        break;
                    case "100":
                        notifyDetailEmpty(presenter);
                        break;
                    default:
                        notifyDetailEmpty(presenter);
                        break;
                }
            } else {
                logger.infoTagged(TAG, "Oooops, benefitResponseServiceDetails  is null !!!!");
                markServiceFailed();
            }
        } catch (Exception varException) {
            markServiceFailed();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * This is the only value written on failure paths; success paths write 2, and
     * fetchAccumulations writes 1 before sending.
     */
    private void markServiceFailed() {
        ServiceState.state = 3;
    }

    /**
     * A status "0" reply is cached. Any other status, a missing header or status, or an exception
     * sets ServiceState.state to 3 and leaves the cache untouched.
     */
    private void handleCopayResponse(AIPBenefitCopayResponse resp) {
        try {
            boolean benefitOk = resp != null
                    && resp.getResponseHeader() != null
                    && resp.getResponseHeader().getTransactionNotification() != null
                    && resp.getResponseHeader().getTransactionNotification().getStatusCode() != null;
            if (benefitOk) {
                String status = resp.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (status) {
                    case "0":
                        cacheCopayResponse(resp);
                        break;
                    case "100":
                        markServiceFailed();
                        break;
                    default:
                        markServiceFailed();
                        break;
                }
            } else {
                markServiceFailed();
                logger.infoTagged(TAG, "benefitResponse is null");
            }
        } catch (Exception varException) {
            markServiceFailed();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Shared by cached replays and fresh replies. It calls no presenter or view, so results are
     * published only through the session flag, ServiceState.state, the broadcast and the cache.
     */
    private void handleAccumulationsResponse(BenefitsAccumulationResponse varResponse) {
        try {
            boolean benefitOk = varResponse != null
                    && varResponse.getResponseHeader() != null
                    && varResponse.getResponseHeader().getTransactionNotification() != null
                    && varResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null;
            if (benefitOk) {
                logger.infoObjects(TAG, varResponse);
                String status = varResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (status) {
                    case "0":
                        // Removing the flag before caching means a successful reply clears any
                        // flag set earlier in the session.
                        AppController.getInstance().getSessionStore().remove("IS_FACETS_DOWN_TIME");
                        cacheAccumulationsResponse(varResponse);
                        break;
                    // Status "2" counts as ready only when the first remark message has code
                    // "630". The flag is then set and the broadcast sent without caching, so the
                    // next fetchAccumulations calls the network again. Messages [code "630"] give
                    // flag "Y" and state 2; messages [code "631"] or an empty array give state 3
                    // with the flag left as it was.
                    case "2":
                        // remark code 630 on the first message flags the Facets downtime
                        boolean facetsCheck = varResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                                && varResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                                && varResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                                && varResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null
                                && varResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode().equals("630");
                        if (facetsCheck) {
                            AppController.getInstance().getSessionStore().put("IS_FACETS_DOWN_TIME", "Y");
                            notifyAccumulationsReady();
                        } else {
                            markServiceFailed();
                        }
                        break;
                    // Any other status removes the flag, unlike the non-"630" branch of status
                    // "2", which leaves it unchanged.
                    default:
                        AppController.getInstance().getSessionStore().remove("IS_FACETS_DOWN_TIME");
                        markServiceFailed();
                        break;
                }
            } else {
                markServiceFailed();
                logger.infoTagged(TAG, "benefitResponse Accumulations is null");
            }
        } catch (Exception varException) {
            markServiceFailed();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Sets the same state and sends the same broadcast as cacheAccumulationsResponse, without
     * storing anything.
     */
    private void notifyAccumulationsReady() {
        try {
            ServiceState.state = 2;
            Intent varIntent = new Intent("BENEFIT_ACC_RESP_READY");
            LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(varIntent);
        } catch (Exception varException) {
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Only status "0" calls onBenefitsLoaded, and every other path ends with hideLoading; neither
     * the cache nor ServiceState.state is touched.
     */
    private void handleFilteredAccumulations(BenefitsAccumulationResponse response, ClaimsView claimsView) {
        try {
            boolean benefitsOk = response != null
                    && response.getResponseHeader() != null
                    && response.getResponseHeader().getTransactionNotification() != null
                    && response.getResponseHeader().getTransactionNotification().getStatusCode() != null;
            if (benefitsOk) {
                logger.infoObjects(TAG, response);
                String status = response.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (status) {
                    case "0":
                        claimsView.onBenefitsLoaded(response);
                        break;
                    // Both branches hide loading; the "630" check decides only whether the session
                    // flag is set, and this method never removes it.
                    case "2":
                        boolean facetsCheck = response.getResponseHeader().getTransactionNotification().getRemarks() != null
                                && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                                && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                                && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null
                                && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode().equals("630");
                        if (facetsCheck) {
                            AppController.getInstance().getSessionStore().put("IS_FACETS_DOWN_TIME", "Y");
                            claimsView.hideLoading();
                        } else {
                            claimsView.hideLoading();
                        }
                        break;
                    default:
                        claimsView.hideLoading();
                        break;
                }
            } else {
                claimsView.hideLoading();
                logger.infoTagged(TAG, "benefitResponse Accumulations is null");
            }
        } catch (Exception varException) {
            claimsView.hideLoading();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Mirrors handleCopayResponse: status "0" goes to cacheMentalHealthResponse, and every other
     * outcome sets ServiceState.state to 3.
     */
    private void handleMentalHealthResponse(AIPBenefitMentalHealthResponse varResp) {
        try {
            boolean benefitOk = varResp != null
                    && varResp.getResponseHeader() != null
                    && varResp.getResponseHeader().getTransactionNotification() != null
                    && varResp.getResponseHeader().getTransactionNotification().getStatusCode() != null;
            if (benefitOk) {
                String status = varResp.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (status) {
                    case "0":
                        cacheMentalHealthResponse(varResp);
                        break;
                    case "100":
                        markServiceFailed();
                        break;
                    default:
                        markServiceFailed();
                        break;
                }
            } else {
                markServiceFailed();
                logger.infoTagged(TAG, "benefitResponse is null");
            }
        } catch (Exception varException) {
            markServiceFailed();
            logger.wtfWithThrowable(TAG, varException);
        }
    }

    /**
     * Abstract, so it cannot be instantiated; it serves only to hold the static field.
     */
    public abstract static class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, which is the first getInstance call, not
         * when BenefitSearchHandler itself is loaded.
         */
        private static final BenefitSearchHandler INSTANCE = new BenefitSearchHandler();
    }
}
