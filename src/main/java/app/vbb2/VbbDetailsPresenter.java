/*
 * Posts one request shape to "members/vbb/details/v2" on behalf of two kinds of caller:
 * fetchOverview reports to a VbbOverviewCallback and fetchDetails reports to a VbbPresenter. Both
 * build the body with buildRequest, queue it through RequestManager and route Volley's success or
 * error back through per-kind listeners. The response handlers validate every layer of the reply
 * and derive an effective status code. On success they cache the body under "VBB_DETAILS" before
 * notifying the caller. The presenter is a single shared instance whose listener fields are set by
 * each fetch call, so a response always reaches the callback registered most recently for its
 * kind.
 */
package app.vbb2;

import app.myplan.VbbOverviewCallback;

import app.vbb.VbbPresenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.vbb.VBBOverviewDetailsRequest;
import com.zalderen.bsca.cem.data.model.request.vbb.VBBOverviewDetailsRequestBody;
import com.zalderen.bsca.cem.data.model.response.vbb.VBBOverviewDetailsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.request.RequestFactory;

import app.logging.LoggerProvider;

import app.network.request.GsonObjectRequest;
import app.network.RequestManager;

public class VbbDetailsPresenter extends RequestFactory implements LoggerProvider
{
    /**
     * Set by fetchOverview and read when the response or error arrives; a second fetchOverview
     * before the first reply returns sends both replies to the newer callback.
     */
    private VbbOverviewCallback overviewListener;
    /**
     * Same lifecycle as overviewListener, but written only by fetchDetails.
     */
    private VbbPresenter detailsListener;
    private final String tag = VbbDetailsPresenter.class.getSimpleName();

    /**
     * A new Gson with default settings for each request.
     */
    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * Both fetch methods pass "COVERAGE". The consumer and credentials come from RequestFactory
     * helpers, and the group and member numbers are read from MemberInfo at call time.
     */
    private VBBOverviewDetailsRequest buildRequest(String businessTransactionType)
    {
        VBBOverviewDetailsRequest requestBody = new VBBOverviewDetailsRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = defaultConsumer();
        consumer.setBusinessTransactionType(businessTransactionType);

        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        VBBOverviewDetailsRequestBody vbbRequestBody = new VBBOverviewDetailsRequestBody();
        vbbRequestBody.setGroupID(MemberInfo.getInstance().getGroupNumber());
        vbbRequestBody.setMemberID(MemberInfo.getInstance().getMbrNum());

        requestBody.setRequestHeader(requestHeader);
        requestBody.setRequestBody(vbbRequestBody);

        return requestBody;
    }

    private void handleOverviewResponse(VBBOverviewDetailsResponse response)
    {
        // A missing body, header, notification or status code is treated as a general error, even
        // if the status would otherwise have been "0".
        if (response == null || response.getResponseBody() == null ||
                response.getResponseHeader() == null ||
                response.getResponseHeader().getTransactionNotification() == null ||
                response.getResponseHeader().getTransactionNotification().getStatusCode() == null)
        {
            overviewListener.onVbbDetailsError();
            return;
        }

        String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
        // A non-zero status is replaced by the first remark message's code when present. For
        // example, status "1" with first code "404" takes the not-found branch, while status "1"
        // with no messages stays "1" and falls to the error branch.
        if (!"0".equalsIgnoreCase(statusCode) &&
                response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null)
        {
            statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
        }

        // statusCode is non-null here because of the checks above, so the String switch cannot
        // throw.
        switch (statusCode)
        {
            case "0": // Success
                // The details handler uses the same cache key, so whichever reply arrives last
                // overwrites the cached body.
                CacheManager.getInstance().put("VBB_DETAILS", response.getResponseBody());
                overviewListener.onVbbDetailsLoaded();
                break;
            case "404": // No data found
                overviewListener.onVbbDetailsNotFound();
                break;
            default: // General error
                overviewListener.onVbbDetailsError();
                break;
        }
    }

    /**
     * Same validation and status derivation as handleOverviewResponse, but "404" maps to
     * onRetryFailed instead of a not-found callback.
     */
    private void handleDetailsResponse(VBBOverviewDetailsResponse response)
    {
        if (response == null || response.getResponseBody() == null ||
                response.getResponseHeader() == null ||
                response.getResponseHeader().getTransactionNotification() == null ||
                response.getResponseHeader().getTransactionNotification().getStatusCode() == null)
        {
            detailsListener.onError();
            return;
        }

        String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
        if (!"0".equalsIgnoreCase(statusCode) &&
                response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null)
        {
            statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
        }

        switch (statusCode)
        {
            case "0": // Success
                CacheManager.getInstance().put("VBB_DETAILS", response.getResponseBody());
                detailsListener.onDetailsLoaded();
                break;
            case "404": // No data found
                detailsListener.onRetryFailed();
                break;
            default: // General error
                detailsListener.onError();
                break;
        }
    }

