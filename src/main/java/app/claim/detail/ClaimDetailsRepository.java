/*
 * Sends claim-detail and EOB-download requests as Volley POST calls and routes each reply back to
 * the screen object passed in by the caller. Each public fetch builds a request object whose
 * header holds a consumer with a business transaction type, credentials and a fresh transaction
 * id. It then wraps that in a GsonObjectRequest with caching turned off and queues it on the
 * shared RequestManager. Both medical fetches store their presenter in the shared view field, and
 * their callbacks run through runForPresenter so that the view-based handlers reach the presenter
 * of their own request. Dental and EOB calls capture the fragment or adapter directly in their
 * listeners and never touch view. One lazily created instance serves all callers.
 */
package app.claim.detail;

import app.adapter.ClaimsListAdapter;
import app.claims.ClaimDetailsPresenter;
import app.claims.dental.DentalClaimDetailsFragment;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPClaimDetailsRequest;
import com.zalderen.bsca.cem.data.model.request.AIPClaimsDetailRequest;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.ClaimDetailsRequest;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.dbprequests.ClaimsDetailRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimDetailsRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimDetailsRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimFetchEOBFileRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimFetchEOBFileRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.FileNetSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.FileNetSearchRequestSearchInput;
import com.zalderen.bsca.cem.data.model.request.dbprequests.PlanMember;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.DoctorProvider;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.serializer.DoctorProviderDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Objects;

public class ClaimDetailsRepository extends RequestFactory implements LoggerProvider {

    private final String logTag = ClaimDetailsRepository.class.getSimpleName();
    /**
     * This is one shared field on a singleton. Each medical fetch replaces it, and each response
     * callback points it at the presenter of its own request while that callback runs.
     */
    private ClaimDetailsPresenter view;

    /**
     * Points view at the given presenter only while action runs, then restores the earlier value
     * in the finally block, even if action throws. Example: fetch A stores presenter A, then fetch
     * B stores B; when A's reply arrives, view is A during handling and afterwards is back to B,
     * so B's own reply and error handling still find B.
     */
    private void runForPresenter(ClaimDetailsPresenter presenter, Runnable action) {
        ClaimDetailsPresenter current = view;
        view = presenter;
        try {
            action.run();
        } finally {
            view = current;
        }
    }

    /**
     * Member id and claim number come from the caller's request, the user id from the session
     * store key "userID", and the group number from the MemberInfo singleton.
     */
    private AIPClaimsDetailRequest buildClaimsDetailRequest(ClaimDetailsRequest request) {
        AIPClaimsDetailRequest aipClaimsDetailRequest = new AIPClaimsDetailRequest();
        AIPClaimDetailsRequest requestBody = new AIPClaimDetailsRequest();

        AIPRequestHeader aipRequestHeader = new AIPRequestHeader();
        Consumer consumer = createConsumer();
        consumer.setBusinessTransactionType("CLAIMS");
        aipRequestHeader.setConsumer(consumer);
        aipRequestHeader.setCredentials(getCredentials());
        aipRequestHeader.setTransactionId(AppUtil.generateTransactionId());

        aipClaimsDetailRequest.setRequestHeader(aipRequestHeader);
        requestBody.setMemberIdentifier(request.getMbrNum());
        requestBody.setClaimNumbers(request.getClaimNumber());
        requestBody.setUserIdentifier(AppController.getInstance().getSessionStore().getString("userID"));
        requestBody.setGroupNumber(MemberInfo.getInstance().getGroupNumber());

        String alternateMemberIdentifier = request.getAlternateMemberIdentifier();
        String subscriberIdentifier = MemberInfo.getInstance().getSubscriberIdentifier();

        // The alternate id is sent only if it has at least 9 characters, a subscriber id is
        // present, and its first 9 characters differ from the subscriber id, ignoring case.
        // Example: subscriber "ABC123456" with alternate "abc12345601" matches on the prefix, so
        // it is left out. The length test keeps substring(0, 9) from throwing on shorter input.
        if (!AppUtil.isNullOrBlank(alternateMemberIdentifier) && (alternateMemberIdentifier.length() >= 9) && !AppUtil.isNullOrBlank(subscriberIdentifier)) {
            if (!subscriberIdentifier.equalsIgnoreCase(alternateMemberIdentifier.substring(0, 9))) {
                requestBody.setAlternateMemberIdentifier(request.getAlternateMemberIdentifier());
            }
        }
        aipClaimsDetailRequest.setRequestBody(requestBody);
        return aipClaimsDetailRequest;
    }

