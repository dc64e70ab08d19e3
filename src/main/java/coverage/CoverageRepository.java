package coverage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.CoverageRequest;
import com.zalderen.bsca.cem.data.model.request.CoverageRequestBody;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.PlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Refreshes the signed-in member's coverage once the home screen is up, so screens opened from
 * there read the current coverage from the cache ("AIP_COVERAGE_RESP" plus the subscriber id).
 * Unlike CoverageManager it never navigates, and a failure keeps the coverage cached at sign-in.
 */
public class CoverageRepository extends RequestFactory implements LoggerProvider {

    private final String logTag = CoverageRepository.class.getSimpleName();

    private abstract static class InstanceHolder {
        private static final CoverageRepository instance = new CoverageRepository();
    }

    public static CoverageRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends the coverage request for the signed-in member; nothing is sent without a subscriber id.
     */
    public void fetchCoverage() {
        final String subscriberId = MemberInfo.getInstance().getSubscriberIdentifier();
        if (AppUtil.isBlank(subscriberId)) {
            return;
        }
        try {
            String url = serverUrl("member/coverages/pcp/goi/delegation/rules/preference/v3");
            Request request = new GsonObjectRequest(Request.Method.POST, url, buildCoverageRequest(subscriberId), CoverageRequest.class, CoverageResponse.class,
                    jsonHeaders(), (Response.Listener<CoverageResponse>) response -> onCoverageResponse(subscriberId, response),
                    (Response.ErrorListener) this::onCoverageError, new GsonBuilder().create());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }
    }

    private CoverageRequest buildCoverageRequest(String subscriberId) {
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        planMember.setSubscriberIdentifier(subscriberId);
        planMember.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
        CoverageRequestBody body = new CoverageRequestBody();
        body.setPlanMember(planMember);

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("COVERAGE");
        AIPRequestHeader header = new AIPRequestHeader();
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());

        CoverageRequest request = new CoverageRequest();
        request.setRequestHeader(header);
        request.setRequestBody(body);
        return request;
    }

    /**
     * Only a successful reply that lists plan members replaces the cached coverage.
     */
    private void onCoverageResponse(String subscriberId, CoverageResponse response) {
        if (response != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && "0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())
                && response.getResponseBody() != null && response.getResponseBody().getPlanMembers() != null) {
            CacheManager.getInstance().put("AIP_COVERAGE_RESP".concat(subscriberId), response);
        } else {
            logger.debugTagged(logTag, "coverage refresh returned no plan members");
        }
    }

    private void onCoverageError(VolleyError error) {
        logger.debugTagged(logTag, "coverage refresh failed: " + error);
    }
}