    public void fetchOverview(VbbOverviewCallback callback)
    {
        try
        {
            // Assigned before anything can throw, so the catch block below reports to this caller.
            overviewListener = callback;

            String url = serverUrl("members/vbb/details/v2");
            GsonObjectRequest<VBBOverviewDetailsRequest, VBBOverviewDetailsResponse> gsonObjReq = new GsonObjectRequest<VBBOverviewDetailsRequest, VBBOverviewDetailsResponse>
                    (Request.Method.POST, url, buildRequest("COVERAGE"),
                            VBBOverviewDetailsRequest.class, VBBOverviewDetailsResponse.class, memberJsonHeaders(),
                            overviewResponseListener(),
                            overviewErrorListener(), buildGson());

            logger.logTiming(tag, "Before VBB DETAILS upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Turns off Volley's response caching for this request, so each call goes to the
            // server.
            gsonObjReq.setShouldCache(false);
            logger.d(tag, "gsonObjReq::" + url);
            // Queuing returns immediately, and the outcome arrives later through the listeners
            // built above.
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        }
        catch (Exception exception)
        {
            // Any exception while building or queuing the request is reported as the same general
            // overview error as a failed reply.
            notifyOverviewFailure();
        }
    }

    public void fetchDetails(VbbPresenter callback)
    {
        try
        {
            // Assigned first so that notifyDetailsFailure reaches this caller if construction
            // fails.
            detailsListener = callback;

            String url = serverUrl("members/vbb/details/v2");
            GsonObjectRequest<VBBOverviewDetailsRequest, VBBOverviewDetailsResponse> gsonObjReq = new GsonObjectRequest<VBBOverviewDetailsRequest, VBBOverviewDetailsResponse>
                    (Request.Method.POST, url, buildRequest("COVERAGE"),
                            VBBOverviewDetailsRequest.class, VBBOverviewDetailsResponse.class, memberJsonHeaders(),
                            detailsResponseListener(),
                            detailsErrorListener(), buildGson());

            logger.logTiming(tag, "Before VBB DETAILS upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            gsonObjReq.setShouldCache(false);
            logger.d(tag, "gsonObjReq::" + url);
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        }
        catch (Exception exception)
        {
            notifyDetailsFailure();
        }
    }

    /**
     * Private, so the only instance is the one from getInstance.
     */
    private VbbDetailsPresenter() {}

    /*
     * Creating Error Listeners for Volley Response.
     * Error handling for Server response.
     */
    private Response.ErrorListener overviewErrorListener() {
        // The VolleyError is passed on but never inspected, so every network failure becomes
        // onVbbDetailsError.
        return error -> onOverviewErrorResponse(error);
    }

    private Response.ErrorListener detailsErrorListener() {
        return error -> onDetailsErrorResponse(error);
    }

    /**
     * This method is the Singleton instance method.
     */
    public static VbbDetailsPresenter getInstance() {
        // The instance is created when SingletonHolder is first initialised, which the JVM does
        // once, on this first access.
        return VbbDetailsPresenter.SingletonHolder.INSTANCE;
    }

    /*
     * Creating Listeners for Volley Response.
     * Success Response from server will be sent to this listener
     */
    private Response.Listener<VBBOverviewDetailsResponse> overviewResponseListener() {
        return response -> handleOverviewResponse(response);
    }

    private Response.Listener<VBBOverviewDetailsResponse> detailsResponseListener() {
        return response -> handleDetailsResponse(response);
    }

    private void notifyOverviewFailure() {
        overviewListener.onVbbDetailsError();
    }

    private void notifyDetailsFailure() {
        detailsListener.onError();
    }

    private void onOverviewErrorResponse(VolleyError error) {
        // Ignores the error's details, matching notifyOverviewFailure.
        overviewListener.onVbbDetailsError();
    }

    private void onDetailsErrorResponse(VolleyError error) {
        // Ignores the error's details, matching notifyDetailsFailure.
        detailsListener.onError();
    }

    private static abstract class SingletonHolder {
        /**
         * Only getInstance touches this holder, which delays construction until that first call.
         */
        private static final VbbDetailsPresenter INSTANCE = new VbbDetailsPresenter();
    }

}
