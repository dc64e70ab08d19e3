/*
 * Sends provider-search requests with Volley and passes the results to a ProviderSearchPresenter.
 * search either has the presenter build a unified request or sends the given
 * HealthCareProviderRequest, after applyPlanNetwork adds the stored plan's network, to one of two
 * endpoints. The isListMap flag picks the listener pair: true reports through the presenter's map
 * callbacks, false through its list and no-results callbacks. A status code of "0" stores the body
 * in ProviderSearchHolder and gives the presenter that body or the holder's filtered response.
 * searchUnifiedFilter is a separate path: it caches NPI and license-number filter values in
 * CacheManager and reports to a SearchCallback. The presenter and request fields belong to the
 * shared instance and each search overwrites them, so a response goes to whichever presenter the
 * most recent search stored.
 */
package app.data.location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderRequest;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestNetwork;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.response.DoctorProvider;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.data.model.serializer.DoctorProviderDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

import app.providersearch.ProviderSearchHolder;
import app.providersearch.ProviderSearchPresenter;

import provider.search.SearchCallback;

/**
 * <h1>ProviderSearchHandler</h1>
 * <p>
 * Creates the Object for ProviderSearch Request and Response
 * </p>
 */
public class ProviderSearchHandler extends RequestFactory implements LoggerProvider {

    private final String tag = ProviderSearchHandler.class.getSimpleName();
    /**
     * Returned by search on every path; results arrive only through the presenter callbacks.
     */
    private final String defaultId = "-1";
    /**
     * Set on every branch of applyPlanNetwork, and then used as the body of a non-unified search.
     */
    private HealthCareProviderRequest request;
    /**
     * Receives every list and map callback. Each search call sets it, and the filter path never
     * uses it.
     */
    private ProviderSearchPresenter presenter;

    public ProviderSearchHandler() {
    }

    /**
     * Reads PLAN_TYPE from the app data store. If a plan is stored, the request's network list
     * becomes a single entry built from the plan's network identifier and category. If no plan is
     * stored, or any step throws (for example a null body or inner request), the request is kept
     * unchanged, so the search still goes ahead without a network filter.
     */
    private void applyPlanNetwork(HealthCareProviderRequest healthCareProviderRequest) {
        PlanType planType = (PlanType) AppController.getInstance().getDataStore().get("PLAN_TYPE");
        if (planType != null) {
            try {
                String providerNetworkIdentifier = planType.getProviderNetworkIdentifier();
                String providerNetworkIdentifierCategory = planType.getProviderNetworkIdentifierCategory();
                HealthCareProviderSearchRequestBody healthCareProviderSearchRequestBody = healthCareProviderRequest.getRequestBody();
                HealthCareProviderSearchRequest healthCareProviderSearchRequest = healthCareProviderSearchRequestBody.getHealthCareProviderSearchRequest();
                HealthCareProviderSearchRequestNetwork healthCareProviderSearchRequestNetwork = new HealthCareProviderSearchRequestNetwork();
                healthCareProviderSearchRequestNetwork.setProviderNetworkIdentifier(providerNetworkIdentifier);
                healthCareProviderSearchRequestNetwork.setProviderNetworkIdentifierCategory(providerNetworkIdentifierCategory);
                // Replaces any networks array the caller set with this one-element array.
                healthCareProviderSearchRequest.setHealthCareProviderSearchRequestNetwork(new HealthCareProviderSearchRequestNetwork[]{healthCareProviderSearchRequestNetwork});
                healthCareProviderSearchRequestBody.setHealthCareProviderSearchRequest(healthCareProviderSearchRequest);
                healthCareProviderRequest.setRequestBody(healthCareProviderSearchRequestBody);
                // Each branch assigns the field, because search reads it right after this call
                // returns.
                request = healthCareProviderRequest;
            } catch (Exception e) {
                logger.errorWithThrowable(tag, e);
                request = healthCareProviderRequest;
            }
        } else {
            request = healthCareProviderRequest;
        }
    }

