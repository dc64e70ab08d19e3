/*
 * Requests the signed-in user's third-party app list from the rest/oauth/clients/v2 endpoint and
 * reports the outcome to a MyProfileThirdPartyAppsPresenter. fetch stores the presenter, builds a
 * POST body with a request header and login id, and queues a Volley request parsed by a custom
 * Gson deserializer. The Volley listeners route into handleSuccess or handleError, and
 * handleResponse checks the status code "0", caches the response under MYPROFILE_THIRDPARTY_APPS
 * and passes the app details on. A non-empty list reaches onAppsLoaded, while an empty list and
 * every failure path end in hideLoading.
 */
package app.profile;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.myprofile.MyProfileThirdPartyAppsRequest;
import com.zalderen.bsca.cem.data.model.request.myprofile.MyProfileThirdPartyAppsRequestBody;
import com.zalderen.bsca.cem.data.model.response.myprofile.MyProfileThirdPartyAppsResponse;
import com.zalderen.bsca.cem.data.model.response.myprofile.ThirdPartyAppDetails;
import com.zalderen.bsca.cem.data.model.serializer.ThirdPartyAppsResponseDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DebugLog;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import myprofile.MyProfileThirdPartyAppsPresenter;

public class ThirdPartyAppsFetcher extends RequestFactory implements LoggerProvider {

    private final String logTag = ThirdPartyAppsFetcher.class.getSimpleName();
    /**
     * Shared by the single instance and replaced on each fetch, so a response is delivered to
     * whichever presenter called fetch last.
     */
    private MyProfileThirdPartyAppsPresenter callback;

    /**
     * Registers the deserializer for the response type only; a new Gson is built for each request.
     */
    private Gson createGson() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MyProfileThirdPartyAppsResponse.class, new ThirdPartyAppsResponseDeserializer());
        return gsonBuilder.create();

    }

    /**
     * Each request gets a fresh transaction id from AppUtil, together with the consumer and
     * credentials supplied by RequestFactory.
     */
    private AIPRequestHeader buildRequestHeader() {

        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = createConsumer();
        consumer.setBusinessTransactionType("UPDATE_PREMIUM_STATEMENT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(getCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        return requestHeader;
    }

    private void handleResponse(MyProfileThirdPartyAppsResponse thirdPartyAppsResponse) {
        try {
            // Every link from response to status code must be non-null; otherwise the presenter
            // gets hideLoading and the null is logged.
            if (thirdPartyAppsResponse != null && thirdPartyAppsResponse.getResponseHeader() != null && thirdPartyAppsResponse.getResponseHeader().getTransactionNotification() != null
                    && thirdPartyAppsResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {

                // Only the exact string "0" counts as success; any other status code goes to
                // notifyFailure.
                if ("0".equals(thirdPartyAppsResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    // The whole response object is cached, not just the app array, and only when
                    // both the body and its app list are present.
                    if (thirdPartyAppsResponse.getResponseBody() != null && thirdPartyAppsResponse.getResponseBody().getAppDetails() != null) {
                        CacheManager.getInstance().put("MYPROFILE_THIRDPARTY_APPS", thirdPartyAppsResponse);
                    }
                    notifyAppDetails(thirdPartyAppsResponse.getResponseBody().getAppDetails());
                } else {
                    notifyFailure();
                }
            } else {
                notifyFailure();
                logger.info(logTag, "thirdPartyAppsResponse is null");
            }
        } catch (Exception e) {
            // Any exception while reading the response also ends in hideLoading so the presenter
            // does not keep showing progress.
            notifyFailure();
            logException(e);
        }
    }

    private void handleError(VolleyError error) {
        // Network and parse errors from Volley are logged and then treated like any other failure.
        logException(error);
        notifyFailure();
    }

    private void handleSuccess(MyProfileThirdPartyAppsResponse response) {
        DebugLog.debug(logTag, "MyProfileThirdPartyAppsHandlerResponse:" + response);
        logger.info(logTag, "After MyProfileThirdPartyAppsHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * An empty array produces no apps callback, so the presenter only gets hideLoading.
     */
    private void notifyAppDetails(ThirdPartyAppDetails[] thirdPartyAppDetails) {
        if (thirdPartyAppDetails.length > 0)
            callback.onAppsLoaded(thirdPartyAppDetails);
        else
            callback.hideLoading();
    }

    /**
     * Must be called before any response arrives, since every notify path reads the callback it
     * stores.
     */
    public void fetch(MyProfileThirdPartyAppsPresenter callback) {
        this.callback = callback;
        MyProfileThirdPartyAppsRequest appsRequest = new MyProfileThirdPartyAppsRequest();
        try {
            appsRequest.setRequestHeader(buildRequestHeader());
            SessionManager sessionManager = SessionManager.getInstance();
            String userId = sessionManager.getTransientValue("KEY_USERID");
            if (AppUtil.isNullOrBlank(userId)) {
                // A null or blank user id is sent as the literal "No Service Value".
                userId = "No Service Value";
            }
            MyProfileThirdPartyAppsRequestBody requestBody = new MyProfileThirdPartyAppsRequestBody();
            requestBody.setLoginId(userId);
            appsRequest.setRequestBody(requestBody);

            String url = serverUrl("rest/oauth/clients/v2");

            GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, url, appsRequest, MyProfileThirdPartyAppsRequest.class, MyProfileThirdPartyAppsResponse.class, memberConsumerJsonHeaders(), responseListener(), errorListener(), createGson());

            logger.info(logTag, "fetchMyProfileThirdPartyApps call Start-->:" + AppUtil.getCurrentTimestamp());
            // Disables Volley's response cache for this request so each fetch goes to the network.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);

        } catch (Exception exception) {
            // Exceptions while building or queueing the request are only logged; the presenter
            // receives no callback in that case.
            logException(exception);
        }
    }

    public static ThirdPartyAppsFetcher getInstance() {
        // Returns the one instance created when Holder is first loaded.
        return Holder.instance;
    }

    public abstract static class Holder {
        private static final ThirdPartyAppsFetcher instance = new ThirdPartyAppsFetcher();
    }

    private Response.Listener responseListener() {
        // The listener is a raw type, so the response is cast to MyProfileThirdPartyAppsResponse
        // before handling.
        return response -> handleSuccess((MyProfileThirdPartyAppsResponse) response);
    }

    private Response.ErrorListener errorListener() {
        return error -> handleError(error);
    }

    private void notifyFailure() {
        // Every failure path reports only hideLoading; the presenter gets no separate error
        // callback.
        callback.hideLoading();
    }

    private void logException(Exception exception) {
        logger.error(logTag, exception);
    }
}
