package app.appeals;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberAppealsGrievances;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.appealsgrievanes.AIPAGRequestBody;
import com.zalderen.bsca.cem.data.model.request.appealsgrievanes.AIPAppealsGrievancesRequest;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealsGrievancesResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

import app.appeals2.AppealsGrievancesPresenter;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Handles the processing of Appeals and Grievances requests
 */
public class AppealsHandler extends RequestFactory implements LoggerProvider {
    private static final String TAG = "c";

    AppealsGrievancesPresenter callback;

    /**
     * Retrieves the singleton of the AppealsHandler
     * @return AppealsHandler instance
     */
    public static AppealsHandler getInstance() {
        return AppealsHandlerHolder.INSTANCE;
    }

    /**
     * Submits the request for a Appeals and Grievances service call
     * @param callback Callback to handle continued processing of the appeals and grievances request
     */
    public void submitRequest(AppealsGrievancesPresenter callback) {
        // Stored before anything else so that failures raised while building the request can still
        // reach the presenter.
        this.callback = callback;
        try {
            AIPAppealsGrievancesRequest request = new AIPAppealsGrievancesRequest();
            request.setRequestHeader(buildHeader());
            request.setRequestBody(buildRequestBody());

            String urlSegment = "mhkcasesubmitandlookup/appealgrievancebycriteria/v2";
            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl(urlSegment), request, AIPAppealsGrievancesRequest.class,
                    AppealsGrievancesResponse.class, memberJsonHeaders(),
                    responseListener(), buildErrorListener(), buildGson());

            logger.infoTagged(TAG,"Before AIPAppealsGrievancesHandler call Start-->:" + AppUtil.getCurrentTimestamp());

            // Caching is turned off so each submission goes to the server instead of a stored
            // reply.
            gsonObjReq.setShouldCache(false);

            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
            // Logged after queueing; a throw here still reports a failure even though the request
            // is already queued.
            logger.debugTagged(TAG, "AIPAppealsGrievancesHandlerJson: " + Arrays.toString(gsonObjReq.getBody()));

        } catch (Exception e) {
            // Any failure while building or queueing goes to the presenter as a form error instead
            // of propagating.
            handleError(e);
        }
    }

    /**
     * Builds the request body for the Appeals and Grievances request
     */
    private AIPAGRequestBody buildRequestBody() {
        AIPAGRequestBody body = new AIPAGRequestBody();

        MemberAppealsGrievances member = new MemberAppealsGrievances();
        // External id joins member id, group number and person id with dots, e.g. "12345.G01.02";
        // a null group or person id throws here and is reported through handleError.
        member.setExternalID(getMemberId().concat(".").concat(MemberInfo.getInstance().getGroupNumber()).concat(".").concat(MemberInfo.getInstance().getPersonIdNum()));

        // Calls getMemberId again rather than splitting the external id, so both fields follow the
        // same subscriber-or-member-number rule.
        String memberId = getMemberId();

        member.setMemberId(memberId);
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
        consumer.setName("EMPLOYER");
        consumer.setId("EMPLOYER");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setType("INTERNAL");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(currentDateTime());
        consumer.setHostName("MOBILE");
        consumer.setBusinessTransactionType("REGISTRATION");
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
        // Prefers the subscriber identifier; only when it is null or blank is the id taken from
        // the member number.
        if(AppUtil.isNullOrBlank(MemberInfo.getInstance().getSubscriberIdentifier())){
            String mbrNum = MemberInfo.getInstance().getMbrNum();
            // Drops the last two characters of the member number, e.g. "123456701" becomes
            // "1234567"; a number shorter than two characters throws and ends as a form error.
            return mbrNum.substring(0,mbrNum.length()-2);
        }
        else
            return MemberInfo.getInstance().getSubscriberIdentifier() ;

    }

    /**
     * Handles exception occurred processing the request
     * @param e the exception
     */
    private void handleError(Exception e) {
        logger.errorTagged(TAG,"Appeals and Grievances Response error: " + e.toString());
        notifyFailure(e.toString());
    }

    /**
     * Handles the response from the Appeals and Grievances service call
     * @param response The Appeals and Grievances response
     */
    private void handleResponse(AppealsGrievancesResponse response) {
         // Appeals and grievances are passed on only when the status is "success" and the body is
         // present; anything else is one generic failure.
         if (isValidResponse(response)) {
             callback.onAppealsLoaded(response.getResponseBody().getGetAppealGrievanceByCriteriaResponse().getAppeals(),response.getResponseBody().getGetAppealGrievanceByCriteriaResponse().getGrievances());
        } else {
            notifyFailure("Appeals and Grievances response status failure");
        }
    }

    /**
     * Determines if the Appeals and Grievances service response is valid
     * @param response The Appeals and Grievances response
     * @return true if the response is valid, false otherwise
     */
    private boolean isValidResponse(AppealsGrievancesResponse response) {

        // Each level is checked for null before its child is read, so an incomplete reply counts
        // as invalid instead of throwing.
        return response != null
                && response.getResponseBody() != null
                && response.getResponseBody().getGetAppealGrievanceByCriteriaResponse() != null
                && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && "success".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatus());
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
        // Network and parse errors from Volley reach the presenter the same way as local
        // exceptions.
        logger.errorTagged(TAG,"Appeals and Grievances Response error: " + e.toString());
        notifyFailure(e.toString());
    }

    /**
     * Builds and returns the response listener for the Appeals and Grievances service call
     * @return Response.Listener
     */
    private Response.Listener<AppealsGrievancesResponse> responseListener() {
        return this::onResponse;
    }

    /**
     * Handles the response
     * @param response The Appeals and Grievances response
     */
    private void onResponse(AppealsGrievancesResponse response) {
        logger.debugTagged(TAG,"Appeals and grievances Response: " + response.toString());
        logger.infoTagged(TAG, "After AIPAppealsGrievancesHandler service call, response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }

    /**
     * Notifies the callback of a failure occurred in processing the request
     * @param error The error message
     */
    private void notifyFailure(String error) {
        // Uses the callback from the latest submitRequest; a second submission before the first
        // reply redirects both replies to the newer presenter.
        callback.onFormError(error);
    }

    /**
     * Singleton holder for the AppealsHandler class
     */
    private static abstract class AppealsHandlerHolder {
        /**
         * Created lazily on first getInstance through class initialisation, which gives one shared
         * handler without locking.
         */
        private static final AppealsHandler INSTANCE = new AppealsHandler();
    }
}
