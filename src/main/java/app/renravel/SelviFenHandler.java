/*
 * Sends prescription-pricing, drug-search, pharmacy-search and geocoding requests through the
 * shared RequestManager queue as Gson-mapped JSON, and turns each response into calls on the
 * caller's callback. Every request except the two geocoding calls carries a header from
 * buildRequestHeader and a body built largely from MemberInfo; the geocoding calls instead use a
 * base URL read from app resources. initApiReady is expected to run first, because its successful
 * response is cached and later read back for the organization and patient ids in options-data,
 * price-details and DSS requests. The single shared instance keeps the latest options and
 * prescription listeners in fields, and runs queued price-details requests one at a time using an
 * in-flight flag and a FIFO queue.
 */
package app.renravel;

import kotlin.Pair;
import app.selvifen.SelviFenListener;
import app.selvifen.SelviFenPresenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Credentials;
import com.zalderen.bsca.cem.data.model.request.GeocodingRequest;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.drugsearch.Organization;
import com.zalderen.bsca.cem.data.model.request.drugsearch.RxDssRequest;
import com.zalderen.bsca.cem.data.model.request.drugsearch.RxDssRequestBody;
import com.zalderen.bsca.cem.data.model.request.drugsearch.SearchPharmacyRequest;
import com.zalderen.bsca.cem.data.model.request.drugsearch.SearchPharmacyRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxDdpRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxDdpRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxMedicationRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.SelviFenDataRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.SelviFenDataRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxPharmacyRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxPrescriberRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.SearchDrugRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.SearchDrugRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.SearchGpi10Request;
import com.zalderen.bsca.cem.data.model.request.selvifen.SearchGpi10RequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyInsurance;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyOrganization;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyPatient;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPRemarks;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.GeocodingGeometry;
import com.zalderen.bsca.cem.data.model.response.GeocodingLocation;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.GeocodingResult;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.drugsearch.RxDssResponse;
import com.zalderen.bsca.cem.data.model.response.drugsearch.SearchPharmacyResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.apireadyresponse.SelviFenAPIReadyResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.SelviFenCurrentDataResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxDdpResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.SearchDrugResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import pharmacy.RxMedicationCallback;

import app.drugprice.DrugSearchPresenter;
import app.drugprice.DrugPricePresenter;

import pharmacy2.GeocodeLocationCallback;
import pharmacy2.PharmacySearchCallback;
import pharmacy2.AddressSearchPresenter;

import app.benefit.BenefitTextFormatter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.logging.LoggerProvider;

