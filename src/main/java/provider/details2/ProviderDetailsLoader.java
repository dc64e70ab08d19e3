/*
 * Posts a provider detail request and turns the reply into callbacks. fetchProviderDetails stores
 * the callback, picks the endpoint from provider type, screen and guest state, builds a Gson whose
 * HealthcareProvider adapter depends on the search types, and queues the request uncached. A reply
 * with status "0" is stored in ProviderSearchHolder and sent to onDetailsLoaded; any other status,
 * a missing header or an exception ends in detachListener, while a Volley error goes to onError.
 */
package provider.details2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.ProviderDetailRequest;
import com.zalderen.bsca.cem.data.model.request.SearchTypes;
import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;
import com.zalderen.bsca.cem.data.model.serializer.FacilityDeserializer;
import com.zalderen.bsca.cem.data.model.serializer.ProviderDetailsDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.facility.ProviderDetailFetcher;

import app.request.RequestFactory;

import app.logging.LoggerProvider;

import app.providersearch.ProviderSearchHolder;

import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

public class ProviderDetailsLoader extends RequestFactory implements LoggerProvider {

    private static final String TAG = "c";
    /**
     * Set on each fetch; a later fetch on the same loader replaces it, so replies still pending
     * reach the newer callback.
     */
    private ProviderDetailFetcher callback;

    private void handleSuccess(ProviderDetailsResponse providerSearchResponse) {
        // A null body skips the holder, yet the response still reaches onDetailsLoaded.
        if (providerSearchResponse.getResponseBody() != null) {
            ProviderSearchHolder.getInstance().setResponse(providerSearchResponse.getResponseBody());
            if (ProviderSearchHolder.getInstance().isSearchSuppressed()) {
                // When search is suppressed, the caller gets the holder's filtered body in place
                // of the one just stored.
                providerSearchResponse.setResponseBody(ProviderSearchHolder.getInstance().getFilteredResponse());
            }
        }

        callback.onDetailsLoaded(providerSearchResponse);
    }

    /**
     * The facility adapter is registered after the default one, and Gson keeps the last
     * registration for a type, so any Facility or GalnoVik search type wins regardless of
     * order.
     */
    private Gson buildGson(ProviderDetailRequest req) {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(HealthcareProvider.class, new ProviderDetailsDeserializer());

        SearchTypes[] sts = req.getProviderDetailRequestBody().getProviderSearchRequest().getSearchTypes();

        // Without search types only the default deserializer applies; a null request body or
        // provider search request throws, which fetchProviderDetails catches.
        if (sts != null) {
            for (SearchTypes st : sts) {
                if (("Facility".equalsIgnoreCase(st.getSearchTypeValue()))
                        || "GalnoVik".equalsIgnoreCase(st.getSearchTypeValue())) {

                    gb.registerTypeAdapter(HealthcareProvider.class, new FacilityDeserializer());

                }
            }
        }
        return gb.create();
    }

    private void handleException(Exception e) {
        logger.wtfWithThrowable(TAG, e);
        // A request that cannot be built is reported through detachListener, not onError.
        callback.detachListener();
    }

    private void processResponse(ProviderDetailsResponse providerSearchResponse) {
        try {
            // Every link down to the status code must be non-null, otherwise the reply is treated
            // as failed.
            if (null != providerSearchResponse && null != providerSearchResponse.getResponseHeader()
                    && null != providerSearchResponse.getResponseHeader().getTransactionNotification()
                    && null != providerSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, providerSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode());
                logger.infoObjects(TAG, providerSearchResponse);
                // Only the exact string "0" counts as success; any other code, such as "1", takes
                // the failure path.
                if ("0".equals(providerSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    handleSuccess(providerSearchResponse);
                } else {
                    if (providerSearchResponse.getResponseBody() != null) {
                        // Search metadata from the body is still stored for a failed status before
                        // the listener is detached.
                        FadSearchUtils.getInstance().storeSearchResultMetadata(providerSearchResponse.getResponseBody());
                    }
                    callback.detachListener();
                }
            } else {
                callback.detachListener();
                logger.infoTagged(TAG, "providerSearchResponse is null");
            }
        } catch (Exception exception) {
            // An exception thrown from onDetailsLoaded lands here too, so detachListener can
            // follow a delivered result.
            callback.detachListener();
            logger.wtfWithThrowable(TAG, exception);
        }

    }

    private void handleError(VolleyError error) {
        logger.wtfWithThrowable(TAG, error);
        // Errors reported by Volley reach onError, unlike the status and header failures above.
        callback.onError(error);
    }

    private void onResponse(ProviderDetailsResponse providerSearchResponse) {
        logger.debugTagged(TAG, "Response:" + providerSearchResponse);
        logger.infoTagged(TAG, "After ProviderSearchHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        processResponse(providerSearchResponse);
    }

    public void fetchProviderDetails(ProviderDetailRequest pdr, ProviderDetailFetcher callback, boolean isVarientScreen, String type, boolean isSkipGlobalTreatment) {
        try {

            // Assigned first so handleException can reach it if building the request fails.
            this.callback = callback;
            String url = serverUrl("member/provider/detail/data/read/v3");
            // Example: a member with type PrimaryCarePhysician on a variant screen gets v2; any
            // other type or screen keeps v3.
            if ("PrimaryCarePhysician".equalsIgnoreCase(type) && isVarientScreen) {
                url = serverUrl("member/provider/detail/data/read/v2");
            }
            if (ProfileStore.getInstance().isGuest()) {
                // A guest on a variant screen without the skip flag gets the global v1 endpoint
                // over both, even for PrimaryCarePhysician, and the caller's request header gets
                // mobile JWT credentials.
                if (isVarientScreen && !isSkipGlobalTreatment) {
                    url = serverUrl("member/provider/global/detail/data/read/v1");
                    pdr.getRequestHeader().setCredentials(mobileJwtCredentials());
                }
            }

            logger.debugTagged(TAG, "For url: " + url + ", request::" + pdr);

            GsonObjectRequest<ProviderDetailRequest, ProviderDetailsResponse> gsonObjectRequest = new GsonObjectRequest<>(
                    Request.Method.POST, url, pdr, ProviderDetailRequest.class,
                    ProviderDetailsResponse.class, jsonHeaders(),
                    createSuccessListener(),
                    createErrorListener(), buildGson(pdr));

            logger.infoTagged(TAG, "Before ProviderDetailsHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Caching is turned off so each fetch goes to the server.
            gsonObjectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjectRequest);
        } catch (Exception e) {
            handleException(e);
        }
    }

    private Response.ErrorListener createErrorListener() {
        return (Response.ErrorListener) error -> handleError(error);
    }

    private Response.Listener<ProviderDetailsResponse> createSuccessListener() {
        return (Response.Listener<ProviderDetailsResponse>) providerSearchResponse -> onResponse(providerSearchResponse);
    }

}
