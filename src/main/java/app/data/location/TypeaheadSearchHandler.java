/*
 * Runs typeahead suggestion searches for typed text and keeps at most one request pending. search
 * cancels the previous request, builds a body from the text, SearchFilters' location and radius
 * and the profile's network ids, then queues it and keeps it in currentRequest. handleResponse and
 * handleError clear that field and report through the listener stored by the latest search call.
 */
package app.data.location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.TypeaheadSearchRequest;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.TypeaheadSearchRequestBody;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSearchResponse;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSearchResponseBody;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class TypeaheadSearchHandler extends RequestFactory implements LoggerProvider {

    private static final String logTag = "j0";

    /**
     * Holds the pending request; null after a response, an error or a failed build.
     */
    private GsonObjectRequest<TypeaheadSearchRequest, TypeaheadSearchResponse> currentRequest;
    /**
     * Replaced on each search call, so an earlier caller gets no later callbacks.
     */
    private TypeaheadListener listener;

    public TypeaheadSearchHandler() {
    }

    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    /**
     * Latitude and longitude are stored as strings and parsed here. A null or non-numeric value
     * throws, and search reports it through onFailure. Search type and type name are fixed to
     * "GlobalSearch" and "Unified".
     */
    private TypeaheadSearchRequest buildRequest(String searchText) {
        TypeaheadSearchRequest requestObject = new TypeaheadSearchRequest();
        TypeaheadSearchRequestBody typeaheadSearchRequestBody = new TypeaheadSearchRequestBody();
        typeaheadSearchRequestBody.setLatitude(Double.parseDouble(SearchFilters.latitude));
        typeaheadSearchRequestBody.setLongitude(Double.parseDouble(SearchFilters.longitude));
        typeaheadSearchRequestBody.setInputText(searchText);
        typeaheadSearchRequestBody.setSearchByType("GlobalSearch");
        typeaheadSearchRequestBody.setNetworkId(getNetworkIds());
        typeaheadSearchRequestBody.setRadius(SearchFilters.searchRadius);
        typeaheadSearchRequestBody.setSearchTypeName("Unified");
        requestObject.setRequestBody(typeaheadSearchRequestBody);
        return requestObject;
    }

    /**
     * A null response or body is dropped without calling the listener, so the caller gets neither
     * onResponse nor onFailure.
     */
    private void handleResponse(TypeaheadSearchResponse typeaheadSearchResponse) {
        currentRequest = null;
        if (typeaheadSearchResponse != null && typeaheadSearchResponse.getResponseBody() != null) {
            listener.onResponse(typeaheadSearchResponse.getResponseBody());
        }
    }

    /**
     * Clears the pending request before notifying, so a new search started from onFailure is not
     * cancelled by stale state.
     */
    private void handleError(VolleyError error) {
        currentRequest = null;
        listener.onFailure();
        logger.errorTagged(logTag, error.toString());
    }

    /**
     * Cancels the pending request through Volley, which keeps a cancelled request's listeners from
     * being called. Does nothing when no request is pending.
     */
    public void cancelRequest() {
        if (currentRequest != null) {
            currentRequest.cancel();
        }
    }

    public void search(String searchText, TypeaheadListener listener) {
        try {
            // Drops the previous text's request before sending the new one, so older suggestions
            // do not arrive after newer ones.
            cancelRequest();
            this.listener = listener;
            String url = serverUrl("member/provider/global/search/typeahead/v1");
            GsonObjectRequest<TypeaheadSearchRequest, TypeaheadSearchResponse> gsonObjReq = new GsonObjectRequest<TypeaheadSearchRequest, TypeaheadSearchResponse>(
                    Request.Method.POST, url, buildRequest(searchText), TypeaheadSearchRequest.class,
                    TypeaheadSearchResponse.class, jsonHeaders(), successListener(),
                    errorListener(), createGson());
            gsonObjReq.setShouldCache(false);
            // Stored before queueing so a later search or cancelRequest can cancel it.
            currentRequest = gsonObjReq;
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            currentRequest = null;
            notifyFailure();
        }
    }

    private Response.ErrorListener errorListener() {
        return this::handleError;
    }

    public static TypeaheadSearchHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String[] getNetworkIds() {
        return ProfileStore.getInstance().getNetworkIds();
    }

    private Response.Listener<TypeaheadSearchResponse> successListener() {
        return this::handleResponse;
    }

    private void notifyFailure() {
        listener.onFailure();
    }

    /**
     * onResponse receives only the response body, and onFailure carries no error details.
     */
    public interface TypeaheadListener {
        void onResponse(TypeaheadSearchResponseBody responseBody);

        void onFailure();
    }

    private abstract static class InstanceHolder {
        private static final TypeaheadSearchHandler INSTANCE = new TypeaheadSearchHandler();
    }
}