import app.config.EnvironmentConfig;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class SelviFenHandler extends RequestFactory implements LoggerProvider {

    /**
     * Maps a price-details position (boxed Integer) to Boolean true while its request is
     * outstanding. onDdpSuccess and onDdpError put false back, so the same position can be
     * requested again once its result or error arrives.
     */
    private final HashMap requestStatus = new HashMap();
    /**
     * Target of options-data results. It is replaced on every loadOptionsData call and read only
     * when a response arrives, so a response to an earlier call goes to the most recently set
     * presenter.
     */
    private SelviFenPresenter prescriptionListener;
    /**
     * Set by initApiReady and read when the API-ready response or error arrives. Calling
     * initApiReady again before then sends the earlier request's outcome to the new listener.
     */
    private SelviFenCallback optionsReadyListener;
    /**
     * Raised when a queued-path price-details request is handed to the queue and lowered in
     * processNextQueued. While it is true, new price-details calls are deferred rather than sent.
     */
    private boolean requestInFlight = false;
    /**
     * FIFO of kotlin Pair(position, RxPrescriptionsData) entries waiting for the in-flight
     * price-details request to finish. Entries are appended at the tail and taken from the head.
     */
    private final LinkedList pendingQueue = new LinkedList();

    /**
     * Holder idiom: the JVM initializes this enum, and so creates the handler, only when
     * getInstance first touches it. Class initialization runs once, which gives one shared
     * instance. The empty constant list means the enum has no values of its own.
     */
    private enum InstanceHolder {
        ;

        private static final SelviFenHandler instance = new SelviFenHandler();
    }

    public static SelviFenHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds a default Gson with no type adapters or naming policy. Each request gets its own
     * instance.
     */
    private Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Success needs the whole header chain to be present and status code "0", compared ignoring
     * case. The listener is then told, and the response is cached under
     * "rx_options_ready_response" for getStoredEhrOrganizationId and getStoredEhrPatientId. Any
     * missing link or any other status gives onFailure.
     */
    private void handleApiReadyResponse(SelviFenAPIReadyResponse response) {
        try {
            if (response != null && response.getResponseHeader() != null &&
                    response.getResponseHeader().getTransactionNotification() != null &&
                    "0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                logger.infoTagged("SelviFenHandler", response.getResponseHeader().getTransactionNotification().getStatusCode());
                logger.infoObjects("SelviFenHandler", response);
                // onSuccess runs before the cache put, so anything it reads synchronously from the
                // cache still sees the previous entry, or none.
                optionsReadyListener.onSuccess();
                CacheManager.getInstance().put("rx_options_ready_response", response);
            } else {
                optionsReadyListener.onFailure();
            }
        } catch (Exception e) {
            // The try also covers the listener call, so an exception thrown from inside onSuccess
            // ends in onFailure as well.
            optionsReadyListener.onFailure();
            logger.wtfWithThrowable("SelviFenHandler", e);

        }
    }

    /**
     * Reverse-geocodes a coordinate pair. The values are concatenated without encoding, so "37.77"
     * and "-122.41" give latlng=37.77,-122.41. Results arrive through deliverAddresses or
     * onGeocodeError.
     */
    public void geocodeByLatLng(String latVal, String lngVal, final AddressSearchPresenter.SearchResultsListener listener) {
        try {
            String url = AppController.getInstance().getString(R.string.GeocodingUrl) + "maps/api/geocode/json?latlng=" + latVal + "," + lngVal
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.GET,
                    url, null, GeocodingRequest.class, GeocodingResponse.class, jsonHeaders(),
                    createGeocodeListener(listener),
                    createGeocodeErrorListener(listener),
                    createGson()
            );
            // Turns off Volley's response cache for this request. Every request built in this
            // class does the same, so repeated lookups are never answered from that cache.
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);
        } catch (Exception e) {
            // Failures while building or queuing the request are only logged, and the listener
            // then gets no callback at all. The same holds for every public request method here.
            logger.wtfWithThrowable("SelviFenHandler", e);
        }
    }

    /**
     * Binds the caller's listener into a lambda, so the static delivery method receives it when
     * Volley responds. The other create*Listener factories work the same way.
     */
    private Response.Listener<GeocodingResponse> createGeocodeListener(AddressSearchPresenter.SearchResultsListener listener) {
        return response -> deliverAddresses(listener, response);
    }

    private Response.ErrorListener createGeocodeErrorListener(AddressSearchPresenter.SearchResultsListener listener) {
        return error -> onGeocodeError(listener, error);
    }

    /**
     * Blank addresses are dropped, so the list can be empty even when results exist. When there
     * are no results at all, onFailure is called.
     */
    private static void deliverAddresses(AddressSearchPresenter.SearchResultsListener listener, GeocodingResponse response) {
        // Addresses keep the order of the results array. For example, three results whose second
        // address is blank yield a two-element list.
        if (response != null && response.getResults() != null && response.getResults().length > 0) {
            List addresses = new ArrayList();
            for (int i = 0; i < response.getResults().length; i++) {
                if (!AppUtil.isBlank(response.getResults()[i].getFormatted_address())) {
                    addresses.add(response.getResults()[i].getFormatted_address());
                }
            }
            listener.onResults(addresses);
        } else {
            listener.onFailure();
        }
    }

    /**
     * The Volley error is not inspected; any error Volley delivers maps to onFailure.
     */
    private static void onGeocodeError(AddressSearchPresenter.SearchResultsListener listener, VolleyError error) {
        listener.onFailure();
    }

    /**
     * Stores the listener before sending, so handleApiReadyResponse and onApiReadyError can reach
     * it. The request body is rebuilt from MemberInfo on each call.
     */
    public void initApiReady(SelviFenCallback optionsReadyListener) {
        this.optionsReadyListener = optionsReadyListener;
        sendApiReadyRequest(buildApiReadyRequest());
    }

    /**
     * Fetches options data for the member. The body reads the cached API-ready response, so this
     * expects initApiReady to have succeeded first. Without that, the organization id is "" and
     * the patient id falls back to the member identifier.
     */
    public void loadOptionsData(SelviFenPresenter presenter) {
        this.prescriptionListener = presenter;
        try {
            String url = serverUrl("member/rtbt/dsr/data/v1");
            logger.debugTagged("URL", url);

            // Every delivered outcome reaches the presenter. handleOptionsDataResponse calls
            // onOptionsLoaded, showErrorMessage or showEmptyState, and onOptionsDataError calls
            // showEmptyState.
            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, buildOptionsDataRequest(), SelviFenDataRequest.class, SelviFenCurrentDataResponse.class, jsonHeaders(),
                    createOptionsDataListener(),
                    createOptionsDataErrorListener(),
                    createGson()
            );
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);
        } catch (Exception e) {
            logException(e);
        }
    }

    private Response.Listener<SelviFenCurrentDataResponse> createOptionsDataListener() {
        return response -> onOptionsDataSuccess(response);
    }

    private void onOptionsDataSuccess(SelviFenCurrentDataResponse response) {
        logger.infoTagged("SelviFenHandler", "After SelviFenDataSuccess service response End response End-->" + AppUtil.getCurrentTimestamp());
        handleOptionsDataResponse(response);

    }

    /**
     * Status "0" delivers the response and caches it under "rx_option_data_response". Any other
     * status is routed by the first remark message's code. A missing header or notification shows
     * the empty state.
     */
    private void handleOptionsDataResponse(SelviFenCurrentDataResponse response) {

        if (response != null && response.getResponseHeader() != null &&
                response.getResponseHeader().getTransactionNotification() != null) {
            TransactionNotification transactionNotification = response.getResponseHeader().getTransactionNotification();

            if ("0".equalsIgnoreCase(transactionNotification.getStatusCode())) {
                prescriptionListener.onOptionsLoaded(response);
                CacheManager.getInstance().put("rx_option_data_response", response);
                logger.infoObjects("SelviFenHandler", response);
            } else {
                // The code comes only from the first message; later messages are ignored. A null
                // anywhere along the chain leaves errorCode null.
                String errorCode = null;
                if (transactionNotification.getRemarks() != null && transactionNotification.getRemarks().getMessages() != null &&
                        transactionNotification.getRemarks().getMessages().length > 0 && transactionNotification.getRemarks().getMessages()[0] != null &&
                        transactionNotification.getRemarks().getMessages()[0].getCode() != null) {
                    errorCode = transactionNotification.getRemarks().getMessages()[0].getCode();
                }

                handleOptionsDataErrorCode(response, errorCode);
            }
        } else {
            prescriptionListener.showEmptyState();
        }
    }

    /**
     * Chooses what the presenter shows from the message code and the rxError detail code. For
     * example, code "404" with detail "3000" shows message "3000", "404" with detail "9999" shows
     * the empty state, and "500" shows "500" whatever the detail.
     */
    private void handleOptionsDataErrorCode(SelviFenCurrentDataResponse response, String errorCode) {
        String detailCode = null;
        if (response.getResponseBody() != null && response.getResponseBody().getRxError() != null && response.getResponseBody().getRxError().getDetailCode() != null) {
            detailCode = response.getResponseBody().getRxError().getDetailCode();
        }

        // This check is needed before the switch, because a Java switch on a null String throws
        // NullPointerException.
        if (errorCode == null) {
            prescriptionListener.showEmptyState();
            return;
        }

        // Matching here is exact and case-sensitive, unlike the equalsIgnoreCase checks used for
        // status codes.
        switch (errorCode) {
            case "401": {
                if ("6002".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("6002");
                } else if ("6003".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("6003");
                } else {
                    prescriptionListener.showEmptyState();
                }
            }
            break;
            case "404": {
                if ("1051".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("1051");
                } else if ("3000".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("3000");
                } else if ("3012".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("3012");
                } else if ("5013".equals(detailCode)) {
                    prescriptionListener.showErrorMessage("5013");
                } else {
                    prescriptionListener.showEmptyState();
                }
            }
            break;
            // These three cases ignore detailCode and pass the message code itself to
            // showErrorMessage.
            case "500":
            case "600":
            case "700":
                prescriptionListener.showErrorMessage(errorCode);
                break;
            default:
                prescriptionListener.showEmptyState();
                break;
        }
    }

    /**
     * Any pharmacy transport error is reported as onError(null, null). That is the same signal
     * used for empty results and for missing headers.
     */
    private static void onPharmacyError(PharmacySearchCallback callback, VolleyError error) {
        callback.onError(null, null);
    }

    private void onPharmacySuccess(PharmacySearchCallback callback, SearchPharmacyResponse response) {
        handlePharmacyResponse(response, callback);
    }

    /**
     * The order of steps matters. The position is unmarked before the result is handled, and then
     * processNextQueued lowers requestInFlight and sends the next queued request, if there is one.
     */
    private void onDdpSuccess(int position, SelviFenListener listener, RxDdpResponse response) {
        requestStatus.put(position, false);
        logger.debugTagged("SelviFenHandler", position + " Success");
        handleDdpResponse(response, listener, position);
        processNextQueued(listener);
    }

    /**
     * A transport error reaches the listener with an empty code, and then frees the slot the same
     * way as the success path.
     */
    private void onDdpError(int position, SelviFenListener listener, VolleyError error) {
        requestStatus.put(position, false);
        logger.debugTagged("SelviFenHandler", position + " Error");
        listener.onFailure(position, "");
        processNextQueued(listener);
    }

    /**
     * The position is captured in the closure, so each response reports back to the row that asked
     * for it.
     */
    private Response.Listener<RxDdpResponse> createDdpListener(SelviFenListener listener, int position) {
        return response -> onDdpSuccess(position, listener, response);
    }

    private Response.ErrorListener createDdpErrorListener(SelviFenListener listener, int position) {
        return error -> onDdpError(position, listener, error);
    }

    /**
     * A body with a current medication is required along with status "0". Status "0" without
     * one is treated as an error.
     */
    private void handleDdpResponse(RxDdpResponse response, SelviFenListener listener, int position) {
        // A missing header or notification gives onFailure with an empty code, the same result as
        // a transport error.
        if (response != null && response.getResponseHeader() != null &&
                response.getResponseHeader().getTransactionNotification() != null) {
            TransactionNotification transactionNotification = response.getResponseHeader().getTransactionNotification();
            if ("0".equalsIgnoreCase(transactionNotification.getStatusCode()) && response.getResponseBody() != null
                    && response.getResponseBody().getRxCurrentMedication() != null) {
                deliverPriceDetails(response, listener, position);
            } else {
                handleDdpError(response, transactionNotification, listener, position);
            }
        } else {
            listener.onFailure(position, "");
        }
    }

    /**
     * Reads the first remark message's code and the rxError detail code. Each stays null if any
     * link in its chain is missing.
     */
    private void handleDdpError(RxDdpResponse response, TransactionNotification transactionNotification,
                                SelviFenListener listener, int position) {
        AIPRemarks remarks = transactionNotification.getRemarks();
        String detailCode = null;
        String messageCode = null;
        if (remarks != null && transactionNotification.getRemarks().getMessages() != null &&
                transactionNotification.getRemarks().getMessages().length > 0 &&
                transactionNotification.getRemarks().getMessages()[0] != null &&
                transactionNotification.getRemarks().getMessages()[0].getCode() != null) {
            messageCode = transactionNotification.getRemarks().getMessages()[0].getCode();
        }
        if (response.getResponseBody() != null && response.getResponseBody().getRxError() != null &&
                response.getResponseBody().getRxError().getDetailCode() != null) {
            detailCode = response.getResponseBody().getRxError().getDetailCode();
        }

        // With no message code, the detail code is never consulted.
        if (messageCode == null) {
            listener.onFailure(position, "");
            return;
        }

        // Only a 422 with detail code 7100/7101 is reported with its code; anything else is a generic failure
        if ("422".equalsIgnoreCase(messageCode) && ("7101".equalsIgnoreCase(detailCode) || "7100".equalsIgnoreCase(detailCode))) {
            listener.onFailure(position, messageCode);
        } else {
            listener.onFailure(position, "");
        }
    }

    /**
     * Copies selected fields of the current medication into a new RxPrescriptionsData. Pharmacy
     * type, alternate fulfillment and pharmacy are copied only when non-null, so the new object's
     * defaults stay otherwise. Patient cost and reject codes are copied as they are, nulls
     * included.
     */
    private void deliverPriceDetails(RxDdpResponse response, SelviFenListener listener, int position) {
        RxCurrentMedicationResponse currentMedication = response.getResponseBody().getRxCurrentMedication();
        RxPrescriptionsData priceDetails = new RxPrescriptionsData();
        if (currentMedication.getPharmacyType() != null) {
            priceDetails.setPharmacyType(currentMedication.getPharmacyType());
        }
        if (currentMedication.getRxAlternateFulFillment() != null) {
            priceDetails.setRxAlternateFulFillment(currentMedication.getRxAlternateFulFillment());
        }
        priceDetails.setPatientPayAmount(currentMedication.getPatientCost());
        if (currentMedication.getRxPharmacy() != null) {
            priceDetails.setPharmacy(currentMedication.getRxPharmacy());
        }
        priceDetails.setRejectCodes(currentMedication.getRejectCodes());
        listener.onPrescriptionSelected(priceDetails, position);
    }

    /**
     * Any DSS transport error is reported as no results.
     */
    private static void onDssError(DrugPricePresenter.SearchCallback callback, VolleyError error) {
        callback.onNoResults();
    }

    /**
     * Transport errors and empty results both end in onLocationNotFound, so callers cannot tell
     * them apart.
     */
    private static void onGeocodeLocationError(GeocodeLocationCallback callback, VolleyError error) {
        callback.onLocationNotFound();
    }

    /**
     * Uses whichever listener the most recent initApiReady stored.
     */
    private void onApiReadyError(VolleyError error) {
        optionsReadyListener.onFailure();
        logger.debugWithThrowable("SelviFenHandler", error);
    }

    /**
     * Envelope for the API-ready call. buildRequestHeader gives it a new transaction id each time
     * it is built.
     */
    private APIReadyRequest buildApiReadyRequest() {
        APIReadyRequest apiReadyRequest = new APIReadyRequest();
        apiReadyRequest.setRequestBody(buildApiReadyRequestBody());
        apiReadyRequest.setRequestHeader(buildRequestHeader());
        return apiReadyRequest;
    }

    private SearchPharmacyRequest buildPharmacySearchRequest(SearchPharmacyRequestBody requestBody) {
        SearchPharmacyRequest searchPharmacyRequest = new SearchPharmacyRequest();
        searchPharmacyRequest.setRequestHeader(buildRequestHeader());
        searchPharmacyRequest.setRequestBody(requestBody);
        return searchPharmacyRequest;
    }

    /**
     * Reads the organization id cached by handleApiReadyResponse. Before a successful API-ready
     * call, or when the cached body is null, it returns an empty string.
     */
    private String getStoredEhrOrganizationId() {
        SelviFenAPIReadyResponse rxReadyResponse = (SelviFenAPIReadyResponse) CacheManager
                .getInstance().get("rx_options_ready_response");
        return rxReadyResponse != null && rxReadyResponse.getResponseBody() != null ?
                rxReadyResponse.getResponseBody().getEhrOrganizationId() : "";
    }

    /**
     * Uses the same cache lookup, but falls back to the MemberInfo member identifier instead of an
     * empty string. A cached body whose patient id is null still returns null.
     */
    private String getStoredEhrPatientId() {
        SelviFenAPIReadyResponse rxReadyResponse = (SelviFenAPIReadyResponse) CacheManager
                .getInstance().get("rx_options_ready_response");
        return rxReadyResponse != null && rxReadyResponse.getResponseBody() != null ?
                rxReadyResponse.getResponseBody().getEhrPatientId() : MemberInfo.getInstance().getMemberIdentifier();
    }

    private SelviFenDataRequest buildOptionsDataRequest() {
        SelviFenDataRequest optionsDataRequest = new SelviFenDataRequest();
        optionsDataRequest.setRequestHeader(buildRequestHeader());
        optionsDataRequest.setRequestBody(buildOptionsDataRequestBody());
        return optionsDataRequest;
    }

    /**
     * The member identifier becomes the subscriber identifier when
     * BenefitTextFormatter.isPlan33M() is true. The patient's ehr id and the insurance cardholder
     * id follow the same rule, so the three values match.
     */
    private APIReadyRequestBody buildApiReadyRequestBody() {
        APIReadyRequestBody apiReadyRequestBody = new APIReadyRequestBody();
        apiReadyRequestBody.setBatchId("");
        apiReadyRequestBody.setMemberIdentifier(BenefitTextFormatter.isPlan33M() ?
                MemberInfo.getInstance().getSubscriberIdentifier() : MemberInfo.getInstance().getMemberIdentifier()
        );
        apiReadyRequestBody.setProductSubType("M");
        apiReadyRequestBody.setPatient(buildPatientWithInsurance());
        apiReadyRequestBody.setOrganization(buildOrganization());
        return apiReadyRequestBody;
    }

    /**
     * Builds the patient for the API-ready call. Its insurance is the cardholder-based one from
     * buildMemberInsurance.
     */
    private APIReadyPatient buildPatientWithInsurance() {
        APIReadyPatient apiReadyPatient = new APIReadyPatient();
        fillPatientDetails(apiReadyPatient);
        apiReadyPatient.setInsurance(buildMemberInsurance());
        return apiReadyPatient;
    }

    /**
     * Builds the patient for price-details requests. fillPatientDetails first sets cardholder
     * insurance, and the next call replaces it with BIN, PCN and PBM-id insurance.
     */
    private APIReadyPatient buildApiReadyPatient() {
        APIReadyPatient apiReadyPatient = new APIReadyPatient();
        fillPatientDetails(apiReadyPatient);
        apiReadyPatient.setInsurance(buildApiReadyInsurance());
        return apiReadyPatient;
    }

    /**
     * Copies name, date of birth and gender from MemberInfo and picks the ehr patient id by the
     * isPlan33M rule. The insurance set at the end is either kept or replaced by the caller.
     */
    private void fillPatientDetails(APIReadyPatient apiReadyPatient) {
        apiReadyPatient.setDob(MemberInfo.getInstance().getMemDOB());
        apiReadyPatient.setEhrPatientId(BenefitTextFormatter.isPlan33M() ?
                MemberInfo.getInstance().getSubscriberIdentifier() : MemberInfo.getInstance().getMemberIdentifier());
        apiReadyPatient.setFirstName(MemberInfo.getInstance().getMbrFirstName());
        apiReadyPatient.setGender(MemberInfo.getInstance().getMemberGenderCode());
        apiReadyPatient.setLastName(MemberInfo.getInstance().getMbrLastName());
        apiReadyPatient.setInsurance(buildMemberInsurance());
    }

    /**
     * The organization id depends only on the environment name. "PROD_CEM" in any letter case
     * gives "134"; anything else, including null, gives "test134".
     */
    private APIReadyOrganization buildOrganization() {
        APIReadyOrganization apiReadyOrganization = new APIReadyOrganization();
        apiReadyOrganization.setEhrOrganizationId(
                "PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName()) ?
                        "134" : "test134"
        );
        return apiReadyOrganization;
    }

    private APIReadyInsurance buildMemberInsurance() {
        APIReadyInsurance memInsurance = new APIReadyInsurance();
        memInsurance.setCardholderId(BenefitTextFormatter.isPlan33M() ?
                MemberInfo.getInstance().getSubscriberIdentifier() : MemberInfo.getInstance().getMemberIdentifier()
        );
        memInsurance.setPayerName("ACME");
        return memInsurance;
    }

    /**
     * Unlike the API-ready body, the member identifier here is always the member id, never the
     * subscriber id. Both ehr ids come from the cached API-ready response.
     */
    private SelviFenDataRequestBody buildOptionsDataRequestBody() {
        SelviFenDataRequestBody requestBody = new SelviFenDataRequestBody();
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        requestBody.setEhrOrganizationID(getStoredEhrOrganizationId());
        requestBody.setEhrPatientID(getStoredEhrPatientId());
        return requestBody;
    }

    /**
     * Identifies the insurance by BIN, PCN and PBM id from MemberInfo instead of by a cardholder
     * id.
     */
    private APIReadyInsurance buildApiReadyInsurance() {
        APIReadyInsurance apiReadyInsurance = new APIReadyInsurance();
        apiReadyInsurance.setBin(MemberInfo.getInstance().getMemberBin());
        apiReadyInsurance.setPcn(MemberInfo.getInstance().getMemberPcn());
        apiReadyInsurance.setPbmId(MemberInfo.getInstance().getMemberPbmId());
        apiReadyInsurance.setPayerName("ACME");
        return apiReadyInsurance;
    }

    /**
     * Takes the organization id from the cache, so it is empty until the API-ready call has
     * succeeded.
     */
    private APIReadyOrganization buildApiReadyOrganization() {
        APIReadyOrganization organization = new APIReadyOrganization();
        organization.setEhrOrganizationId(getStoredEhrOrganizationId());
        organization.setName("ACME");
        return organization;
    }

    /**
     * Always returns a one-element array for the given prescription. Quantity and days supply go
     * through String.valueOf, so a quantity of 30 is sent as "30".
     */
    private RxMedicationRequest[] buildMedicationRequests(RxPrescriptionsData getPrescription) {
        RxMedicationRequest[] requests = new RxMedicationRequest[1];

        RxMedicationRequest rxMedicationRequests = new RxMedicationRequest();

        rxMedicationRequests.setNdc(getPrescription.getNdc());
        rxMedicationRequests.setQuantity(String.valueOf(getPrescription.getQuantity()));
        rxMedicationRequests.setDaysSupply(String.valueOf(getPrescription.getDaysSupply()));

        requests[0] = rxMedicationRequests;

        return requests;
    }

    /**
     * The prescriber's last name is taken from the member's own last name in MemberInfo.
     */
    private RxPrescriberRequest buildPrescriberRequest(String prescriberNPI) {
        RxPrescriberRequest prescriberRequest = new RxPrescriberRequest();
        prescriberRequest.setNpi(prescriberNPI);
        prescriberRequest.setLastName(MemberInfo.getInstance().getMbrLastName());
        return prescriberRequest;
    }

    private RxPharmacyRequest buildRxPharmacyRequest(String pharmacyNPI) {
        RxPharmacyRequest rxPharmacyRequest = new RxPharmacyRequest();
        rxPharmacyRequest.setNpi(pharmacyNPI);
        return rxPharmacyRequest;
    }

    /**
     * Derives the whole price-details body from the prescription, MemberInfo and the cache. It
     * sets pharmacy and prescriber by NPI, one medication line, the cached organization id and the
     * BIN/PCN patient.
     */
    private RxDdpRequestBody buildDdpRequestBody(RxPrescriptionsData getPrescription) {
        RxDdpRequestBody ddpRequestBody = new RxDdpRequestBody();

        ddpRequestBody.setRxPharmacyRequest(buildRxPharmacyRequest(getPrescription.getPharmacyNpi()));
        ddpRequestBody.setMedicationRequest(buildMedicationRequests(getPrescription));
        ddpRequestBody.setOrganization(buildApiReadyOrganization());
        ddpRequestBody.setPatient(buildApiReadyPatient());
        ddpRequestBody.setPrescriber(buildPrescriberRequest(getPrescription.getPrescriberNpi()));
        ddpRequestBody.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        return ddpRequestBody;
    }

    private SearchDrugRequestBody buildSearchDrugBody(String input) {
        SearchDrugRequestBody body = new SearchDrugRequestBody();
        body.setInputText(input);
        body.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        return body;
    }

    /**
     * Puts the GPI10 value in its own field rather than the free-text field. Both search bodies
     * also add the member identifier.
     */
    private SearchGpi10RequestBody buildSearchGpi10Body(String gpi10property) {
        SearchGpi10RequestBody body = new SearchGpi10RequestBody();
        body.setGpi10(gpi10property);
        body.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        return body;
    }

    /**
     * Starts from the inherited mobileConsumer() and overrides the host name and business
     * transaction type. Because it is protected, a subclass can change what every request header
     * carries.
     */
    protected Consumer buildConsumer() {
        Consumer consumer = mobileConsumer();
        consumer.setHostName("apphost.example");
        consumer.setBusinessTransactionType("RTBT");
        return consumer;
    }

    private SearchDrugRequest buildSearchDrugRequest(String input) {
        SearchDrugRequest searchDrugRequest = new SearchDrugRequest();
        searchDrugRequest.setRequestBody(buildSearchDrugBody(input));
        searchDrugRequest.setRequestHeader(buildRequestHeader());
        return searchDrugRequest;
    }

    private SearchGpi10Request buildSearchGpi10Request(String gpi10) {
        SearchGpi10Request searchGpi10Request = new SearchGpi10Request();
        searchGpi10Request.setRequestBody(buildSearchGpi10Body(gpi10));
        searchGpi10Request.setRequestHeader(buildRequestHeader());
        return searchGpi10Request;
    }

    /**
     * Fills in the caller's body in place. Prescriber, patient, member identifier and organization
     * are overwritten, while the pharmacy and medication request are kept. The prescriber is
     * always NPI "1234567890" with last name "Sample", whatever the caller set, and a caller
     * reusing the body object sees these new values.
     */
    private RxDdpRequest buildDdpRequest(RxDdpRequestBody ddpRequestBody) {
        RxDdpRequest ddpRequest = new RxDdpRequest();
        ddpRequest.setRequestHeader(buildRequestHeader());
        RxPrescriberRequest prescriberRequest = new RxPrescriberRequest();
        prescriberRequest.setNpi("1234567890");
        prescriberRequest.setLastName("Sample");
        ddpRequestBody.setPrescriber(prescriberRequest);
        ddpRequestBody.setPatient(buildApiReadyPatient());
        ddpRequestBody.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        ddpRequestBody.setOrganization(buildApiReadyOrganization());
        ddpRequest.setRequestBody(ddpRequestBody);
        return ddpRequest;
    }

    /**
     * Also changes the caller's body in place, setting its organization to the fixed name and the
     * cached organization id. Other fields are sent as the caller set them.
     */
    private RxDssRequest buildDssRequest(RxDssRequestBody dssRequestBody) {
        RxDssRequest dssRequest = new RxDssRequest();
        Organization dssOrganization = new Organization();
        dssOrganization.setName("ACME");
        dssOrganization.setEhrOrganizationId(getStoredEhrOrganizationId());
        dssRequestBody.setOrganization(dssOrganization);
        dssRequest.setRequestHeader(buildRequestHeader());
        dssRequest.setRequestBody(dssRequestBody);
        return dssRequest;
    }

    /**
     * A new transaction id is generated for each header, so each request gets its own id,
     * including each dequeued price-details request.
     */
    private AIPRequestHeader buildRequestHeader() {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        requestHeader.setConsumer(buildConsumer());
        requestHeader.setCredentials(buildCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        return requestHeader;
    }

    /**
     * Delegates to the inherited dbpJwtCredentials(). Because it is protected, a subclass can
     * supply other credentials.
     */
    protected Credentials buildCredentials() {
        return dbpJwtCredentials();
    }

    private Response.Listener<SelviFenAPIReadyResponse> createApiReadyListener() {
        return response -> handleApiReadyResponse(response);
    }

    private Response.ErrorListener createApiReadyErrorListener() {
        return error -> onApiReadyError(error);
    }

    private Response.ErrorListener createOptionsDataErrorListener() {
        return error -> onOptionsDataError(error);
    }

    /**
     * Any error leaves the presenter on its empty state; the error itself is only logged.
     */
    private void onOptionsDataError(VolleyError error) {
        logger.debugTagged("SelviFenHandler", "SelviFenDataError:" + error);
        logger.infoTagged("SelviFenHandler", "After SelviFenData service response End-->:" + AppUtil.getCurrentTimestamp());
        logger.debugWithThrowable("SelviFenHandler", error);
        prescriptionListener.showEmptyState();
    }

    /**
     * The address is URL-encoded, spaces as %20, so reserved characters such as & or # stay in
     * the address value.
     */
    public void geocodeAddress(String addressVal, GeocodeLocationCallback callback) {
        try {
            // URLEncoder turns a literal "+" into "%2B" before the replace runs, so only encoded
            // spaces become %20. For example, "1+2 Main St" becomes "1%2B2%20Main%20St".
            String url = AppController.getInstance().getString(R.string.GeocodingUrl) + "maps/api/geocode/json?address=" + URLEncoder.encode(addressVal, "UTF-8").replace("+", "%20")
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.GET,
                    url, null, GeocodingRequest.class, GeocodingResponse.class, jsonHeaders(), createGeocodeLocationListener(callback),
                    createLocationErrorListener(callback), createGson());
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);
        } catch (Exception e) {
            logger.wtfWithThrowable("SelviFenHandler", e);
        }
    }

    private Response.ErrorListener createLocationErrorListener(GeocodeLocationCallback callback) {
        return error -> onGeocodeLocationError(callback, error);
    }

    private Response.Listener<GeocodingResponse> createGeocodeLocationListener(GeocodeLocationCallback callback) {
        return result -> deliverGeocodeLocation(callback, result);
    }

    /**
     * Only the first result's coordinates are used, and later results are ignored. Latitude and
     * longitude are passed in their toString form.
     */
    private static void deliverGeocodeLocation(GeocodeLocationCallback callback, GeocodingResponse result) {
        GeocodingResult[] results = result.getResults();
        if (results != null && results.length > 0) {
            GeocodingGeometry geometry = results[0].getGeometry();
            if (geometry != null) {
                GeocodingLocation location = geometry.getLocation();

                if (location != null) {
                    callback.onLocationFound(location.getLat().toString(), location.getLng().toString());
                } else {
                    callback.onLocationNotFound();
                }
            } else {
                callback.onLocationNotFound();
            }
        } else {
            callback.onLocationNotFound();
        }
    }

    private Response.ErrorListener createPharmacyErrorListener(PharmacySearchCallback callback) {
        return error -> onPharmacyError(callback, error);
    }

    private Response.Listener<SearchPharmacyResponse> createPharmacyListener(PharmacySearchCallback callback) {
        return response -> onPharmacySuccess(callback, response);
    }

    // Only one price-details request runs at a time; later ones wait in pendingQueue
    public void requestPriceDetails(int position, RxPrescriptionsData getPrescription, SelviFenListener listener) {
        // Deferral does not look at requestStatus. The position is checked only when the entry is
        // dequeued and re-enters this method.
        if (requestInFlight) {
            // Only the position and the prescription are stored. When the entry is dequeued, the
            // listener of the request that just finished is used, not this call's listener.
            pendingQueue.addLast(new Pair(position, getPrescription));
            logger.debugTagged("SelviFenHandler", "optionsPriceDetailsRequestQueue: " + pendingQueue.size() + ", added position: " + position);

        } else {
            // requestStatus.get returns null for a position never sent, and true.equals(null) is
            // false, so a new position goes through. Only a position currently marked true is
            // skipped.
            Boolean RequestStatusValue = true;
            if (!(RequestStatusValue.equals(requestStatus.get(position)))) {
                requestStatus.put(position, RequestStatusValue);
                try {
                    String url = serverUrl("member/rtbt/ddp/v1");
                    logger.debugTagged("SelviFenHandler", "URL:" + url);
                    GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                            url, buildDdpRequestFor(getPrescription), RxDdpRequest.class, RxDdpResponse.class, jsonHeaders(),
                            createDdpListener(listener, position),
                            createDdpErrorListener(listener, position),
                            createGson()
                    );

                    mGsonRequest.setShouldCache(false);
                    // The flag is raised only after the request object is built. If building
                    // throws, the catch leaves requestInFlight false and the position marked true,
                    // so later calls for that position are skipped.
                    requestInFlight = true;
                    RequestManager.getInstance().addToRequestQueue(mGsonRequest);

                } catch (Exception e) {
                    logException(e);
                }
            } else {
                logger.debugTagged("SelviFenHandler", position + " Skip");
            }
        }
    }

    /**
     * Lowers requestInFlight first, so the dequeued call passes the in-flight check and is sent at
     * once. For example, calls for positions 2, 5 and 7 send 2 and queue 5 and 7; when 2 answers,
     * 5 is sent, and when 5 answers, 7 is sent.
     */
    private void processNextQueued(SelviFenListener listener) {
        requestInFlight = false;
        if (!pendingQueue.isEmpty()) {
            Pair queuedRequest = (Pair) pendingQueue.removeFirst();
            // Re-entry repeats the duplicate check. A skipped entry does not pull in the next one,
            // which stays queued until another request completes.
            requestPriceDetails((Integer) queuedRequest.getFirst(), (RxPrescriptionsData) queuedRequest.getSecond(), listener);
            logger.debugTagged("SelviFenHandler", "processOptionsPriceDetailsRequestQueue: " + pendingQueue.size() + ", position: " + queuedRequest.getFirst());
        }
    }

    /**
     * Used by the queued price-details path. Unlike buildDdpRequest, it builds the whole body from
     * the prescription instead of patching a body the caller supplies.
     */
    private RxDdpRequest buildDdpRequestFor(RxPrescriptionsData getPrescription) {
        RxDdpRequest ddpRequest = new RxDdpRequest();
        ddpRequest.setRequestHeader(buildRequestHeader());
        ddpRequest.setRequestBody(buildDdpRequestBody(getPrescription));
        return ddpRequest;
    }

    /**
     * Public so a prebuilt request can be sent directly. Results still go to the
     * optionsReadyListener field, which only initApiReady sets.
     */
    public void sendApiReadyRequest(APIReadyRequest apiReadyRequest) {
        try {
            String url = serverUrl("member/rtbt/get/dsr/v1");
            logger.debugTagged("URL", url);

            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, apiReadyRequest, APIReadyRequest.class, SelviFenAPIReadyResponse.class, jsonHeaders(),
                    createApiReadyListener(),
                    createApiReadyErrorListener(),
                    createGson()
            );
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Sends a price-details request outside the queue. It neither checks nor sets requestInFlight
     * or requestStatus, so it can run alongside queued requests.
     */
    public void sendDdpRequest(RxDdpRequestBody ddpRequestBody, final RxMedicationCallback callback, final int position) {
        try {
            String url = serverUrl("member/rtbt/ddp/v1");
            logger.debugTagged("SelviFenHandler", "URL:" + url);

            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, buildDdpRequest(ddpRequestBody), RxDdpRequest.class, RxDdpResponse.class, jsonHeaders(),
                    createDdpSuccessListener(callback, position),
                    createDdpDeliveryErrorListener(callback, position),
                    createGson()
            );
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    private Response.Listener<RxDdpResponse> createDdpSuccessListener(RxMedicationCallback callback, int position) {
        return response -> deliverDdpResult(callback, position, response);
    }

    private Response.ErrorListener createDdpDeliveryErrorListener(RxMedicationCallback callback, int position) {
        return error -> onDdpFailure(callback, position, error);
    }

    /**
     * Makes exactly one callback per response. onMedicationSelected runs when the status is "0"
     * and a current medication is present, and onMedicationRemoved runs in every other case; the
     * addMedication flag stays true on that removal path.
     */
    private static void deliverDdpResult(RxMedicationCallback callback, int position, RxDdpResponse response) {
        boolean addMedication = true;
        RxCurrentMedicationResponse medication = null;
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
            if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (response.getResponseBody() != null && response.getResponseBody().getRxCurrentMedication() != null) {
                    medication = response.getResponseBody().getRxCurrentMedication();
                    addMedication = false;
                    callback.onMedicationSelected(medication, position);
                }
            }
        }

        if (addMedication) {
            callback.onMedicationRemoved(position);
        }
    }

    /**
     * A transport error takes the same removal path as an unusable response.
     */
    private static void onDdpFailure(RxMedicationCallback callback, int position, VolleyError error) {
        callback.onMedicationRemoved(position);
    }

    /**
     * Uses the same endpoint and body patching as sendDdpRequest, but reports to a drug-price
     * search callback that also receives the alternatives list.
     */
    public void sendDdpRequestForAlternatives(RxDdpRequestBody ddpRequestBody, final DrugPricePresenter.SearchCallback callback) {
        try {
            String url = serverUrl("member/rtbt/ddp/v1");
            logger.debugTagged("SelviFenHandler", "URL:" + url);

            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, buildDdpRequest(ddpRequestBody), RxDdpRequest.class, RxDdpResponse.class, jsonHeaders(),
                    createAlternativesListener(callback),
                    createAlternativesErrorListener(callback),
                    createGson()
            );
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    private Response.Listener<RxDdpResponse> createAlternativesListener(DrugPricePresenter.SearchCallback callback) {
        return response -> onAlternativesResponse(callback, response);
    }

    private void onAlternativesResponse(DrugPricePresenter.SearchCallback callback, RxDdpResponse response) {
        deliverDdpAlternatives(response, callback);
    }

    /**
     * Status "0" with a current medication passes it on together with the alternative list as
     * returned, null included. Every other shape calls onRequestFailed exactly once.
     */
    private static void deliverDdpAlternatives(RxDdpResponse response, DrugPricePresenter.SearchCallback callback) {
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
            if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (response.getResponseBody() != null && response.getResponseBody().getRxCurrentMedication() != null) {
                    callback.onCurrentMedicationLoaded(response.getResponseBody().getRxCurrentMedication(),
                            response.getResponseBody().getAlternativeMedicationList());
                    return;
                }

                callback.onRequestFailed();
            } else {
                callback.onRequestFailed();
            }
        } else {
            callback.onRequestFailed();
        }
    }

    private Response.ErrorListener createAlternativesErrorListener(DrugPricePresenter.SearchCallback callback) {
        return error -> onAlternativesError(callback, error);
    }

    private static void onAlternativesError(DrugPricePresenter.SearchCallback callback, VolleyError error) {
        callback.onRequestFailed();
    }

    /**
     * The hash is read from the body when the request is built, captured in the listener, and
     * handed back with the result. buildDssRequest sets the organization before the body is sent.
     */
    public void sendDssRequest(RxDssRequestBody dssRequestBody, final DrugPricePresenter.SearchCallback callback) {
        try {
            String url = serverUrl("member/rtbt/dss/v1");

            logger.debugTagged("SelviFenHandler", "URL:" + url);

            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, buildDssRequest(dssRequestBody), RxDssRequest.class, RxDssResponse.class, jsonHeaders(),
                    createDssListener(dssRequestBody.getHash(), callback),
                    createDssErrorListener(callback),
                    createGson()
            );
            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    private Response.ErrorListener createDssErrorListener(DrugPricePresenter.SearchCallback callback) {
        return error -> onDssError(callback, error);
    }

    private Response.Listener<RxDssResponse> createDssListener(String hash, DrugPricePresenter.SearchCallback callback) {
        return response -> deliverDssResult(callback, hash, response);
    }

    /**
     * Status "0" with any non-null body counts as a result, and the body is not inspected further.
     * Anything else calls onNoResults.
     */
    private static void deliverDssResult(DrugPricePresenter.SearchCallback callback, String hash, RxDssResponse response) {
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
            if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (response.getResponseBody() != null) {
                    callback.onDssResponse(hash, response.getResponseBody());
                    return;
                }
            }
        }

        callback.onNoResults();
    }

    /**
     * When isFromGpi is true, the text is sent as free-text input to the elastic search endpoint.
     * When false, it is sent as the gpi10 value to the gpi10 endpoint. Both parse into
     * SearchDrugResponse and pass the flag back to the callback.
     */
    public void searchDrug(String inputText, boolean isFromGpi, final DrugSearchPresenter.SearchCallback callback) {
        try {
            GsonObjectRequest mGsonRequest = null;
            if (isFromGpi) {
                String url = serverUrl("member/rtbt/drug/elastic/search/v1");
                logger.debugTagged("Url Drug Search--> ", url);
                mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                        url, buildSearchDrugRequest(inputText), SearchDrugRequest.class, SearchDrugResponse.class, jsonHeaders(),
                        createSearchListener(callback, inputText, true),
                        createSearchErrorListener(callback, true),
                        createGson()
                );
            } else {
                String url = serverUrl("member/rtbt/drug/elastic/search/gpi10/v1");
                logger.debugTagged("Url gpi10--> ", url);
                mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                        url, buildSearchGpi10Request(inputText), SearchGpi10Request.class, SearchDrugResponse.class, jsonHeaders(),
                        createSearchListener(callback, inputText, false),
                        createSearchErrorListener(callback, false),
                        createGson()
                );
            }


            mGsonRequest.setShouldCache(false);
            // mGsonRequest is always assigned in one of the two branches before this point.
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    private Response.ErrorListener createSearchErrorListener(DrugSearchPresenter.SearchCallback callback, boolean isFromGpi) {
        return error -> onSearchDrugError(callback, isFromGpi, error);
    }

    private static void onSearchDrugError(DrugSearchPresenter.SearchCallback callback, boolean isFromGpi, VolleyError error) {
        callback.onMessage(null, isFromGpi);
    }

    private Response.Listener<SearchDrugResponse> createSearchListener(DrugSearchPresenter.SearchCallback callback,
                                                                       String inputText,
                                                                       boolean isFromGpi) {
        return response -> onSearchDrugSuccess(inputText, callback, isFromGpi, response);
    }

    private void onSearchDrugSuccess(String inputText,
                                     DrugSearchPresenter.SearchCallback callback,
                                     boolean isFromGpi,
                                     SearchDrugResponse response) {
        handleSearchDrugResponse(response, inputText, callback, isFromGpi);
    }

    /**
     * Suggestions are delivered only when the status is "0", totalCount is positive and the list
     * is non-empty. A "0" status with a zero count or an empty list gives onMessage(null), the
     * same as a missing header.
     */
    private static void handleSearchDrugResponse(SearchDrugResponse response, String inputText, DrugSearchPresenter.SearchCallback callback, boolean isFromGpi) {
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
            TransactionNotification transactionNotification = response.getResponseHeader().getTransactionNotification();
            if ("0".equalsIgnoreCase(transactionNotification.getStatusCode())) {

                if (response.getResponseBody() != null && response.getResponseBody().getTotalCount() > 0 &&
                        response.getResponseBody().getAutoSuggestions() != null &&
                        !response.getResponseBody().getAutoSuggestions().isEmpty()) {
                    callback.onSuggestions(response.getResponseBody().getAutoSuggestions(), inputText, isFromGpi);
                } else {
                    callback.onMessage(null, isFromGpi);
                }
            } else {
                reportSearchError(transactionNotification, callback, isFromGpi);
            }
        } else {
            callback.onMessage(null, isFromGpi);
        }
    }

    /**
     * Passes the first remark message's code. It passes null when the remarks, the messages, the
     * first message or its code are missing, and also when the array is empty.
     */
    private static void reportSearchError(TransactionNotification transactionNotification, DrugSearchPresenter.SearchCallback callback, boolean isFromGpi) {
        if (transactionNotification.getRemarks() == null || transactionNotification.getRemarks().getMessages() == null) {
            callback.onMessage(null, isFromGpi);
        } else {
            AIPRespMessages[] messages = transactionNotification.getRemarks().getMessages();
            if (messages.length > 0) {
                String messageCode = messages[0] == null || messages[0].getCode() == null ? null : messages[0].getCode();
                callback.onMessage(messageCode, isFromGpi);
            } else {
                callback.onMessage(null, isFromGpi);
            }
        }
    }

    /**
     * Results and errors go through handlePharmacyResponse and onPharmacyError. As with the other
     * request methods, a failure while building the request is only logged.
     */
    public void searchPharmacies(SearchPharmacyRequestBody searchPharmacyRequestBody, final PharmacySearchCallback callback) {
        try {
            String url = serverUrl("member/rtbt/pharmacyList/v1");
            logger.debugTagged("SelviFenHandler", "URL:" + url);
            GsonObjectRequest mGsonRequest = new GsonObjectRequest(Request.Method.POST,
                    url, buildPharmacySearchRequest(searchPharmacyRequestBody), SearchPharmacyRequest.class, SearchPharmacyResponse.class, jsonHeaders(),
                    createPharmacyListener(callback),
                    createPharmacyErrorListener(callback),
                    createGson()
            );

            mGsonRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(mGsonRequest);

        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * onResults requires status "0", a positive totalCount and a non-empty suggestion list. It
     * passes the current pharmacy details exactly as returned.
     */
    private static void handlePharmacyResponse(SearchPharmacyResponse response, PharmacySearchCallback callback) {
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null) {
            TransactionNotification transactionNotification = response.getResponseHeader().getTransactionNotification();
            if ("0".equalsIgnoreCase(transactionNotification.getStatusCode())) {

                if (response.getResponseBody() != null && response.getResponseBody().getTotalCount() > 0 &&
                        response.getResponseBody().getAutosuggestionsList() != null &&
                        !response.getResponseBody().getAutosuggestionsList().isEmpty()) {
                    callback.onResults(response.getResponseBody().getAutosuggestionsList(), response.getResponseBody().getCurrentPharmacyDetails());
                } else {
                    callback.onError(null, null);
                }
            } else {
                reportPharmacyError(transactionNotification, callback);
            }
        } else {
            callback.onError(null, null);
        }
    }

    /**
     * The description is read only when a code exists. A first message with a null code gives
     * onError(null, null) even if it has a description, and a code with a null description gives
     * onError(code, null).
     */
    private static void reportPharmacyError(TransactionNotification transactionNotification, PharmacySearchCallback callback) {
        if (transactionNotification.getRemarks() == null || transactionNotification.getRemarks().getMessages() == null) {
            callback.onError(null, null);
        } else {
            AIPRespMessages[] messages = transactionNotification.getRemarks().getMessages();
            if (messages.length > 0) {
                String messageCode = messages[0] == null || messages[0].getCode() == null ? null : messages[0].getCode();
                String description = messageCode == null ? null : messages[0].getDescription();
                callback.onError(messageCode, description);
            } else {
                callback.onError(null, null);
            }
        }
    }

    /**
     * Logs only the exception's toString form, not its stack trace.
     */
    private void logException(Exception e) {
        logger.error("Handle exception " + e);
    }
}
