package app.appeals;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberAppealsGrievancesPharmacy;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.appealsgrievanes.AIPAGRequestPharmacyBody;
import com.zalderen.bsca.cem.data.model.request.appealsgrievanes.AIPAppealsGrievancesPharmacyRequest;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel.AppealsGrievancesPharmacyResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.appeals2.AppealsGrievancesPresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Handles the processing of Pharmacy Appeals requests
 */
public class PharmacyAppealsHandler extends RequestFactory implements LoggerProvider {
     private final String TAG = PharmacyAppealsHandler.class.getSimpleName();

    AppealsGrievancesPresenter callback;

    /**
     * Retrieves the singleton of the PharmacyAppealsHandler
     * @return PharmacyAppealsHandler instance
     */
    public static PharmacyAppealsHandler getInstance() {
        return PharmacyAppealsHandlerHolder.INSTANCE;
    }

    /**
     * Submits the request for a Pharmacy Appeals service call
     * @param callback Callback to handle continued processing of the appeals and grievances request
     */
    public void submitRequest(AppealsGrievancesPresenter callback) {
        // Stored first so failures during request building can reach the presenter.
        this.callback = callback;
        try {
            AIPAppealsGrievancesPharmacyRequest request = new AIPAppealsGrievancesPharmacyRequest();
            request.setRequestHeader(buildHeader());
            request.setRequestBody(buildRequestBody());


            String urlSegment = "mhkcasesubmitandlookup/pharmacyappeal/rxpacriteria/v2";
            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl(urlSegment), request, AIPAppealsGrievancesPharmacyRequest.class,
                    AppealsGrievancesPharmacyResponse.class, memberJsonHeaders(),
                    responseListener(), buildErrorListener(), buildGson());

            logger.infoTagged(TAG, "Before AIPAppealsGrievancesPharmacyHandler call Start -->: " + AppUtil.getCurrentTimestamp());

            // Caching is off so every submission asks the server again.
            gsonObjReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
            // Logged after queueing; a throw here still reports a failure even though the request
            // is already out.
            logger.debugTagged(TAG,"AIPAppealsGrievancesPharmacyHandlerJson: " + gsonObjReq.getBody());
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Builds the request body for the Appeals and Grievances request
     */
    private AIPAGRequestPharmacyBody buildRequestBody() {
        AIPAGRequestPharmacyBody body = new AIPAGRequestPharmacyBody();

        MemberAppealsGrievancesPharmacy member = new MemberAppealsGrievancesPharmacy();
        // Dot-joined id, e.g. "12345.G01.02"; a null group or person id throws and is reported
        // through handleError.
        member.setExternalID(getMemberId().concat(".").concat(MemberInfo.getInstance().getGroupNumber()).concat(".").concat(MemberInfo.getInstance().getPersonIdNum()));
        member.setMemberId(getMemberId());
        // Marks the pharmacy lookup as an appeal request.
        member.setRequestType("APPL");

        body.setMember(member);

        return body;
    }

    /**
     * Builds the request header for the Appeals and Grievances request
     * @return AIPRequestHeader
     */
    private AIPRequestHeader buildHeader() {
        AIPRequestHeader header = new AIPRequestHeader();
        header.setConsumer(buildConsumer());
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());

        return header;
    }

    /**
     * Builds the consumer request information for the Appeals and Grievances request
     * @return Consumer
     */
    protected Consumer buildConsumer() {
        Consumer consumer = new Consumer();
        consumer.setName("PEGA");
        consumer.setId("PEGA_01");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setType("INTERNAL");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(currentDateTime());
        consumer.setHostName("MOBILE");
        consumer.setBusinessTransactionType("CASE_SUBMIT");
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");

        return consumer;
    }

    /**
     * Builds and returns Gson
     * @return the Gson
     */
    private Gson buildGson() {
        return new GsonBuilder().create();
    }

    /**
     * Retrieve the member id
     * @return the member id
     */
    private String getMemberId() {
        // Prefers the subscriber identifier; otherwise the member number with its last two
        // characters removed.
        if (AppUtil.isNullOrBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            String mbrNum = MemberInfo.getInstance().getMbrNum();
            // E.g. "123456701" becomes "1234567"; fewer than two characters throws and becomes a
            // form error.
            return mbrNum.substring(0, mbrNum.length() - 2);
        } else
            return MemberInfo.getInstance().getSubscriberIdentifier();

    }

    /**
     * Handles exception occurred processing the request
     * @param e the exception
     */
    private void handleError(Exception e) {
        logger.errorTagged(TAG,"Appeals and Grievances Pharmacy Response error: " + e.toString());
        notifyFailure(e.toString());
    }

    /**
     * Handles the response from the Appeals and Grievances service call
     * @param response The Appeals and Grievances response
     */
    private void handleResponse(AppealsGrievancesPharmacyResponse response) {

        // Only the RxPA list is handed on; the checks make sure every level leading to it is
        // non-null.
        if (isValidResponse(response)) {
            callback.onPharmacyLoaded(response.getResponseBody().getGetRXPAResponse().getRxPa().getRxPA());
        } else
            notifyFailure("Appeals and Grievances Pharmacy/RX response status failure");
    }

    /**
     * Determines if the Appeals and Grievances service response is valid
     * @param response The Appeals and Grievances response
     * @return true if the response is valid, false otherwise
     */
    private boolean isValidResponse(AppealsGrievancesPharmacyResponse response) {
        // Status is checked before the body, and the nested RxPA container must exist too, since
        // handleResponse reads it directly.
        return response != null
                && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && "success".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus())
                && response.getResponseBody() != null
                && response.getResponseBody().getGetRXPAResponse() != null
                && response.getResponseBody().getGetRXPAResponse().getRxPa() != null;
    }

    /**
     * Builds and returns the error listener
     * @return ErrorListener
     */
    private Response.ErrorListener buildErrorListener() {
        return this::handleVolleyError;
    }

    /**
     * Handles the response error
     * @param e the error
     */
    private void handleVolleyError(VolleyError e) {
        logger.errorTagged(TAG,"Appeals and Grievances Pharmacy Response error: " + e.toString());
        notifyFailure(e.toString());
    }

    /**
     * Builds and returns the response listener for the Pharmacy Appeals service call
     * @return Response.Listener
     */
    private Response.Listener<AppealsGrievancesPharmacyResponse> responseListener() {
        return this::onResponse;
    }

    /**
     * Handles the response
     * @param response The Appeals and Grievances response
     */
    private void onResponse(AppealsGrievancesPharmacyResponse response) {
        logger.debugTagged(TAG,"Appeals and Grievances Pharmacy Response: " + response);
        logger.infoTagged(TAG, "After AIPAppealsGrievancesPharmacyHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * Notifies the callback of a failure occurred in processing the request
     * @param error The error message
     */
    private void notifyFailure(String error) {
        // Goes to the presenter from the latest submitRequest call.
        callback.onFormError(error);
    }

    /**
     * Singleton holder for the PharmacyAppealsHandler class
     */
    private static abstract class PharmacyAppealsHandlerHolder {
        /**
         * Lazily created single instance through holder class initialisation.
         */
        private static final PharmacyAppealsHandler INSTANCE = new PharmacyAppealsHandler();
    }
}
