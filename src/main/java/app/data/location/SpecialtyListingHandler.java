/*
 * Loads specialty groups from the specialty metadata endpoint and passes them to a
 * SpecialtyPresenter. fetchSpecialties stores the presenter, queues an uncached POST and returns
 * "-1"; Volley then calls handleResponse or handleError. A status of "0" with non-null groups goes
 * to onSpecialtiesLoaded. Any other status, a missing part or an exception shows the
 * fap_no_results string, while network errors and failures before queueing show a fixed
 * service-unavailable message.
 */
package app.data.location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.SpecialtyListingRequest;
import com.zalderen.bsca.cem.data.model.response.SpecialtyListingResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.velroza.SpecialtyPresenter;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * <h1>SpecialtyListingHandler</h1>
 * <p>
 * Creates the Object for Specialty Request and Response
 * </p>
 *
 */
public class SpecialtyListingHandler extends RequestFactory implements LoggerProvider {

    private static final String logTag = "g0";
    /**
     * Shared by the single instance and overwritten by each fetch, so results go to the presenter
     * from the latest call.
     */
    private SpecialtyPresenter view;

    public SpecialtyListingHandler() {
    }

    /**
     * Creates the Gson used to parse the specialty response
     *
     * @return plain gson object
     */
    private Gson createGson() {
        // No custom adapters, so the response uses Gson's default field mapping.
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    /**
     * Runs only when building or queueing throws, so no response listener will fire for that call.
     */
    private void handleFailure(Exception e) {
        view.onLoadFailed("Service is currently unavailable.<br>Please try again later.");
        logger.wtfWithThrowable(logTag, e);
    }

    private void processResponse(SpecialtyListingResponse specialtyListingResponse) {
        try {
            // Unlike the provider search, the body and specialty groups must also be non-null. The
            // status code itself is not checked, so a null code throws at hashCode and the catch
            // reports no results.
            if (specialtyListingResponse != null && specialtyListingResponse.getResponseHeader() != null && specialtyListingResponse.getResponseHeader().getTransactionNotification() != null
                    && specialtyListingResponse.getResponseBody() != null && specialtyListingResponse.getResponseBody().getSpecialtyGroups() != null) {
                logger.infoTagged(logTag,
                        "specialtyListingResponse" + specialtyListingResponse.getResponseHeader());
                String status = specialtyListingResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                // 48 is "0".hashCode(). The equals check confirms the match, so only "0" sets b to
                // 0 and every other status keeps -1.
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
                        view.onSpecialtiesLoaded(specialtyListingResponse.getResponseBody().getSpecialtyGroups());
                        break;
                    default:
                        // The message text is read from resources through the application context.
                        String errorMsg = AppController.getInstance().getAppContext().getString(
                                R.string.fap_no_results);
                        view.onLoadFailed(errorMsg);
                        break;
                }
            } else {
                logger.infoTagged(logTag, "error is null");
                String errorMsg = AppController.getInstance().getAppContext().getString(
                        R.string.fap_no_results);
                view.onLoadFailed(errorMsg);
            }
        } catch (Exception ex) {
            String errorMsg = AppController.getInstance().getAppContext().getString(
                    R.string.fap_no_results);
            view.onLoadFailed(errorMsg);
            logger.wtfWithThrowable(logTag, ex);
        }
    }

    /**
     * Network and server errors show the same fixed message as failures before queueing, not the
     * no-results text.
     */
    private void handleError(VolleyError error) {
        logger.debugTagged(logTag, "ProviderSpecialityListingHandler: " + error);
        logger.infoTagged(logTag,
                "After ProviderSpecialityListingHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        logger.wtfWithThrowable(logTag, error);
        view.onLoadFailed("Service is currently unavailable.<br>Please try again later.");
    }

    private void handleResponse(SpecialtyListingResponse specialtyListingResponse) {
        logger.debugTagged(logTag,
                "ProviderSpecialityListingHandler Response: " + specialtyListingResponse);
        logger.infoTagged(logTag,
                "After ProviderSpecialityListingHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        processResponse(specialtyListingResponse);
    }

    /**
     * <pre>
     * Creates the request for the specialty listing, parses the response
     * into the specialty listing response model and adds the request
     * to the request queue.
     * </pre>
     *
     * @param requestObject specialty listing request to send
     * @param view          receiver of the loaded specialties or an error message
     * @return always "-1"
     */
    public String fetchSpecialties(SpecialtyListingRequest requestObject, SpecialtyPresenter view) {
        try {
            this.view = view;
            String url = serverUrl("member/provider/metadata/specialty/v2");
            logger.debugTagged(logTag, "For url: " + url);
            GsonObjectRequest<SpecialtyListingRequest, SpecialtyListingResponse> gsonObjReq = new GsonObjectRequest<SpecialtyListingRequest, SpecialtyListingResponse>(
                    Request.Method.POST, url, requestObject, SpecialtyListingRequest.class,
                    SpecialtyListingResponse.class, jsonHeaders(), successListener(),
                    errorListener(), createGson());
            logger.infoTagged(logTag,
                    "Before ProviderSpecialityListingHandler service call Start-->: " + AppUtil.getCurrentTimestamp());
            // Turns off Volley's response cache so the list is fetched from the server on every
            // call.
            gsonObjReq.setShouldCache(false);

            logger.debugTagged(logTag, " SpecialityListing Request gsonObjReq:: "
                    + gsonObjReq.getBody());
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            handleFailure(e);
        }
        return "-1";
    }

    private Response.ErrorListener errorListener() {
        return this::handleError;
    }

    /**
     * Return a singleton instance
     */
    public static SpecialtyListingHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Response.Listener<SpecialtyListingResponse> successListener() {
        return this::handleResponse;
    }

    private abstract static class InstanceHolder {
        private static final SpecialtyListingHandler INSTANCE = new SpecialtyListingHandler();
    }
}
