/*
 * Fetches the plan effective years offered for a provider type and reports them to a
 * caller-supplied callback. fetchPlanSelection stores the callback, builds the request with
 * buildRequest and queues a POST on the shared RequestManager queue. The reply goes through the
 * listener to handlePlanResponse, and network errors go through the error listener to handleError.
 * Each of these paths ends in onSuccess or onFailure on the stored callback. Because that callback
 * is one field on a shared instance, a later call replaces it, and replies still pending then go
 * to the newer callback.
 */
package app.data.location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.ProviderPlanSelection;
import com.zalderen.bsca.cem.data.model.request.ProviderPlanSelectionRequest;
import com.zalderen.bsca.cem.data.model.request.ProviderPlanSelectionRequestBody;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderPlanSelectionResponse;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class ProviderPlanSelectionHandler extends RequestFactory implements LoggerProvider
{

    /**
     * Set on each fetchPlanSelection call and read by every outcome handler, so it must not be
     * null.
     */
    private PlanSelectionCallback callback;
    private static ProviderPlanSelectionHandler instance = null;

    /**
     * create the gson mapper for the response
     */
    private Gson createGson()
    {
        return new GsonBuilder().create();
    }

    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards.
     */
    public static ProviderPlanSelectionHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (ProviderPlanSelectionHandler.class)
            {
                instance = new ProviderPlanSelectionHandler();
            }
        }
        return instance;
    }

    private ProviderPlanSelectionHandler()
    {
    }


    /**
     * passes the plan effective years to the callback, or a failure message
     * @param response plan selection response
     */
    private void handlePlanResponse(final ProviderPlanSelectionResponse response)
    {
        // Declared outside the try so the catch can tell whether onSuccess had already been
        // reached.
        ProviderSearchPlanEffectiveYear[] providerSearchPlanEffectiveYear = null;

        try
        {
            // A reply is usable only when every header and body part is present and the year array
            // has at least one entry; otherwise the caller gets "null response".
            if (response != null && response.getResponseHeader() != null && response.getResponseHeader()
                    .getTransactionNotification() != null && response.getResponseHeader()
                    .getTransactionNotification().getStatusCode() != null && response.getResponseBody() != null && response
                    .getResponseBody().getProviderSearchPlanEffectiveYear() != null && response
                    .getResponseBody().getProviderSearchPlanEffectiveYear().length > 0)
            {
                // Response status code 0 means success
                if ("0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode()))
                {
                    providerSearchPlanEffectiveYear = response.getResponseBody().getProviderSearchPlanEffectiveYear();
                    callback.onSuccess(providerSearchPlanEffectiveYear);
                } else
                {
                    callback.onFailure("failure response");
                }

            } else
            {
                callback.onFailure("null response");
            }
        } catch (Exception e)
        {
         // An exception thrown inside onSuccess also lands here; it is only logged, since the
         // callback already has its result. getMessage may be null.
         if (providerSearchPlanEffectiveYear == null)
         {
             callback.onFailure(e.getMessage());
         }
            logger.wtfObjects("ProviderPlanSelectionRequestHandler", e.getMessage());
        }
    }

    /**
     * Sends every Volley error, of any kind, to handleError.
     */
    private Response.ErrorListener createErrorListener()
    {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError)
            {
                handleError(volleyError);
            }
        };
    }

    private Response.Listener createListener()
    {

        return new Response.Listener()
        {
            public void onResponse(Object response)
            {
                // The raw listener receives an Object, which is cast to the response type that
                // GsonObjectRequest was given.
                handlePlanResponse((ProviderPlanSelectionResponse) response);
            }
        };
    }

    /**
     * Ignores the error's details and reports one fixed message that contains an HTML line break
     * tag.
     */
    private void handleError(VolleyError e)
    {
        callback.onFailure("Service is currently unavailable.<br>Please try again later.");


    }

    /**
     * Unlike the criteria request, this header also carries a client version, an empty context ID
     * and the current timestamp, and the body fixes the language and search origin.
     */
    private ProviderPlanSelectionRequest buildRequest(String searchTypeCd)
    {
        ProviderPlanSelectionRequest request = new ProviderPlanSelectionRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        com.zalderen.bsca.cem.data.model.request.Consumer consumder = mobileConsumer();
        consumder.setBusinessTransactionType("PLANSELECTION");
        consumder.setBusinessUnit("Digital");
        consumder.setHostName("MOBILE");
        consumder.setId("FAD");
        consumder.setName("Find a Doctor");
        consumder.setClientVersion("V1");
        consumder.setType("Web Portal");
        consumder.setContextId("");
        consumder.setRequestDateTime(AppUtil.getCurrentTimestamp());
        requestHeader.setConsumer(consumder);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        ProviderPlanSelection providerPlanSelection = new ProviderPlanSelection();
        providerPlanSelection.setSearchLanguageCode("en");
        providerPlanSelection.setSearchOrigin("MBR");
        providerPlanSelection.setSearchProviderTypeCode(searchTypeCd);
        ProviderPlanSelectionRequestBody requestBody = new ProviderPlanSelectionRequestBody();
        requestBody.setProviderPlanSelection(providerPlanSelection);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * build the request and send the service call
     *
     * @param typeCd provider type code to get the plans for
     * @param callback receives the plans or a failure message
     */
    public void fetchPlanSelection(String typeCd, final PlanSelectionCallback callback)
    {
        // Stored before the try so the catch below can still report a failure through it.
        this.callback = callback;
        String URL;
        try
        {
            URL = serverUrl("member/provider/metadata/plans/v2");
            GsonObjectRequest<ProviderPlanSelectionRequest, ProviderPlanSelectionResponse> searchRequest = new GsonObjectRequest<>(
                    Request.Method.POST, URL,
                    buildRequest(typeCd),
                    ProviderPlanSelectionRequest.class,
                    ProviderPlanSelectionResponse.class, jsonHeaders(),
                    createListener(), createErrorListener(), createGson());
            // Turns off Volley's response cache, so each call reaches the service.
            searchRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(searchRequest);
        } catch (Exception e)
        {
            logger.wtfObjects("ProviderPlanSelectionRequestHandler", e.getMessage());
            // Reached when building or queuing fails, so no reply will follow for this call.
            this.callback.onFailure("Something went wrong.<br>Please try again later.");
        }
    }



    /**
     * Receives either the non-empty year array or a message text.
     */
    public interface PlanSelectionCallback
    {
        void onSuccess(ProviderSearchPlanEffectiveYear[] searchResponseBody);
        void onFailure(String errorMessage);
    }

}
