/*
 * Runs a chained dental sign-in for the current subscriber and reports a single success or failure
 * to every waiting ResultCallback. The stages run in order: fetch dental and service tokens,
 * search for the member, fetch eligibility, then record the dental plan type. Each stage skips its
 * network call when its result is already stored (tokens in the session store, member search in
 * the data store, eligibility in the cache) and calls the next stage directly. The one shared
 * instance keeps pendingCallbacks. authenticate starts a chain only when that list is empty, and
 * notifySuccess or notifyFailure empties it, so a chain that ends without notifying leaves later
 * callers queued.
 */
package app.benefits;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.EligibilityRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequest;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Code;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalTokenResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Eligibility;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberEligibilityResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchResponse;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.listener.ResultCallback;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class DentalEligibilityInteractor extends RequestFactory implements LoggerProvider {
    /**
     * This tag labels every log entry written by this class.
     */
    private final String tag = DentalEligibilityInteractor.class.getSimpleName();
    /**
     * This holds the callbacks of the current chain. The class is a singleton, so callers arriving
     * before the chain completes wait here and each receives the chain's single result.
     */
    private final List<ResultCallback> pendingCallbacks = new ArrayList<>();

    /**
     * The list is copied and cleared before any callback runs. A callback that calls authenticate
     * again therefore finds the list empty and starts a fresh chain, and the loop walks the copy,
     * so the new entry does not disturb it.
     */
    private List<ResultCallback> takePendingCallbacks() {
        List<ResultCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        return callbacks;
    }

    /**
     * If CacheManager holds nothing under the eligibility key, this posts the eligibility request
     * with dbpTokenHeaders, and the reply goes to handleEligibilityResponse. Otherwise it goes
     * straight to applyCachedEligibility.
     */
    private void requestEligibility() {
        try {
            Object responseObject = CacheManager.getInstance().get("dbp_member_elig_response");
            if (responseObject == null) {
                String url = serverUrl("dbpdental/eligibility/summary/v2");
                GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, url, newEligibilityRequest(), EligibilityRequest.class, MemberEligibilityResponse.class, dbpTokenHeaders(), eligibilityListener(), errorListener(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                logger.debugTagged(tag, "gsonObjReq::" + request.getBody());
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                applyCachedEligibility();
            }
        } catch (Exception exception) {
            // A failure while building or queuing the request must still notify the waiters.
            // Otherwise pendingCallbacks stays non-empty and every later authenticate call just
            // queues and returns.
            notifyFailure();
        }
    }

    /**
     * The network call is skipped when the data store already holds a member-search response,
     * which handleMemberSearchResponse stores after a successful search.
     */
    private void requestMemberSearch() {
        try {
            Object responseObject = AppController.getInstance().getDataStore().get("dbp_member_search_response");
            if (responseObject == null) {
                String url = serverUrl("dbpdental/member/search/v2");
                GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, url, newMemberSearchRequest(), MemberSearchRequest.class, MemberSearchResponse.class, dbpTokenHeaders(), memberSearchListener(), errorListener(), createGson());
                logger.infoTagged(tag, "Before DBP Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                logger.debugTagged(tag, "gsonObjReq::" + request.getBody());
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                requestEligibility();
            }
        } catch (Exception exception) {
            notifyFailure();
        }
    }

    /**
     * Null entries are logged and skipped. The list is still emptied, so the next authenticate
     * call can start a new chain.
     */
    private void notifyFailure() {
        for (ResultCallback callback : takePendingCallbacks()) {
            if (callback != null) {
                callback.onFailure();
            } else {
                logger.errorTagged(tag, "Listener is null.");
            }
        }
    }

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * The body, header, notification and status code must all be present; if any is missing, the
     * chain fails.
     */
    private void handleEligibilityResponse(MemberEligibilityResponse response) {
        if (response == null || response.getResponseBody() == null || response.getResponseHeader() == null || response.getResponseHeader().getTransactionNotification() == null || response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
            notifyFailure();
        } else {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // An unsuccessful status is replaced by the first remark's code when one is present.
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            // For example, status "5" whose first remark code is "0" becomes "0" and takes the
            // success path. Status "5" with remark "400", or with no remarks, fails. The "400"
            // label behaves exactly like default.
            switch (statusCode) {
                case "0":
                    // Success also requires at least one member-details entry. An empty array
                    // fails the chain even when the status is "0".
                    if (response.getResponseBody().getEligibilityPlanMember() != null && response.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails() != null && response.getResponseBody().getEligibilityPlanMember().getEligibilityMemberDetails().length > 0) {
                        // applyCachedEligibility casts this stored value to
                        // List<EligibilityMemberDetails>. Any other type would throw there and be
                        // reported as a failure.
                        AppController.getInstance().getDataStore().put("dbp_member_elig_response", filterEligibleMembers(response, MemberInfo.getInstance().getPersonIdNum()));
                        applyCachedEligibility();
                    } else {
                        notifyFailure();
                    }
                    break;
                case "400":
                default:
                    notifyFailure();
            }
        }
    }

    private void handleMemberSearchResponse(MemberSearchResponse response) {
        if (response == null || response.getResponseBody() == null || response.getResponseHeader() == null || response.getResponseHeader().getTransactionNotification() == null || response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
            notifyFailure();
        } else {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // This uses the same rule as eligibility: a non-"0" status takes the first remark's
            // code when one is present.
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    // The whole response is stored only when at least one plan member is returned,
                    // under the same key requestMemberSearch checks.
                    if (response.getResponseBody().getPlanMember() != null && response.getResponseBody().getPlanMember().length > 0) {
                        AppController.getInstance().getDataStore().put("dbp_member_search_response", response);
                        requestEligibility();
                    } else {
                        notifyFailure();
                    }
                    break;
                case "400":
                default:
                    notifyFailure();
            }
        }
    }

    private void handleTokenResponse(DentalTokenResponse response) {
        if (response == null || response.getResponseBody() == null || response.getResponseHeader() == null || response.getResponseHeader().getTransactionNotification() == null || response.getResponseHeader().getTransactionNotification().getStatusCode() == null) {
            notifyFailure();
        } else {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    // Both tokens are stored under the prefix joined with the subscriber
                    // identifier, the same keys authenticate reads. Later calls for the same
                    // subscriber therefore skip the token request while both values are non-blank.
                    AppController.getInstance().getSessionStore().putString("dbp_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getDentalToken().getAccessToken());
                    AppController.getInstance().getSessionStore().putString("service_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getServiceToken().getServiceToken());
                    requestMemberSearch();
                    break;

                // "400" falls through to default and fails the chain.
                case "400":

                default:
                    notifyFailure();
            }
        }
    }

    /**
     * A Volley error at any of the three network stages ends the whole chain with failure for
     * every waiting callback.
     */
    private void onError(VolleyError error) {
        logger.errorWithThrowable(tag, error);
        notifyFailure();
    }

    // Stores the dental plan type taken from the first cached eligibility record.
    private void applyCachedEligibility() {
        // Only the first member's first eligibility is used, and it must carry a plan code. Its
        // network id and plan code value become a PlanType with the category "Dental". Any
        // exception, including a failed cast of the stored value, is logged and turned into
        // failure.
        try {
            List<EligibilityMemberDetails> detailsList = (List<EligibilityMemberDetails>) AppController.getInstance().getDataStore().get("dbp_member_elig_response");
            if (detailsList != null && detailsList.size() > 0 && detailsList.get(0) != null) {
                EligibilityMemberDetails details = detailsList.get(0);
                Eligibility[] eligibilities = details.getEligibility();
                if (eligibilities == null || eligibilities.length <= 0 || eligibilities[0] == null || eligibilities[0].getPlan() == null) {
                    notifyFailure();
                } else {
                    Code code = eligibilities[0].getPlan();
                    String networkId = eligibilities[0].getNetworkId();
                    String planId = code.getCodeValue();
                    PlanType planType = new PlanType();
                    planType.setProviderNetworkIdentifier(networkId);
                    planType.setProviderNetworkIdentifierCategory("Dental");
                    planType.setPlanIdentifier(planId);
                    // The plan type is stored before notifySuccess so that callbacks can read it
                    // as soon as they are told of success.
                    AppController.getInstance().getDataStore().put("PLAN_TYPE", planType);
                    notifySuccess();
                }
            } else {
                notifyFailure();
            }
        } catch (Exception exception) {
            logger.errorWithThrowable(tag, exception);
            notifyFailure();
        }
    }

    private void notifySuccess() {
        for (ResultCallback callback : takePendingCallbacks()) {
            if (callback != null) {
                callback.onSuccess();
            } else {
                logger.errorTagged(tag, "Listener is null.");
            }
        }
    }

    /**
     * chainRunning is read before the add. For example, caller A finds the list empty, becomes [A]
     * and starts the chain; caller B arrives before it ends, the list becomes [A, B] and B
     * returns; the chain's single outcome then reaches both.
     */
    public void authenticate(ResultCallback callback) {
        boolean chainRunning = !pendingCallbacks.isEmpty();
        pendingCallbacks.add(callback);
        if (chainRunning) {
            return;
        }
        try {
            // The token request runs if either per-subscriber token is null or blank. When both
            // are present, the chain starts at member search.
            if (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("dbp_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()))) || AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("service_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))) {
                String url = serverUrl("dbpdental/oauth2/token/v2");
                GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, url, newDentalTokenRequest(), DentalTokenRequest.class, DentalTokenResponse.class, memberJsonHeaders(), tokenListener(), errorListener(), createGson());
                logger.infoTagged(tag, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                logger.debugTagged(tag, "gsonObjReq::" + request.getBody());
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                requestMemberSearch();
            }
        } catch (Exception exception) {
            notifyFailure();
        }
    }

    private Response.ErrorListener errorListener() {
        return this::onError;
    }

    /**
     * The holder class is initialized by the JVM on first access, so the instance is created on
     * the first getInstance call.
     */
    public static DentalEligibilityInteractor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each stage's listener casts the raw reply to that stage's response class and passes it to
     * the matching handler.
     */
    private Response.Listener memberSearchListener() {
        return response -> handleMemberSearchResponse((MemberSearchResponse) response);
    }

    private Response.Listener eligibilityListener() {
        return response -> handleEligibilityResponse((MemberEligibilityResponse) response);
    }

    private Response.Listener tokenListener() {
        return response -> handleTokenResponse((DentalTokenResponse) response);
    }

    private abstract static class InstanceHolder {
        private static final DentalEligibilityInteractor INSTANCE = new DentalEligibilityInteractor();
    }
}