    /**
     * Initiating fetchClaimDetails service request call
     *
     * @param claimDetailsRequest the request to be sent to remote server
     */
    public void fetchClaimDetails(ClaimDetailsRequest claimDetailsRequest,
                                  ClaimDetailsPresenter presenter) {
        // Any exception from building or queueing the request lands in handleRequestException,
        // which resets whatever presenter view now holds.
        try {
            // View is assigned before anything else, so that if a later step throws,
            // resetViewState in the catch block finishes and hides this presenter rather than one
            // from an earlier fetch.
            view = presenter;
            presenter.showLoading();
            //Defining fetchClaimDetails Service Url
            String serviceUrl = serverUrl("facets/claims/details/v4");


            logger.debugTagged(logTag, "For json: " + serviceUrl);

            //Create a volley request for sending json data
            GsonObjectRequest objRequest = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildClaimsDetailRequest(claimDetailsRequest),
                    AIPClaimsDetailRequest.class, AIPClaimDetailsResponse.class, consumerBirthJsonHeaders(),
                    response -> runForPresenter(presenter, () -> createClaimSuccessListener().onResponse((AIPClaimDetailsResponse) response)),
                    error -> runForPresenter(presenter, () -> createClaimErrorListener().onErrorResponse(error)),
                    createGson());

            logger.infoTagged(logTag, "Before ClaimSearchHandler service call Start-->:"
                    + AppUtil.getCurrentTimestamp());

            objRequest.setShouldCache(false);
            //Deactivate caching strategy

            //Add Volley request to queue
            RequestManager.getInstance().addToRequestQueue(objRequest);
        } catch (Exception e) {
            // Only exceptions raised while setting up the request reach this point; network and
            // parse failures arrive later through the error listener.
            handleRequestException(e);
        }
    }

    /**
     * Builds the same header as buildClaimsDetailRequest, but the member id comes from MemberInfo
     * rather than from the caller, and no alternate member identifier is ever added. The string
     * parameter is the claim number itself.
     */
    private AIPClaimsDetailRequest buildClaimNumberRequest(String claimDetailsRequest) {
        AIPClaimsDetailRequest claimsDetailRequest = new AIPClaimsDetailRequest();
        AIPClaimDetailsRequest requestBody = new AIPClaimDetailsRequest();

        AIPRequestHeader aipRequestHeader = new AIPRequestHeader();
        Consumer consumer = createConsumer();
        consumer.setBusinessTransactionType("CLAIMS");
        aipRequestHeader.setConsumer(consumer);
        aipRequestHeader.setCredentials(getCredentials());
        aipRequestHeader.setTransactionId(AppUtil.generateTransactionId());

        claimsDetailRequest.setRequestHeader(aipRequestHeader);
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setClaimNumbers(claimDetailsRequest);
        requestBody.setUserIdentifier(AppController.getInstance().getSessionStore().getString("userID"));
        requestBody.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
        claimsDetailRequest.setRequestBody(requestBody);
        return claimsDetailRequest;
    }

    /**
     * The dental body carries only the claim id, nested inside a ClaimsDetailRequest. The header
     * uses the "DBP_DENTAL_JWT" transaction type; no member or group id is sent.
     */
    private DentalClaimDetailsRequest buildDentalClaimDetailRequest(String claimId) {
        DentalClaimDetailsRequest dentalClaimDetailsRequest = new DentalClaimDetailsRequest();
        AIPRequestHeader aipRequestHeader = new AIPRequestHeader();
        Consumer consumer = createConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        aipRequestHeader.setConsumer(consumer);
        aipRequestHeader.setCredentials(getCredentials());
        aipRequestHeader.setTransactionId(AppUtil.generateTransactionId());

        DentalClaimDetailsRequestBody dentalClaimDetailsRequestBody = new DentalClaimDetailsRequestBody();
        ClaimsDetailRequest claimsDetailRequest = new ClaimsDetailRequest();
        claimsDetailRequest.setClaimId(claimId);
        dentalClaimDetailsRequestBody.setClaimsDetailRequest(claimsDetailRequest);
        dentalClaimDetailsRequest.setRequestBody(dentalClaimDetailsRequestBody);
        dentalClaimDetailsRequest.setRequestHeader(aipRequestHeader);
        return dentalClaimDetailsRequest;
    }

    /**
     * The member id goes into a PlanMember, while the facets identifier, together with fixed
     * values for image type, dcn and the empty-string fields, forms the document search input. The
     * header uses the "DBP_EOB_DOWNLOAD" transaction type.
     */
    private DentalClaimFetchEOBFileRequest buildEobFileRequest(String mbrNum, String facetsIdentifier) {
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = createConsumer();
        consumer.setBusinessTransactionType("DBP_EOB_DOWNLOAD");
        header.setConsumer(consumer);
        header.setCredentials(getCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        DentalClaimFetchEOBFileRequestBody requestBody = new DentalClaimFetchEOBFileRequestBody();
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(mbrNum);
        requestBody.setPlanMember(planMember);
        FileNetSearchRequest fileNetSearchRequest = new FileNetSearchRequest();
        FileNetSearchRequestSearchInput input = new FileNetSearchRequestSearchInput();
        input.setFacetsIdentifierId(facetsIdentifier);
        input.setImageType("Member EOB");
        input.setDcnStartChar("");
        input.setDcnLastChar("");
        input.setDcn("1");
        input.setBackendService("");
        fileNetSearchRequest.setFileNetSearchRequestSearchInput(input);
        requestBody.setFileNetSearchRequest(fileNetSearchRequest);

        DentalClaimFetchEOBFileRequest request = new DentalClaimFetchEOBFileRequest();
        request.setRequestBody(requestBody);
        request.setRequestHeader(header);

        return request;
    }

    /**
     * Builds the Gson instance used to deserialize the responses, with a custom
     * deserializer for the "DoctorProvider" class
     *
     * @return Gson
     */
    private Gson createGson() {
        // Gson Deserialization
        final GsonBuilder gsonBuilder = new GsonBuilder();

        // Register the DoctorProviderDeserializer class as the deserializer class
        gsonBuilder.registerTypeAdapter(DoctorProvider.class, new DoctorProviderDeserializer());

        // A new Gson is built for every request; no instance is kept or reused between calls.
        return gsonBuilder.create();
    }

    /**
     * Log and dismiss the loading indicator on the specified view.
     *
     * @param ex to be logged
     */
    private void handleRequestException(Exception ex) {
        // Used only by the two medical fetches. It acts on the shared view, so it affects
        // whichever presenter was stored last.
        logger.wtfWithThrowable(logTag, ex);
        resetViewState();
    }


    /**
     * Return to initial state.
     */
    private void resetViewState() {
        // View is null until the first medical fetch sets it, so the check keeps early errors from
        // throwing. finishView runs before hideView.
        if (view != null) {
            view.finishView();
            view.hideView();
        }
    }


    /**
     * Return to initial state.
     */
    private void resetViewStateOnError() {
        // Same steps as resetViewState; this is the version the by-number failure path calls.
        if (view != null) {
            view.finishView();
            view.hideView();
        }
    }


    /**
     * Load the Claim Details View with the search result
     */

    private void showClaimDetails(AIPClaimDetailsResponse claimSearchResponse) {
        // Exceptions thrown by the presenter while rendering are caught here, logged and answered
        // with hideView, so they do not escape into the Volley callback.
        try {
            if (view != null) {

                view.showClaimDetails(claimSearchResponse);
            }
        } catch (Exception ex) {
            logger.wtfWithThrowable(logTag, ex);
            view.hideView();
        }
    }

    /**
     * Runs independently of the view field: success and failure both go to the adapter passed in.
     * The facets identifier also serves as the key under which the adapter saves the file.
     */
    public void downloadEobFile(String mbrNum, String facetsIdentifier, ClaimsListAdapter adapter) {
        try {
            String url = serverUrl("dbpdental/filenet/fetchEOBFile/v2");
            GsonObjectRequest request =
                    new GsonObjectRequest(Request.Method.POST, url, buildEobFileRequest(mbrNum, facetsIdentifier),
                            DentalClaimFetchEOBFileRequest.class, byte[].class, dbpTokenHeaders(),
                            createEobSuccessListener(facetsIdentifier, adapter), createEobErrorListener(facetsIdentifier, adapter),
                            createGson());
            // The response class is byte[] and raw mode is on, so the success listener receives
            // the reply body as a byte array and hands it to the adapter unchanged.
            request.setRawMode(true);

            logger.infoTagged(logTag, "Before MES Token for Benefits upload service call Start-->:"
                    + AppUtil.getCurrentTimestamp());

            request.setShouldCache(false);
            //Deactivate caching strategy

            //Add Volley request to queue
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Setup exceptions are only logged at debug level here; the adapter gets neither a
            // document nor showEobError.
            logger.debugTagged(logTag, "Exception " + e);
        }
    }

    private Response.Listener<byte[]> createEobSuccessListener(String claimId, ClaimsListAdapter adapter) {
        // The claimId captured here is the facets identifier passed to downloadEobFile, so the
        // saved PDF is keyed by that identifier.
        return result -> onEobDownloadSuccess(adapter, claimId, result);
    }

    private void onEobDownloadSuccess(ClaimsListAdapter adapter, String claimId, byte[] result) {
        // Arrays.toString writes every byte of the downloaded file into the debug log.
        logger.debugTagged(logTag, "Claim Search Response:" + Arrays.toString(result));
        adapter.savePdfDocument(claimId, result);

    }

    private Response.ErrorListener createEobErrorListener(String claimId, ClaimsListAdapter adapter) {
        // The error path needs only the adapter; it logs the error and asks the adapter to show
        // its EOB error.
        return error -> onEobDownloadError(adapter, error);
    }

    private void onEobDownloadError(ClaimsListAdapter adapter, VolleyError error) {
        logger.errorWithThrowable(logTag, error);
        adapter.showEobError();
    }

    /**
     * Unlike fetchClaimDetails, this path calls no showLoading. Its reply goes to
     * handleClaimResponse, which calls notifyDetailsLoaded or showFailure and does not write to
     * CacheManager.
     */
    public void fetchClaimDetailsByNumber(String claimNumber, ClaimDetailsPresenter claimDetailsPresenter) {
        try {
            // Stored before setup, so that handleRequestException can reset this presenter if
            // building or queueing the request throws.
            this.view = claimDetailsPresenter;
            //Defining fetchClaimDetails Service Url
            String serviceUrl = serverUrl("facets/claims/details/v4");


            logger.debugTagged(logTag, "For json: " + serviceUrl);

            //Create a volley request for sending json data
            GsonObjectRequest objRequest = new GsonObjectRequest(Request.Method.POST,
                    serviceUrl, buildClaimNumberRequest(claimNumber),
                    AIPClaimsDetailRequest.class, AIPClaimDetailsResponse.class, consumerBirthJsonHeaders(),
                    response -> runForPresenter(claimDetailsPresenter, () -> createClaimResponseListener().onResponse((AIPClaimDetailsResponse) response)),
                    error -> runForPresenter(claimDetailsPresenter, () -> createClaimFailureListener().onErrorResponse(error)),
                    createGson());

            logger.infoTagged(logTag, "Before ClaimSearchHandler service call Start-->:"
                    + AppUtil.getCurrentTimestamp());

            objRequest.setShouldCache(false);
            //Deactivate caching strategy

            //Add Volley request to queue
            RequestManager.getInstance().addToRequestQueue(objRequest);
        } catch (Exception e) {
            handleRequestException(e);
        }
    }


    /**
     * Uses the DBP token headers, not the consumer-birth headers of the medical calls. The
     * fragment is captured by both listeners, so replies reach it no matter what view holds.
     */
    public void fetchDentalClaimDetails(String claimId, DentalClaimDetailsFragment fragment) {
        try {
            String url = serverUrl("dbpdental/claim/detail/v2");
            GsonObjectRequest request =
                    new GsonObjectRequest(Request.Method.POST, url, buildDentalClaimDetailRequest(claimId), DentalClaimDetailsRequest.class,
                            DentalClaimDetailsResponse.class, dbpTokenHeaders(), createDentalSuccessListener(fragment),
                            createDentalErrorListener(fragment), createGson());

            logger.infoTagged(logTag, "Before MES Token for Benefits upload service call Start-->:"
                    + AppUtil.getCurrentTimestamp());

            request.setShouldCache(false);
            //Deactivate caching strategy

            //Add Volley request to queue
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // As with the EOB download, a setup exception is only logged; the fragment is not told
            // to show an error.
            logger.debugTagged(logTag, "Exception " + e);
        }
    }

    private Response.Listener<DentalClaimDetailsResponse> createDentalSuccessListener(DentalClaimDetailsFragment fragment) {
        return result -> onDentalDetailsSuccess(fragment, result);
    }

    private void onDentalDetailsSuccess(DentalClaimDetailsFragment fragment, DentalClaimDetailsResponse result) {
        logger.errorTagged(logTag, "Claim Search Response:" + result);
        handleDentalDetailsResponse(result, fragment);
    }

    /**
     * Details are shown only when the effective status is "0". Any other status is replaced by the
     * code of the first remark message, when there is one. Example: status "1" whose first message
     * code is "0" ends up in case "0" and shows details; status "1" with no messages, or with
     * message code "400", shows the error. A missing body, header, notification or status code
     * goes straight to the error.
     */
    private void handleDentalDetailsResponse(DentalClaimDetailsResponse response, DentalClaimDetailsFragment fragment) {
        if ((response != null) && (response.getResponseBody() != null) && (response.getResponseHeader() != null)
                && (response.getResponseHeader().getTransactionNotification() != null)
                && (response.getResponseHeader().getTransactionNotification().getStatusCode() != null)) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode)) {
                if (response.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                        && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                    statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
            }
            // StatusCode cannot be null here: the outer check requires the header status, and a
            // replacement is taken only after its own null check.
            switch (statusCode) {
                case "0":
                    fragment.showClaimDetails(response);
                    break;
                case "400":
                default:
                    showDentalError(fragment);
            }
        } else {
            showDentalError(fragment);
        }

    }

    private Response.ErrorListener createDentalErrorListener(DentalClaimDetailsFragment fragment) {

        return error -> onDentalDetailsError(fragment, error);
    }

    /**
     * Every Volley failure, including network errors and timeouts, ends with the fragment's error
     * display.
     */
    private void onDentalDetailsError(DentalClaimDetailsFragment fragment, VolleyError error) {
        logger.errorWithThrowable(logTag, error);
        logger.errorWithThrowable(logTag, error);
        showDentalError(fragment);
    }

    private void showDentalError(DentalClaimDetailsFragment fragment) {
        fragment.showError();
    }

    private Response.Listener<AIPClaimDetailsResponse> createClaimResponseListener() {
        return response -> handleClaimResponse(response);
    }

    /**
     * Runs inside runForPresenter, so view is the presenter that issued this by-number request.
     * Only a status of "0" counts as success; a null response, header, notification or status code
     * leads to showFailure.
     */
    private void handleClaimResponse(AIPClaimDetailsResponse response) {
        if ((response != null) && (response.getResponseHeader() != null) && (response.getResponseHeader().getTransactionNotification() != null)
                && (response.getResponseHeader().getTransactionNotification().getStatusCode() != null)) {
            if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                view.notifyDetailsLoaded(response);
            } else {
                view.showFailure();
            }
        } else {
            view.showFailure();
        }
    }


    private Response.ErrorListener createClaimFailureListener() {
        return this::onClaimDetailsFailure;
    }

    /**
     * Logs the failure and finishes and hides the presenter of the failed by-number request.
     */
    private void onClaimDetailsFailure(VolleyError error) {
        logger.wtfWithThrowable(logTag, error);
        resetViewStateOnError();
    }

    /**
     * Method which is called on success of response from the claim details service
     */
    private void onClaimDetailsSuccess(AIPClaimDetailsResponse response) {
        // The full response is written to the log at error level before it is handled.
        logger.errorTagged(logTag, "Claim Search Response:" + response);
        handleClaimDetailsResponse(response);
    }

    /**
     * Method which is used to handle the response from the claim details service
     */
    private void handleClaimDetailsResponse(AIPClaimDetailsResponse claimSearchResponse) {
        // On status "0" the response is stored in CacheManager under "AIP_CLAIM_DETAILS_RESPONSE",
        // replacing any earlier entry, and only then passed to the presenter. Any other outcome,
        // including a non-zero status, finishes and hides the presenter instead of showing a
        // failure message.
        if ((claimSearchResponse != null) && (claimSearchResponse.getResponseHeader() != null) && (claimSearchResponse.getResponseHeader().getTransactionNotification() != null)
                && (claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null)
                && (Objects.equals(claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode(), "0"))) {
            logger.infoTagged(logTag, claimSearchResponse.toString());
            CacheManager.getInstance().put("AIP_CLAIM_DETAILS_RESPONSE", claimSearchResponse);
            showClaimDetails(claimSearchResponse);
        } else {
            resetViewState();
            logger.infoTagged(logTag, "claimSearchResponse is null");
        }
    }

    /**
     * Method which is used as a listener method for handling the error response from the claim details
     * service. In case of error it logs the error and resets the view state
     */
    private Response.ErrorListener createClaimErrorListener() {
        return this::onClaimDetailsError;
    }

    /**
     * Runs through runForPresenter, so resetViewState acts on the presenter whose request failed.
     */
    private void onClaimDetailsError(VolleyError error) {
        logger.wtfWithThrowable(logTag, error);
        resetViewState();
    }

    /**
     * Method which is used as a listener method for the response from the claim details service
     */
    private Response.Listener<AIPClaimDetailsResponse> createClaimSuccessListener() {
        return this::onClaimDetailsSuccess;
    }


    /**
     * Gets the single instance of this singleton class.
     *
     * @return the instance of ClaimDetailsRepository
     */
    public static ClaimDetailsRepository getInstance() {
        // Reading the holder's field triggers that class's one-time initialization on first use,
        // which creates the single instance; the JVM runs that initialization only once.
        return InitNestedClaimDetailRepository.instance;
    }


    private abstract static class InitNestedClaimDetailRepository {

        /**
         * This one instance is shared by every caller, which is why the view field is swapped per
         * callback and not kept per request.
         */
        private static final ClaimDetailsRepository instance = new ClaimDetailsRepository();
    }
}