    /**
     * The body comes from the presenter, so on this path the HealthCareProviderRequest passed to
     * search is ignored.
     */
    private void searchUnified(ProviderSearchPresenter providerSearchMapView, boolean isListMap) {
        try {
            // Clears the filter values that handleFilterResults stores under these keys, so values
            // from an earlier filter query do not remain for this search.
            CacheManager.getInstance().clearKey("LICENSE NUMBERS");
            CacheManager.getInstance().clearKey("NPI NUMBERS");
            presenter = providerSearchMapView;

            UnifiedSearchRequest requestObject = providerSearchMapView.buildUnifiedSearchRequestWithIndicators();
            String url = serverUrl("member/provider/global/search/data/read/v1");
            // Credentials are attached to the header before sending. A null header throws here and
            // ends in the catch below, so nothing is queued.
            requestObject.getRequestHeader().setCredentials(mobileJwtCredentials());
            Request request;

            // true sends both the response and the error to the presenter's map callbacks; false
            // sends them to its list and no-results callbacks.
            if (isListMap) {
                request = new GsonObjectRequest<UnifiedSearchRequest, HealthcareProviderResponse>(
                        Request.Method.POST, url, requestObject, UnifiedSearchRequest.class,
                        HealthcareProviderResponse.class, jsonHeaders(), createSearchListener(),
                        createFailureListener(), createGson());
            } else {
                request = new GsonObjectRequest<UnifiedSearchRequest, HealthcareProviderResponse>(
                        Request.Method.POST, url, requestObject, UnifiedSearchRequest.class,
                        HealthcareProviderResponse.class, jsonHeaders(), createResponseListener(),
                        createVolleyErrorListener(), createGson());
            }

            logger.infoTagged(tag,
                    "Before ProviderSearchHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Turns off Volley's response cache so every search reaches the server.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Failures that happen before queueing are reported on the same channel the
            // asynchronous error listener for this mode would use.
            if (isListMap) {
                handleFailureWithNull(e);
            } else {
                handleFailure(e);
            }
        }
    }

    /**
     * Registers DoctorProviderDeserializer for DoctorProvider values; all other types use default
     * Gson mapping. Each request gets a new instance.
     */
    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DoctorProvider.class,
                new DoctorProviderDeserializer());
        return gsonBuilder.create();
    }

    private void handleFailure(Exception e) {
        logger.wtfWithThrowable(tag, e);
        presenter.showNoResults();
    }

    private void handleFailureWithNull(Exception e) {
        logger.wtfWithThrowable(tag, e);
        presenter.onMapError(null);
    }

    /**
     * List-mode result handler. Only status "0" counts as success; anything else, including a
     * missing header link or an exception, ends in showNoResults.
     */
    private void handleSearchResponse(HealthcareProviderResponse healthcareProviderResponse) {
        try {
            if (healthcareProviderResponse != null
                    && healthcareProviderResponse.getResponseHeader() != null
                    && healthcareProviderResponse.getResponseHeader().getTransactionNotification() != null
                    && healthcareProviderResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(tag, healthcareProviderResponse.getResponseHeader()
                        .getTransactionNotification().getStatusCode());
                logger.infoObjects(tag, healthcareProviderResponse);
                String status = healthcareProviderResponse.getResponseHeader()
                        .getTransactionNotification().getStatusCode();
                // Maps the status string to a small code in two steps. 48 is "0".hashCode(),
                // because the char '0' has the value 48. The equals check rules out other strings
                // with the same hash, and every other status keeps b at -1. For example, "1"
                // hashes to 49 and falls to default.
                byte b = -1;
                switch (status.hashCode()) {
                    case 48:
                        if (status.equals("0")) {
                            b = 0;
                        }
                        break;
                }
                switch (b) {
                    case 0:
                        // The body is stored in the holder first. isSearchSuppressed then decides
                        // whether the presenter gets the holder's filtered response or the raw
                        // body.
                        ProviderSearchHolder.getInstance().setResponse(
                                healthcareProviderResponse.getResponseBody());
                        if (ProviderSearchHolder.getInstance().isSearchSuppressed()) {
                            presenter.onListResponse((ProviderSearchHolder.getInstance()
                                    .getFilteredResponse()));
                        } else {
                            presenter.onListResponse(healthcareProviderResponse.getResponseBody());
                        }
                        break;
                    default:
                        // On a non-zero status, the result metadata is still stored when a body
                        // exists, before no results are shown.
                        if (healthcareProviderResponse.getResponseBody() != null) {
                            FadSearchUtils.getInstance().storeSearchResultMetadata(
                                    healthcareProviderResponse.getResponseBody());
                        }
                        presenter.showNoResults();
                        break;
                }
            } else {
                presenter.showNoResults();
                logger.infoTagged(tag, "providerSearchResponse is null");
            }
        } catch (Exception ex) {
            presenter.showNoResults();
            logger.wtfWithThrowable(tag, ex);
        }
    }

    /**
     * Map-mode twin of handleSearchResponse with the same status logic, but success goes to
     * onMapResponse and every failure calls onMapError(null) instead of showNoResults.
     */
    private void handleSearchResponseFallback(HealthcareProviderResponse healthcareProviderResponse) {
        try {
            if (healthcareProviderResponse != null
                    && healthcareProviderResponse.getResponseHeader() != null
                    && healthcareProviderResponse.getResponseHeader().getTransactionNotification() != null
                    && healthcareProviderResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(tag, healthcareProviderResponse.getResponseHeader()
                        .getTransactionNotification().getStatusCode());
                logger.infoObjects(tag, healthcareProviderResponse);
                String status = healthcareProviderResponse.getResponseHeader()
                        .getTransactionNotification().getStatusCode();
                // Same "0" mapping: 48 is the hash of "0", and any other status keeps b at -1.
                byte b = -1;
                switch (status.hashCode()) {
                    case 48:
                        if (status.equals("0")) {
                            b = 0;
                        }
                        break;
                }
                switch (b) {
                    case 0:
                        ProviderSearchHolder.getInstance().setResponse(
                                healthcareProviderResponse.getResponseBody());
                        if (ProviderSearchHolder.getInstance().isSearchSuppressed()) {
                            presenter.onMapResponse((ProviderSearchHolder.getInstance()
                                    .getFilteredResponse()));
                        } else {
                            presenter.onMapResponse(healthcareProviderResponse.getResponseBody());
                        }
                        break;
                    default:
                        if (healthcareProviderResponse.getResponseBody() != null) {
                            FadSearchUtils.getInstance().storeSearchResultMetadata(
                                    healthcareProviderResponse.getResponseBody());
                        }
                        presenter.onMapError(null);
                        break;
                }
            } else {
                presenter.onMapError(null);
                logger.infoTagged(tag, "providerSearchResponse is null");
            }
        } catch (Exception ex) {
            presenter.onMapError(null);
            logger.wtfWithThrowable(tag, ex);
        }
    }

    /**
     * Walks the filter results and caches each entry whose field code is "NPI NUMBERS" or "LICENSE
     * NUMBERS", ignoring case, and that has at least one value. onSuccess is called once after the
     * loop, even when no entry matched. hideProgress is called only when the response, body,
     * filter information or result array is null.
     */
    private void handleFilterResults(HealthcareProviderResponse response, SearchCallback callback) {
        if (response != null && response.getResponseBody() != null
                && response.getResponseBody().getProviderSearchCriteriaFilterInformation() != null
                && response.getResponseBody().getProviderSearchCriteriaFilterInformation()
                .getProviderSearchCriteriaFilterResults() != null) {
            for (ProviderSearchCriteriaFilterResults providerSearchCriteriaFilterResult : response
                    .getResponseBody().getProviderSearchCriteriaFilterInformation()
                    .getProviderSearchCriteriaFilterResults()) {
                // Null entries are skipped by both checks, so a null in the array does not abort
                // the loop.
                if (providerSearchCriteriaFilterResult != null
                        && "NPI NUMBERS".equalsIgnoreCase(providerSearchCriteriaFilterResult
                        .getProviderSearchCriteriaFieldCode())
                        && providerSearchCriteriaFilterResult.getProviderSearchCriteriaFieldValues() != null
                        && providerSearchCriteriaFilterResult.getProviderSearchCriteriaFieldValues().length > 0) {
                    CacheManager.getInstance().storeResult("NPI NUMBERS",
                            providerSearchCriteriaFilterResult);
                }
                if (providerSearchCriteriaFilterResult != null
                        && "LICENSE NUMBERS".equalsIgnoreCase(providerSearchCriteriaFilterResult
                        .getProviderSearchCriteriaFieldCode())
                        && providerSearchCriteriaFilterResult.getProviderSearchCriteriaFieldValues() != null
                        && providerSearchCriteriaFilterResult.getProviderSearchCriteriaFieldValues().length > 0) {
                    CacheManager.getInstance().storeResult("LICENSE NUMBERS",
                            providerSearchCriteriaFilterResult);
                }
            }
            callback.onSuccess();
        } else {
            callback.hideProgress();
        }
    }

    /**
     * List-mode network error: the presenter gets the VolleyError itself.
     */
    private void handleVolleyErrorReport(VolleyError error) {
        logger.wtfWithThrowable(tag, error);
        presenter.onListError(error);
    }

    /**
     * Map-mode network error, reported with the error, unlike the null passed for status failures.
     */
    private void handleVolleyFailure(VolleyError error) {
        logger.wtfWithThrowable(tag, error);
        presenter.onMapError(error);
    }

    /**
     * List-mode success listener: logs the arrival time, then applies the status logic.
     */
    private void onSearchResponse(HealthcareProviderResponse healthcareProviderResponse) {
        logger.debugTagged(tag, "Response:" + healthcareProviderResponse);
        logger.infoTagged(tag,
                "After ProviderSearchHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleSearchResponse(healthcareProviderResponse);
    }

    private void onSearchResponseFallback(HealthcareProviderResponse healthcareProviderResponse) {
        logger.debugTagged(tag, "Response:" + healthcareProviderResponse);
        logger.infoTagged(tag,
                "After ProviderSearchHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleSearchResponseFallback(healthcareProviderResponse);
    }

    /**
     * Filter failures only hide progress. The callback gets no error, and nothing is cached.
     */
    private void onFilterError(SearchCallback callback, VolleyError error) {
        logger.wtfWithThrowable(tag, error);
        callback.hideProgress();
    }

    private void onFilterResponse(SearchCallback callback,
                                  HealthcareProviderResponse healthcareProviderResponse) {
        logger.debugTagged(tag, "UnifiedSearchFilterResponse:" + healthcareProviderResponse);
        logger.infoTagged(tag,
                "After Unified Search Filter service response End-->:" + AppUtil.getCurrentTimestamp());
        handleFilterResults(healthcareProviderResponse, callback);
    }

    /**
     * Public entry point. Results arrive asynchronously, and the return value is always defaultId.
     * searchType only matters on the non-unified path.
     */
    public String search(HealthCareProviderRequest healthCareProviderRequest,
                         ProviderSearchPresenter providerSearchMapView, boolean isListMap, String searchType, boolean isUnified) {
        if (isUnified) {
            searchUnified(providerSearchMapView, isListMap);
        } else {
            try {
                presenter = providerSearchMapView;
                applyPlanNetwork(healthCareProviderRequest);
                // Defaults to the v3 endpoint. A searchType of "PrimaryCarePhysician", ignoring
                // case, switches to v2.
                String url = serverUrl("member/provider/search/data/read/v3");

                if ("PrimaryCarePhysician".equalsIgnoreCase(searchType)) {
                    url = serverUrl("member/provider/search/data/read/v2");
                }

                // Here request still names the field, because the local of the same name is
                // declared on the next statement.
                logger.debugTagged(tag, "For url: " + url + ",  ProviderSearchRequestZipcode::  "
                        + request);
                Request request;
                if (isListMap) {
                    // The body is this.request, which applyPlanNetwork set to the given request
                    // after it added the network.
                    request = new GsonObjectRequest<HealthCareProviderRequest, HealthcareProviderResponse>(
                            Request.Method.POST, url, this.request, HealthCareProviderRequest.class,
                            HealthcareProviderResponse.class, jsonHeaders(),
                            createSearchListener(), createFailureListener(), createGson());
                } else {
                    request = new GsonObjectRequest<HealthCareProviderRequest, HealthcareProviderResponse>(
                            Request.Method.POST, url, this.request, HealthCareProviderRequest.class,
                            HealthcareProviderResponse.class, jsonHeaders(), createResponseListener(),
                            createVolleyErrorListener(), createGson());
                }

                logger.infoTagged(tag,
                        "Before ProviderSearchHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                if (isListMap) {
                    handleFailureWithNull(e);
                } else {
                    handleFailure(e);
                }
            }
        }
        return defaultId;
    }

    /**
     * Does not touch the presenter; results go to the callback. "Vision", ignoring case, uses the
     * v3 search endpoint, and any other type uses the global endpoint.
     */
    public void searchUnifiedFilter(UnifiedSearchRequest requestObject, String searchType, SearchCallback callback) {
        try {
            String url = "Vision".equalsIgnoreCase(searchType)
                    ? serverUrl("member/provider/search/data/read/v3")
                    : serverUrl("member/provider/global/search/data/read/v1");
            requestObject.getRequestHeader().setCredentials(mobileJwtCredentials());
            // Start index is forced to "1" so the filter query always reads from the first page,
            // whatever pagination the caller set. A null header or pagination criteria throws and
            // is handled by the catch.
            requestObject.getRequestHeader().getPaginationCriteria().setStartIndex("1");
            Request request = new GsonObjectRequest<UnifiedSearchRequest, HealthcareProviderResponse>(
                    Request.Method.POST, url, requestObject, UnifiedSearchRequest.class,
                    HealthcareProviderResponse.class, jsonHeaders(),
                    createFilterListener(callback), createFilterErrorListener(callback), createGson());

            logger.infoTagged(tag,
                    "Before Unified Search Filter service call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Any failure while building or queueing only hides progress and is not logged.
            callback.hideProgress();
        }
    }

    private Response.ErrorListener createVolleyErrorListener() {
        // Error listener for list mode, used when isListMap is false.
        return this::handleVolleyErrorReport;
    }

    private Response.ErrorListener createFailureListener() {
        // Error listener for map mode, used when isListMap is true.
        return this::handleVolleyFailure;
    }

    /**
     * Return a singleton instance
     */
    public static ProviderSearchHandler getInstance() {
        // INSTANCE is created when InstanceHolder is first initialized, which happens on the first
        // call here. Class initialization makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private Response.Listener<HealthcareProviderResponse> createResponseListener() {
        // Success listener for list mode.
        return this::onSearchResponse;
    }

    private Response.Listener<HealthcareProviderResponse> createSearchListener() {
        // Success listener for map mode.
        return this::onSearchResponseFallback;
    }

    /**
     * Each filter request captures its own callback, so overlapping filter queries each report to
     * their own caller, unlike the shared presenter field.
     */
    private Response.ErrorListener createFilterErrorListener(SearchCallback callback) {
        return e -> onFilterError(callback, e);
    }

    private Response.Listener<HealthcareProviderResponse> createFilterListener(SearchCallback callback) {
        return response -> onFilterResponse(callback, response);
    }

    private abstract static class InstanceHolder {
        private static final ProviderSearchHandler INSTANCE = new ProviderSearchHandler();
    }
}
