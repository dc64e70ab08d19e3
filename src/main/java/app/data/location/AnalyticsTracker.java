/*
 * Requests extra provider-search criteria for one provider type from the criteria service and
 * stores successful answers in CacheManager. fetchCriteria builds the body through buildRequest,
 * queues a POST on the shared RequestManager queue and returns at once. The reply arrives later on
 * the listener, which passes it through handleSuccess to handleResponse for caching; errors are
 * only logged. The searchType field is shared between sending and replying and supplies the type
 * part of the cache key, so callers read results from the cache rather than from the return value.
 * A single instance is created by Holder on the first getInstance call.
 */
package app.data.location;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderNetwork;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchAdditionalCriteriaRequest;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchAdditionalCriteriaRequestBody;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfo;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class AnalyticsTracker extends RequestFactory implements LoggerProvider {

    /**
     * Read when the response arrives, to build the cache key. Each response sets it to its own
     * request's type just before it is handled.
     */
    private String searchType;

    /**
     * Private so the only instance is the one Holder creates.
     */
    private AnalyticsTracker() {
    }

    /**
     * Default Gson settings, built fresh for every request.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Assembles the request: a header with fixed consumer fields, the credentials from
     * dbpJwtCredentials and a new transaction ID, plus criteria asking for English results for
     * providerType with a network list chosen by the branches below.
     */
    private ProviderSearchAdditionalCriteriaRequest buildRequest(String providerType) {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumder = mobileConsumer();
        consumder.setBusinessTransactionType("SEARCHCRITERIA");
        consumder.setBusinessUnit("Digital");
        consumder.setHostName("MOBILE");
        consumder.setId("FAD");
        consumder.setName("Find a Doctor");
        consumder.setSecondContextId(null);
        consumder.setThirdContextId(null);
        consumder.setType("Web Portal");
        requestHeader.setConsumer(consumder);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        ProviderSearchAdditionalCriteriaRequestBody requestBody = new ProviderSearchAdditionalCriteriaRequestBody();
        ProviderSearchAdditionalCriteria providerSearchAdditional = new ProviderSearchAdditionalCriteria();
        providerSearchAdditional.setLanguageCode("en");
        providerSearchAdditional.setLanguageDesc("");
        providerSearchAdditional.setSearchProviderTypeCode(providerType);
        // Read before the branch is chosen, so it is fetched even when an earlier branch decides
        // the networks; if anything in this chain throws, fetchCriteria's catch logs it and
        // nothing is sent.
        PlanNetworkInfo[] planNetworkinfo = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo();

        // dentist and vision searches use no provider network
        if ("Dentist".equalsIgnoreCase(providerType) || "Vision".equalsIgnoreCase(providerType)) {
        	providerSearchAdditional.setProviderNetwork(new ProviderNetwork[0]);
        }
        else if (AppUtil.isValraLioRestricted(providerType)){
        	providerSearchAdditional.setProviderNetwork(defaultNetworks());
        }        
        else if (!AppUtil.isBlank((String) CacheManager.getInstance().get("SelectedPlan"))) {
            providerSearchAdditional.setProviderNetwork(buildNetworksFromCache());
        } else if (planNetworkinfo != null && planNetworkinfo.length > 0) {
            // Sized for every entry, but entries that are null or lack a network ID are skipped;
            // with three entries whose middle one has no ID, counter ends at 2 and copyOf trims
            // the array to two networks.
            ProviderNetwork[] networks = new ProviderNetwork[planNetworkinfo.length];
            int counter = 0;
            for (PlanNetworkInfo pni : planNetworkinfo) {
                if (pni != null && pni.getNetworkId() != null) {
                    ProviderNetwork network = new ProviderNetwork();
                    network.setProviderNetworkIdentifier(pni.getNetworkId());
                    networks[counter++] = network;
                }
            }
            providerSearchAdditional.setProviderNetwork(Arrays.copyOf(networks, counter));
        }

        requestBody.setProviderSearchAdditionalCriteria(providerSearchAdditional);
        ProviderSearchAdditionalCriteriaRequest request = new ProviderSearchAdditionalCriteriaRequest();
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Turns the profile's network names into networks and skips blank names, so {"A", "", "B"}
     * yields two; a null or empty list yields an empty array rather than null.
     */
    private ProviderNetwork[] buildNetworksFromCache() {
        String[] networks = ProfileStore.getInstance().getNetworks();
        if (networks != null && networks.length > 0) {
            List<ProviderNetwork> networkList = new ArrayList<ProviderNetwork>();
            for (String nwname : networks) {
                if (!AppUtil.isBlank(nwname)) {
                    ProviderNetwork pnw = new ProviderNetwork();
                    pnw.setProviderNetworkIdentifier(nwname);
                    networkList.add(pnw);
                }
            }
            ProviderNetwork[] provNetworks = new ProviderNetwork[networkList.size()];
            networkList.toArray(provNetworks);
            return provNetworks;
        }
        return new ProviderNetwork[0];
    }

    /**
     * @return a single fixed network for restricted provider types
     */
    private ProviderNetwork[] defaultNetworks() {
        ProviderNetwork[] provNetworks = new ProviderNetwork[1];
        ProviderNetwork pnet = new ProviderNetwork();
        pnet.setProviderNetworkIdentifier("P00000000015");
        provNetworks[0] = pnet;
        return provNetworks;
    }

    /**
     * @param response search criteria response to cache
     */
    private void handleResponse(ProviderSearchAdditionalCriteriaResponse response) {
        // Caches only when every header and body part is present, the criteria array is non-empty
        // and the status is "0"; any other status stores nothing and logs nothing.
        try {
            if (response != null && response.getResponseHeader() != null && response.getResponseHeader()
                    .getTransactionNotification() != null && response.getResponseHeader().getTransactionNotification()
                    .getStatusCode() != null && response.getResponseBody() != null && response.getResponseBody()
                    .getProviderSearchAdditionalCriteria() != null && response.getResponseBody()
                    .getProviderSearchAdditionalCriteria().length > 0) {
                // If response status code is 0(Success) , add the response to the cache
                if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    // Stored twice: under a type-specific key such as
                    // "providerSearchAdditionalCriteriaDentist", and under the plain key, which
                    // the latest successful reply of any type overwrites.
                    CacheManager.getInstance().put("providerSearchAdditionalCriteria" + searchType, response.getResponseBody()
                            .getProviderSearchAdditionalCriteria());
                    CacheManager.getInstance().put("providerSearchAdditionalCriteria", response.getResponseBody()
                            .getProviderSearchAdditionalCriteria());
                }
            } else {
                logger.infoTagged("PSearchCriteriaHandler", "error is null");
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Logs the failure at debug, info and wtf levels; nothing is cached, so earlier cached
     * criteria stay in place.
     */
    private static void logError(VolleyError error) {
        logger.debugTagged("PSearchCriteriaHandler", "ProviderSearchAdditionalCriteriaRequestHandler: " + error);
        logger.infoTagged("PSearchCriteriaHandler", "After ProviderSearchAdditionalCriteriaRequestHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        logger.wtfWithThrowable("PSearchCriteriaHandler", error);
    }

    /**
     * Logs the raw reply and a timestamp, then hands the reply on for caching.
     */
    private void handleSuccess(ProviderSearchAdditionalCriteriaResponse success) {
        logger.debugTagged("PSearchCriteriaHandler", "ProviderSearchAdditionalCriteriaRequestHandler Response getSuccessListener: " + success);
        logger.infoTagged("PSearchCriteriaHandler", "After ProviderSearchAdditionalCriteriaRequestHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(success);
    }

    /**
     * build the request and send the service call
     *
     * @param typeCd provider type code to get the search criteria for
     */

    public String fetchCriteria(String typeCd) {
        // Any exception while building or queuing is logged and no request is sent; both paths
        // return "-1", so the return value carries no result.
        try {
            // Also set by the listener when the reply arrives, since another call may have changed
            // it in between.
            searchType = typeCd;
            ProviderSearchAdditionalCriteriaRequest request = buildRequest(typeCd);
            String URL = serverUrl("member/provider/metadata/criteria/v2");

            GsonObjectRequest<ProviderSearchAdditionalCriteriaRequest, ProviderSearchAdditionalCriteriaResponse> searchRequest = new GsonObjectRequest<>(
                    Request.Method.POST, URL, request,
                    ProviderSearchAdditionalCriteriaRequest.class, ProviderSearchAdditionalCriteriaResponse.class,
                    jsonHeaders(), createListener(typeCd), createErrorListener(), createGson());
            logger.infoTagged("PSearchCriteriaHandler", "Before ProviderSearchAdditionalCriteriaRequestHandler service call Start-->: " + AppUtil.getCurrentTimestamp());
            // Turns off Volley's response cache, so every call reaches the service.
            searchRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(searchRequest);
            return "-1";
        } catch (Exception e) {
            logException(e);
        }
        return "-1";
    }

    private com.android.volley.Response.ErrorListener createErrorListener() {
        return (error -> logError(error));
    }

    /**
     * Captures this request's type, so the cache key matches the reply's own request rather than
     * the latest fetchCriteria call.
     */
    private com.android.volley.Response.Listener createListener(String type) {
        return (resp -> {
            searchType = type;
            handleSuccess((ProviderSearchAdditionalCriteriaResponse) resp);
        });
    }

    private void logException(Exception e) {
        logger.wtfWithThrowable("PSearchCriteriaHandler", e);
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call, and the JVM runs
     * it only once even with several threads.
     */
    private static abstract class Holder {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    public static AnalyticsTracker getInstance() {
        return AnalyticsTracker.Holder.INSTANCE;
    }
}
