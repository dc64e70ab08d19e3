/*
 * Builds a pharmacy accumulations request from the current member's details, posts it as JSON
 * through the shared request queue, and reports the outcome to a callback the caller supplies.
 * fetchAccumulations stores the callback, assembles the body and header through buildRequest and
 * mobileConsumer, and queues the request. handleResponse or handleError then calls back on that
 * stored callback. The callback lives in a single field of one process-wide instance, so every
 * caller shares it.
 */
package app.pharmacy2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.pharmacyaccumulations.PharmacyAccumulationsRequest;
import com.zalderen.bsca.cem.data.model.request.pharmacyaccumulations.PharmacyAccumulationsRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class PharmacyAccumulationsHandler extends RequestFactory implements LoggerProvider {

    /**
     * For each outcome that is handled, one of these two methods is called; onSuccess only ever
     * receives a response whose status code is exactly "0".
     */
    public interface Callback {
        void onSuccess(PharmacyAccumulationsResponse response);
        void onFailure();
    }

    private static PharmacyAccumulationsHandler instance;
    /**
     * Only one callback is held; a second fetchAccumulations call made before the first one
     * answers replaces it, so both outcomes reach the newer callback.
     */
    private Callback callback;

    private PharmacyAccumulationsHandler(){}

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object
     * along with its stored callback.
     */
    public static PharmacyAccumulationsHandler getInstance(){
        if (instance == null){
            instance = new PharmacyAccumulationsHandler();
        }
        return instance;
    }

    /**
     * Sets a fixed channel identity for the request header; buildRequest adds the transaction type
     * afterwards. The timestamp is taken on each call, so each request carries its own time.
     */
    @Override
    protected Consumer mobileConsumer() {
        Consumer consumer = new Consumer();
        consumer.setName("MOBILE");
        consumer.setId("MEMBER");
        consumer.setBusinessUnit("CHANNELS");
        consumer.setType("INTERNAL");
        consumer.setClientVersion("V1");
        consumer.setRequestDateTime(this.currentTimestamp());
        consumer.setHostName("MOBILE");
        // Context ids are sent as empty strings rather than left unset.
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");
        return consumer;
    }

    /**
     * Reads name, gender, birth date and id from MemberInfo when it is called, so member data must
     * already be loaded before a fetch. Credentials come from the inherited dbpJwtCredentials, and
     * the transaction id comes from AppUtil.
     */
    private PharmacyAccumulationsRequest buildRequest(){
        PharmacyAccumulationsRequest request = new PharmacyAccumulationsRequest();
        PharmacyAccumulationsRequestBody body = new PharmacyAccumulationsRequestBody();
        body.setFirstName(MemberInfo.getInstance().getMbrFirstName());
        body.setLastName(MemberInfo.getInstance().getMbrLastName());
        body.setGender(MemberInfo.getInstance().getMemberGenderCode());
        body.setDateOfBirth(MemberInfo.getInstance().getMemDOB());

        // Some plan types are identified by the subscriber id instead of the member number
        String memberId = MemberInfo.getInstance().getMbrNum();
        // For example, a member on a PDP plan sends the subscriber identifier; a member on any
        // plan other than these three keeps the member number.
        if(MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()){
            memberId = MemberInfo.getInstance().getSubscriberIdentifier();
        }
        body.setMemberId(memberId);

        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = this.mobileConsumer();
        consumer.setBusinessTransactionType("ACCUMULATION");

        header.setConsumer(consumer);
        header.setCredentials(this.dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(header);
        request.setPharmacyAccumulationsRequestBody(body);

        return request;
    }

    private Response.Listener<PharmacyAccumulationsResponse> responseListener() {
        return this::handleResponse;
    }

    /**
     * This log line runs when the listener is built during request construction, not when an error
     * arrives.
     */
    private Response.ErrorListener errorListener() {
        logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler getErrorListener");
        return this::handleError;
    }

    /**
     * Every Volley error, whatever its type, is reported as a plain failure, and no error details
     * are passed on.
     */
    private void handleError(VolleyError err) {
        this.callback.onFailure();
    }


    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Formats the current time in the default time zone as yyyy-MM-dd HH:mm:ss with US-locale
     * digits, which gives 19 characters; if formatting throws, the empty string is returned
     * instead.
     */
    private String currentTimestamp() {
        String ts = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date now = new Date() ;
            ts = sdf.format(now);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Success needs a non-null response, header and transaction notification, plus a status code
     * that is exactly "0". A status of "00", " 0" or a blank one, or any missing level, ends in
     * onFailure.
     */
    private void handleResponse(PharmacyAccumulationsResponse response){
        if(response != null){
            logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler handleResponse - " + response);
            AIPResponseHeader aipResponseHeader = response.getResponseHeader();
            if(aipResponseHeader != null){
                logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler handleResponse aipResponseHeader - "+ aipResponseHeader);
                TransactionNotification transactionNotification = aipResponseHeader.getTransactionNotification();
                if(transactionNotification != null){
                    logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler handleResponse transactionNotification - "+ transactionNotification);
                    if(!AppUtil.isNullOrBlank(response.getResponseHeader().getTransactionNotification().getStatusCode())
                            && "0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())){
                        logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler handleResponse onSuccess");
                        this.callback.onSuccess(response);
                    } else {
                        this.callback.onFailure();
                    }
                }else {
                    this.callback.onFailure();
                }
            }else {
                this.callback.onFailure();
            }
        } else {
            this.callback.onFailure();
        }
    }

    /**
     * The callback is stored before the try so the catch can still report failure. Any exception
     * while building or queueing the request calls onFailure at once on the caller's thread;
     * normal outcomes arrive later through the listeners.
     */
    public void fetchAccumulations(Callback callback){
        this.callback = callback;
        try {
            // This relative path is turned into the full request address by the inherited
            // serverUrl.
            String serviceUrl = "pharmacy/accumulations/v1";
            String requestUrl = this.serverUrl(serviceUrl);
            logger.infoTagged("PharmacyAccumulationsHandler", " Request Url " + requestUrl);
            logger.infoTagged("PharmacyAccumulationsHandler", "PharmacyAccumulationsHandler Request Url " + requestUrl);
            GsonObjectRequest<PharmacyAccumulationsRequest, PharmacyAccumulationsResponse> request =
                    new GsonObjectRequest(Request.Method.POST, requestUrl, buildRequest(), PharmacyAccumulationsRequest.class, PharmacyAccumulationsResponse.class, this.contentTypeHeaders(), this.responseListener(), this.errorListener(), this.createGson());
            // Caching is turned off, so a stored earlier response is not reused for this request.
            request.setShouldCache(false);

            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e){
            logger.wtfObjects("PharmacyAccumulationsHandler", e.getMessage());
            logger.infoTagged("PharmacyAccumulationsHandler", " getPharmacyAccumulations exception " + e.getMessage());
            this.callback.onFailure();
        }
    }
}
