/*
 * Sends the claim flow's POST requests through a shared Volley request queue: logging uploaded
 * file names, submitting a claim, saving, updating and deleting a draft, and recording a submitted
 * claim. Each public method stores the view it is given in a field, then builds a request. The
 * request gets a header (consumer with transaction type PROVIDER, credentials, a fresh transaction
 * id) and a body read from the MemberInfo, DraftClaim and ClaimsUploadRequestHelper singletons and
 * the CacheManager. It then enqueues the request uncached, and the listeners later report to
 * whichever views are stored in the fields at that time. The cache entry "a_saved_claims", written
 * when a draft save succeeds, is read by updateDraftClaim, loadSavedDraftClaim and saveDorreNix,
 * so a draft must be saved first for those calls to carry its data.
 */
package app.claims.submit2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.claims.services.FieldView;
import app.claims.submit.ResultCallbacks;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import claims.upload.ClaimsFlowCallbacks;
import claims.upload.ClaimsSubmitPresenter;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimFileLog;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.DeleteDraftClaimRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.DeleteDraftClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FileMetaData;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patient;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patients;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveClaim;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDraftClaimRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDraftClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDorreNixRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDorreNixRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SubmitFilenameRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SubmitFilenameRequestBody;
import com.zalderen.bsca.cem.data.model.response.ClaimsUploadResponse;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DeleteDraftClaimResponse;
import com.zalderen.bsca.cem.data.model.response.DeleteDraftClaimResponseBody;
import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.data.model.response.SaveDraftClaimResponse;
import com.zalderen.bsca.cem.data.model.response.SubmitFilenameResponse;
import com.zalderen.bsca.cem.data.model.response.submiitedclaims.SaveDorreNixResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds and sends claim requests using URL, header and credential helpers that this class calls
 * but does not define here. Because getInstance hands out one shared object, its two view fields
 * are shared by every caller that uses it.
 */
public class ClaimSubmissionPresenter extends RequestFactory implements LoggerProvider {

    private static final String TAG = ClaimSubmissionPresenter.class.getSimpleName();
    /**
     * Set only by saveDraftClaim and updateDraftClaim, and never cleared. Save and delete error
     * handling, the save listener and handleRequestException all read it, so a delete error
     * reports to the view from the last save or update.
     */
    private ClaimsFlowCallbacks progressView;
    /**
     * Set by submitFilename, submitClaimsUpload and deleteDraftClaim. A later call replaces the
     * view that an earlier request, still pending, will report to.
     */
    private ResultCallbacks claimsView;

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * the JVM's class initialisation makes that creation happen exactly once even across threads.
     */
    public static ClaimSubmissionPresenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The file-log response is ignored and errors are only logged, so the view is used only if
     * building the request throws.
     */
    public void submitFilename(ResultCallbacks view){
        try {

            this.claimsView = view;
            String url = serverUrl("member/claims/filelog/insert/v1");

            GsonObjectRequest<SubmitFilenameRequest, SubmitFilenameResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildSubmitFilenameRequest(),
                    SubmitFilenameRequest.class,
                    SubmitFilenameResponse.class,
                    memberJsonHeaders(),
                    submitFilenameResponseListener(),
                    submitFilenameErrorListener(),
                    createGson());

            logger.infoTagged(TAG, "Before submitFilenameHandler  call Start-->:" + AppUtil.getCurrentTimestamp());

            // Turns off Volley's response cache for this POST, so each call reaches the server.
            // Every request in this class does the same.
            objectRequest.setShouldCache(false);
            // Enqueuing returns at once; the listeners run later, after the view fields may have
            // been replaced by another call.
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        }catch (Exception e){
            // Any exception while building the request, for example from a singleton getter, is
            // logged and the stored views are reset instead of propagating to the caller.
            handleRequestException(e, false, false);
        }
    }

    /**
     * The body is taken whole from ClaimsUploadRequestHelper. Only a response with status code "0"
     * finishes the view and clears the helper's state.
     */
    public void submitClaimsUpload(ResultCallbacks view){

        try {

            this.claimsView = view;
            //Setup the Url
            String url = serverUrl("member/claims/online/submission/v2");
            logger.debugTagged(TAG, url);


            //Create the request
            GsonObjectRequest<ClaimsUploadRequest, ClaimsUploadResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildClaimsUploadRequest(),
                    ClaimsUploadRequest.class,
                    ClaimsUploadResponse.class,
                    memberJsonHeaders(),
                    claimsUploadListener(),
                    claimsUploadErrorListener(),
                    createGson());


            logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            objectRequest.setShouldCache(false);
            //make the call
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        }catch (Exception e){
            handleRequestException(e, false, false);
        }
    }

    /**
     * When showSavedProgressBar is true, a successful save shows the save banner and the screen
     * stays. When it is false, the listener navigates to a new claim, and an error also opens
     * details.
     */
    public void saveDraftClaim(ClaimsFlowCallbacks view, boolean showSavedProgressBar) {

        try {

            this.progressView = view;

            // Called before the request is built and without a null check, unlike
            // updateDraftClaim.
            progressView.showLocationPicker();

            //Setup the Url
            String url = serverUrl("member/claims/online/save/v1");

            //Create the request
            GsonObjectRequest<SaveDraftClaimRequest, SaveDraftClaimResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildSaveDraftClaimRequest(),
                    SaveDraftClaimRequest.class,
                    SaveDraftClaimResponse.class,
                    memberJsonHeaders(),
                    saveDraftClaimListener(showSavedProgressBar),
                    saveDraftClaimErrorListener(!showSavedProgressBar),
                    createGson());

            logger.infoTagged(TAG, "Before SaveClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());

            objectRequest.setShouldCache(false);

            //make the call
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        }catch (Exception e){
            // true makes handleRequestException show status message 1, the same message the save
            // error listener shows.
            handleRequestException(e, true, false);
        }
    }

    /**
     * Shares the listeners of saveDraftClaim. The body differs in that it carries the cached
     * draft's record number, status and start date. The parameter is stored in the
     * ClaimsFlowCallbacks field, so a ClaimsSubmitPresenter is one.
     */
    public void updateDraftClaim(ClaimsSubmitPresenter view, boolean showSavedProgressBar) {
        try {

            this.progressView = view;
            // Unlike saveDraftClaim, this accepts a null view, and the picker is shown only when
            // no banner is requested.
            if (this.progressView != null && !showSavedProgressBar) {
                progressView.showLocationPicker();
            }

            //Setup the Url
            String url = serverUrl("member/claims/online/update/v1");

            //Create the request
            GsonObjectRequest<SaveDraftClaimRequest, SaveDraftClaimResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildUpdateDraftClaimRequest(),
                    SaveDraftClaimRequest.class,
                    SaveDraftClaimResponse.class,
                    memberJsonHeaders(),
                    saveDraftClaimListener(showSavedProgressBar),
                    saveDraftClaimErrorListener(!showSavedProgressBar),
                    createGson());

            logger.infoTagged(TAG, "Before updateClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());

            objectRequest.setShouldCache(false);

            //make the call
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        }catch (Exception e){
            handleRequestException(e, true, false);
        }
    }


    /**
     * Uses memberConsumerJsonHeaders rather than memberJsonHeaders. The outcome is reported
     * through the cache on success and through progressView (status message 2) on error, not
     * through the view passed in.
     */
    public void deleteDraftClaim(ResultCallbacks view){
        try {


            this.claimsView = view;
            String url = serverUrl("member/claims/online/delete/v1");
            GsonObjectRequest<DeleteDraftClaimRequest, DeleteDraftClaimResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    buildDeleteDraftClaimRequest(),
                    DeleteDraftClaimRequest.class,
                    DeleteDraftClaimResponse.class,
                    memberConsumerJsonHeaders(),
                    deleteDraftClaimResponseListener(),
                    deleteDraftClaimErrorListener(),
                    createGson());

            logger.infoTagged(TAG, "Before deleteDraftClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());

            objectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(objectRequest);

        }catch (Exception e){
            // true selects status message 2, the same message the delete error listener shows.
            handleRequestException(e, false, true);
        }
    }

    /**
     * Takes no view and reports nothing to the UI. Any failure while building, including the array
     * reads in the body builder, is only logged.
     */
    public void saveDorreNix(){
        try {

            String url = serverUrl("member/submitted/claims/online/save/v1");
            // Built before the GsonObjectRequest, so an exception in the builder skips enqueuing
            // entirely.
            SaveDorreNixRequest request = buildSaveDorreNixRequest();

            GsonObjectRequest<SaveDorreNixRequest, SaveDorreNixResponse> objectRequest = new GsonObjectRequest<>(
                    Request.Method.POST,
                    url,
                    request,
                    SaveDorreNixRequest.class,
                    SaveDorreNixResponse.class,
                    memberJsonHeaders(),
                    saveDorreNixListener(),
                    saveDorreNixErrorListener(),
                    createGson());

            objectRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(objectRequest);
        }catch (Exception e){
            logger.wtfMessage(e.getMessage());
        }
    }

    /**
     * Copies the cached draft into ClaimsUploadRequestHelper. It does nothing when no draft has
     * been cached under "a_saved_claims".
     */
    public void loadSavedDraftClaim() {
        DraftClaim field = (DraftClaim) CacheManager.getInstance().getSaved("a_saved_claims");
        if (field != null) {
            ClaimsUploadRequestHelper.getInstance().fetchASavedDraftClaim(field);
        }
    }

    /**
     * Acts on whichever views the fields still hold, even ones stored by an earlier call. Status
     * message 1 is for save failures and 2 for delete failures, and both are shown only when
     * progressView is set.
     */
    private void handleRequestException(Exception e, boolean shouldShowSavedProgressBar,
                                        boolean shouldShowDeleteProgressbar){

        logger.wtfObjects(TAG, e.toString());
        if (claimsView != null) {
            claimsView.dismissDialog();
        }

        if (progressView != null) {
            progressView.openDetails();
            if (shouldShowSavedProgressBar) {
                progressView.showStatusMessage(1);
            }
            if (shouldShowDeleteProgressbar) {
                progressView.showStatusMessage(2);
            }

        }
    }

    private DeleteDraftClaimRequest buildDeleteDraftClaimRequest() {

        DeleteDraftClaimRequest request = new DeleteDraftClaimRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        // Every request built in this class sets the business transaction type to PROVIDER on its
        // consumer.
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);

        requestHeader.setCredentials(dbpJwtCredentials());

        // A new transaction id is generated each time a request is built, so a retry carries a
        // different id.
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(requestHeader);

        request.setRequestBody(buildDeleteDraftClaimRequestBody());

        return request;
    }

    private DeleteDraftClaimRequestBody buildDeleteDraftClaimRequestBody() {
        DeleteDraftClaimRequestBody requestBody = new DeleteDraftClaimRequestBody();

        DraftClaim claim = DraftClaim.getInstance();

        // With no draft, or a draft with no record number, the body is sent without a record
        // number.
        if (claim != null && claim.getClaimRecordNumber() != null) {
            requestBody.setClaimRecordNumber(DraftClaim.getInstance().getClaimRecordNumber());
        }

        return requestBody;
    }

    private ClaimsUploadRequest buildClaimsUploadRequest() {

        ClaimsUploadRequest request = new ClaimsUploadRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);

        requestHeader.setCredentials(dbpJwtCredentials());

        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);

        // Whatever the helper holds at this moment is sent; the helper is cleared only after a
        // successful response.
        request.setRequestBody(ClaimsUploadRequestHelper.getInstance().getFinalRequestBody());
        return request;
    }


    private Gson createGson() {
        // A default Gson with no custom adapters, created anew for each request.
        return new GsonBuilder().create();
    }

    /**
     * Fills the shared DraftClaim instance in place with the subscriber details and the claim
     * details, then places it in the body. A later success response writes into the same instance
     * and caches it.
     */
    private SaveDraftClaimRequestBody buildSaveDraftClaimRequestBody() {

        SaveDraftClaimRequestBody requestBody = new SaveDraftClaimRequestBody();
        DraftClaim claim = DraftClaim.getInstance();
        ClaimsUploadRequestHelper requestHelper = ClaimsUploadRequestHelper.getInstance();

        // Comparing from the constant side means a null relationship description falls to the else
        // branch instead of throwing.
        if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
            claim.setSubscriberFirstName(MemberInfo.getInstance().getMbrFirstName());
            claim.setSubscriberLastName(MemberInfo.getInstance().getMbrLastName());
            claim.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
            claim.setAddresses(MemberInfo.getInstance().getAddresses());
        } else {
            // The member is not the subscriber, so take the subscriber's details from the cached coverage
            fillSubscriberFromCoverage(claim);
        }

        fillClaimRequestDetails(claim, requestHelper);

        requestBody.setClaim(claim);

        return requestBody;
    }

    /**
     * Header setup matches the other builders; only the body differs.
     */
    private SaveDraftClaimRequest buildSaveDraftClaimRequest() {

        SaveDraftClaimRequest request = new SaveDraftClaimRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);

        requestHeader.setCredentials(dbpJwtCredentials());

        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(requestHeader);

        request.setRequestBody(buildSaveDraftClaimRequestBody());

        return request;
    }

    private SaveDorreNixRequest buildSaveDorreNixRequest() {

        SaveDorreNixRequest request = new SaveDorreNixRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);

        requestHeader.setCredentials(dbpJwtCredentials());

        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        request.setRequestHeader(requestHeader);

        request.setRequestBody(buildSaveDorreNixRequestBody());

        return request;
    }

    /**
     * Summarises the cached draft as a submitted claim (status SUBMITTED, claim type "M"). With
     * nothing cached, the body carries no claim.
     */
    private SaveDorreNixRequestBody buildSaveDorreNixRequestBody() {

        SaveDorreNixRequestBody requestBody = new SaveDorreNixRequestBody();

        DraftClaim field = (DraftClaim) CacheManager.getInstance().getSaved("a_saved_claims");

        if (field != null) {
            // Only the first patient, its first claim detail and its first service are read, so a
            // cached draft with an empty patient, claim detail or service array throws here and
            // saveDorreNix only logs the message.
            Patient patient = field.getPatients().getPatient()[0];
            Service service = patient.getClaimDetails().getClaimDetail()[0].getServices().getService()[0];
            SaveClaim claim = new SaveClaim();
            claim.setSubscriberFirstName(field.getSubscriberFirstName());
            claim.setSubscriberLastName(field.getSubscriberLastName());
            claim.setClaimRecordNumber(field.getClaimRecordNumber());
            claim.setClaimStatus("SUBMITTED");
            claim.setGroupNumber(field.getGroupNumber());
            claim.setMemberIdentifier(field.getMemberIdentifier());
            claim.setPatientMemberIdentifier(ClaimsUploadRequestHelper.getInstance().getPatientMemberIdentifier());
            // remove , from totalAmount
            claim.setTotalBilledAmount(service.getTotalAmount().replaceAll(",", ""));
            claim.setPatientName(patient.getPatientFullName());
            // The submission date is the current timestamp passed through
            // AppUtil.reformatTimestamp.
            claim.setDateSubmitted(AppUtil.reformatTimestamp(AppUtil.getCurrentTimestamp()));

            // The service date is chosen in this order: the hospital stay's to-date, then the
            // first prescription's fill date, then the first procedure's date of service. Each is
            // converted from "MMM dd, yyyy" to "MM/dd/yyyy", and if none applies the date stays
            // unset.
            if ("Hospital/Facility".equalsIgnoreCase(service.getServiceType())
                    && !AppUtil.isNullOrBlank(service.getHospitalFacilityStayToDate())) {
                claim.setServiceDate(AppUtil.reformatDate(service.getHospitalFacilityStayToDate(), "MMM dd, yyyy", "MM/dd/yyyy"));
            } else if ("Prescription Drug".equalsIgnoreCase(service.getServiceType())
                    && service.getPrescriptions() != null && service.getPrescriptions().getPrescription().length > 0
                    && service.getPrescriptions().getPrescription()[0] != null
                    && !AppUtil.isNullOrBlank(service.getPrescriptions().getPrescription()[0].getDateFilled())) {
                claim.setServiceDate(AppUtil.reformatDate(service.getPrescriptions().getPrescription()[0].getDateFilled(), "MMM dd, yyyy", "MM/dd/yyyy"));
            } else if (service.getProcedures() != null && service.getProcedures().getProcedure().length > 0
                    && service.getProcedures().getProcedure()[0] != null
                    && !AppUtil.isNullOrBlank(service.getProcedures().getProcedure()[0].getDateOfService())) {
                claim.setServiceDate(AppUtil.reformatDate(service.getProcedures().getProcedure()[0].getDateOfService(), "MMM dd, yyyy", "MM/dd/yyyy"));
            }

            // The provider name falls back from the provider to the hospital facility to the
            // pharmacy. If all three are blank it stays unset.
            if (!AppUtil.isNullOrBlank(service.getProviderName())) {
                claim.setProviderName(service.getProviderName());
            } else if (!AppUtil.isNullOrBlank(service.getHospitalFacilityName())) {
                claim.setProviderName(service.getHospitalFacilityName());
            } else if (!AppUtil.isNullOrBlank(service.getPharmacyName())) {
                claim.setProviderName(service.getPharmacyName());
            }

            claim.setClaimType("M");
            requestBody.setClaim(claim);
        }
        return requestBody;
    }

    /**
     * Reuses the save request's header. The body built inside buildSaveDraftClaimRequest is
     * replaced, so the save body builder runs twice and fills the DraftClaim instance twice.
     */
    private SaveDraftClaimRequest buildUpdateDraftClaimRequest() {

        SaveDraftClaimRequest request = buildSaveDraftClaimRequest();

        request.setRequestBody(buildUpdateDraftClaimRequestBody());

        return request;
    }

    /**
     * Builds the save body and then overlays the record number, status and start date from the
     * cached draft. With no cached draft, it matches the save body exactly.
     */
    private SaveDraftClaimRequestBody buildUpdateDraftClaimRequestBody() {
        DraftClaim field = (DraftClaim) CacheManager.getInstance().getSaved("a_saved_claims");
        SaveDraftClaimRequestBody requestBody = buildSaveDraftClaimRequestBody();
        if (field != null) {
            requestBody.getClaim().setClaimRecordNumber(field.getClaimRecordNumber());
            requestBody.getClaim().setClaimStatus(field.getClaimStatus());
            requestBody.getClaim().setClaimStartDate(field.getClaimStartDate());
        }

        return requestBody;
    }


    /**
     * Sets the member identifier and a single patient taken from the helper. It then copies the
     * Medicare and other-coverage values and attaches upload metadata for the helper's file list.
     */
    private void fillClaimRequestDetails(DraftClaim field, ClaimsUploadRequestHelper requestHelper) {

        field.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        Patients patients = new Patients();
        Patient[] patientArray = new Patient[1];
        patientArray[0] = requestHelper.getPatient();
        patients.setPatient(patientArray);
        field.setPatients(patients);

        field.setMedicareCoverageInd(requestHelper.getMedicareCoverageInd());
        field.setOtherCoverage(requestHelper.getOtherCoverage());
        field.setOtherCoverageInd(requestHelper.getOtherCoverageInd());
        field.setMedicarePartAEffDate(requestHelper.getMedicarePartAEffDate());
        field.setMedicarePartBEffDate(requestHelper.getMedicarePartBEffDate());

        // Both arrays are sized to the full list, so an entry that fails the check below (null, no
        // name, or size 0) leaves null slots at its index. The metadata is attached only when at
        // least one entry passes. If a non-empty list has no valid entry, the draft keeps whatever
        // file metadata it had before.
        if (requestHelper.getClaimFileStructs() != null && !requestHelper.getClaimFileStructs().isEmpty()) {
            FileMetaData fileMetaData = new FileMetaData();
            fileMetaData.setUploadedFileKeys(new String[requestHelper.getClaimFileStructs().size()]);
            fileMetaData.setUploadedNASFileNames(new String[requestHelper.getClaimFileStructs().size()]);
            for (int i = 0; i < requestHelper.getClaimFileStructs().size(); i++) {
                FieldView fileStruct = requestHelper.getClaimFileStructs().get(i);
                if (fileStruct != null && fileStruct.getFileName() != null && fileStruct.getFileSize() > 0) {
                    // Takes the text after the last dot, so "scan.jpeg" gives "jpeg". With no dot,
                    // lastIndexOf returns -1, the substring starts at 0, and "scan" gives "scan".
                    String fileExtension = fileStruct.getFileName().substring(fileStruct.getFileName().lastIndexOf(".") + 1);
                    // Four fields joined by " !@# ". For example, key "k1", size 2048 and name
                    // "a.png" give "k1 !@# 2048 !@# image/png !@# " followed by the current epoch
                    // milliseconds.
                    fileMetaData.getUploadedFileKeys()[i] = fileStruct.getUploadKey() + " !@# " + fileStruct.getFileSize() + " !@# image/" + fileExtension + " !@# " + System.currentTimeMillis();
                    fileMetaData.getUploadedNASFileNames()[i] = fileStruct.getFileName();
                    field.setFileMetaData(fileMetaData);
                }
            }
        } else {
            // if there are no Supplemental documents then don't send filemetadata
            field.setFileMetaData(null);
        }
    }

    /**
     * Looks up the coverage response cached under "AIP_COVERAGE_RESP" plus the subscriber
     * identifier. It takes the first plan member whose relationship is "Subscriber/Insured" in any
     * case. If there is no response or no match, the draft's subscriber fields are left unchanged.
     */
    private void fillSubscriberFromCoverage(DraftClaim field) {
        CoverageResponse response = (CoverageResponse) CacheManager.getInstance().getCached("AIP_COVERAGE_RESP"
                .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        CoveragePlanMember subscriber = null;
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getPlanMembers() != null
                && response.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember coveragePlanMember : response.getResponseBody().getPlanMembers().getPlanMember()) {
                if (coveragePlanMember != null && "Subscriber/Insured".equalsIgnoreCase(coveragePlanMember.getRelationshipToSubscriberDescription())) {
                    subscriber = coveragePlanMember;
                    break;
                }
            }
            if (subscriber != null) {
                field.setSubscriberFirstName(subscriber.getMemberFirstName());
                field.setSubscriberLastName(subscriber.getMemberLastName());
                field.setGroupNumber(subscriber.getGroupNumber());
                field.setAddresses(subscriber.getAddresses());
            }

        }
    }

    /**
     * The file-log record's subscriber id is filled from the member identifier. The file name is
     * set only when the helper has a non-empty list, and a struct with a null name still adds an
     * empty entry: [a, (null name), b] gives "a,,b".
     */
    private SubmitFilenameRequestBody buildSubmitFilenameRequestBody() {

        SubmitFilenameRequestBody requestBody = new SubmitFilenameRequestBody();

        ClaimFileLog claimFileLog = new ClaimFileLog();
        claimFileLog.setSubscriberId(MemberInfo.getInstance().getMemberIdentifier());

        ClaimsUploadRequestHelper requestHelper = ClaimsUploadRequestHelper.getInstance();
        if (requestHelper != null && requestHelper.getClaimFileStructs() != null && !requestHelper.getClaimFileStructs().isEmpty()) {
            StringBuilder fileNames = new StringBuilder();
            boolean firstName = true;
            for (int i = 0; i < requestHelper.getClaimFileStructs().size(); i++) {
                FieldView fileStruct = requestHelper.getClaimFileStructs().get(i);
                if (fileStruct != null) {
                    // The separator goes before every recorded entry except the first, so null
                    // entries are skipped without leaving an extra comma. Both [a, null, b] and
                    // [a, null, b, null] give "a,b".
                    if (!firstName) {
                        fileNames.append(",");
                    }
                    firstName = false;
                    fileNames.append(fileStruct.getFileName() == null ? "" : fileStruct.getFileName());
                }
            }
            claimFileLog.setFileName(fileNames.toString());
        }

        // Formats today's date in the device's default time zone with US digits and month order,
        // as month-day-year separated by dashes.
        claimFileLog.setSubmissionDate(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date()));
        requestBody.setClaimFileLog(claimFileLog);

        return requestBody;
    }

    private SubmitFilenameRequest buildSubmitFilenameRequest() {

        SubmitFilenameRequest request = new SubmitFilenameRequest();

        AIPRequestHeader requestHeader = new AIPRequestHeader();

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);

        requestHeader.setCredentials(dbpJwtCredentials());

        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(requestHeader);

        request.setRequestBody(buildSubmitFilenameRequestBody());
        return request;
    }

    /**
     * The response is accepted and discarded; nothing depends on the file log's outcome.
     */
    private static void onSubmitFilenameResponse(SubmitFilenameResponse response) {
        // Nothing to do with the file log response
    }

    /**
     * Logs only; the view stored by submitFilename is not touched.
     */
    private static void onSubmitFilenameError(VolleyError error) {
        String message = "FilenameHandler error:" + error;
        logger.debugTagged(TAG, message);
        String endTime = "After FilenameHandler service response End-->:" + AppUtil.getCurrentTimestamp();
        logger.infoTagged(TAG, endTime);
        logger.wtfWithThrowable(TAG, error);
    }

    /**
     * Success requires a non-null status code equal to "0". On success the helper's data and the
     * "isActiveClaimUploadSession" session entry are cleared even when no view is stored. Any
     * other outcome only dismisses the dialog, leaving the helper's data in place.
     */
    private void handleClaimsUploadResponse(ClaimsUploadResponse response) {
        if (response != null &&
                response.getResponseHeader() != null &&
                response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            if ("0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                if (claimsView != null) {
                    claimsView.finishWithResult();
                    // The saved-claims list cache entry is reset only when
                    // AppUtil.isSocSaveKillSwitchOn() returns true, and the reset is wrapped in
                    // register and unregister calls on the view.
                    if (AppUtil.isSocSaveKillSwitchOn()) {
                        claimsView.register();
                        CacheManager.getInstance().put("all_saved_claims", null);
                        claimsView.unregister();
                    }
                }
                // Runs after finishWithResult, so the view finishes before the helper state it was
                // built from is removed.
                ClaimsUploadRequestHelper.getInstance().remove();
                ClaimsUploadRequestHelper.getInstance().clear();
                AppController.getInstance().getSessionStore().remove("isActiveClaimUploadSession");
            } else {
                claimsView.dismissDialog();
            }

        }else{
            claimsView.dismissDialog();
            logger.infoTagged(TAG, "error is null");
        }
    }

    /**
     * Success needs status "0" and a DraftClaim with a member identifier. With the flag true,
     * success shows the banner and failure does nothing here. With the flag false, failure clears
     * the cached draft, and both outcomes navigate to a new claim.
     */
    private void handleSaveDraftClaimResponse(SaveDraftClaimResponse response, boolean showSavedProgressBar) {

        boolean isSavedDraftClaimProcessSuccess =
                response != null && response.getResponseHeader() != null &&
                response.getResponseHeader().getTransactionNotification() != null&&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null &&
                "0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode()) &&
                DraftClaim.getInstance() != null && DraftClaim.getInstance().getMemberIdentifier() != null;

        if (isSavedDraftClaimProcessSuccess) {

            DraftClaim.getInstance().setClaimStartDate(response.getResponseBody().getClaimStartDate());
            // A save status of "SUCCESS" in any case becomes "IN_PROGRESS"; any other status,
            // including null, becomes the empty string.
            DraftClaim.getInstance().setClaimStatus("SUCCESS".equalsIgnoreCase(
                    response.getResponseBody().getSaveStatus()) ? "IN_PROGRESS" : "");
            DraftClaim.getInstance().setClaimRecordNumber(response.getResponseBody().getClaimRecordNumber());
            // Caching the updated draft here is what lets updateDraftClaim, loadSavedDraftClaim
            // and saveDorreNix later find its record number.
            CacheManager.getInstance().put("a_saved_claims", DraftClaim.getInstance());
            if (showSavedProgressBar) {
                progressView.showSaveBanner();
            }
        } else {
            if (!showSavedProgressBar) {
                CacheManager.getInstance().put("a_saved_claims", null);
            }
        }
        if (!showSavedProgressBar) {
            progressView.navigateToNewClaim();
        }
    }

    /**
     * Calls openDetails after the response is handled, whatever the flag or outcome, whenever a
     * view is stored.
     */
    private Response.Listener<SaveDraftClaimResponse> saveDraftClaimListener(final boolean showSavedProgressBar) {
        return response -> {
            logger.debugTagged(TAG, "SaveClaimHandler response:" + response);
            handleSaveDraftClaimResponse(response, showSavedProgressBar);
            if (progressView != null) {
                progressView.openDetails();
            }
        };
    }

    /**
     * Reports the failure through progressView, not through the view passed to deleteDraftClaim.
     */
    private Response.ErrorListener deleteDraftClaimErrorListener() {
        return error -> onDeleteDraftClaimError(error);
    }

    /**
     * Logs the error and dismisses the dialog of the view stored by the most recent call that set
     * claimsView.
     */
    private Response.ErrorListener claimsUploadErrorListener() {
        return error -> {
            String message = "ClaimsUploadHandler error:" + error;
            logger.debugTagged(TAG, message);
            String endTime = "After ClaimsUploadHandler service response End-->:" + AppUtil.getCurrentTimestamp();
            logger.infoTagged(TAG, endTime);
            logger.wtfWithThrowable(TAG, error);
            claimsView.dismissDialog();

        };
    }

    private Response.ErrorListener saveDorreNixErrorListener() {
        return error -> onSaveDorreNixError(error);
    }

    /**
     * The argument arrives already inverted by the callers, so true here means the caller passed
     * showSavedProgressBar false.
     */
    private Response.ErrorListener saveDraftClaimErrorListener(final boolean showSaveStatusFailureBanner) {
        return error -> onSaveDraftClaimUploadError(showSaveStatusFailureBanner, error);
    }

    private Response.Listener<ClaimsUploadResponse> claimsUploadListener() {
        return this::onClaimsUploadResponse;
    }

    private Response.ErrorListener submitFilenameErrorListener() {
        return errorListener -> onSubmitFilenameError(errorListener);
    }

    private Response.Listener<SaveDorreNixResponse> saveDorreNixListener() {
        return this::onSaveDorreNixResponse;
    }

    /**
     * A static method reference, since handling a delete response touches only the cache and no
     * instance state.
     */
    private Response.Listener<DeleteDraftClaimResponse> deleteDraftClaimResponseListener() {
        return ClaimSubmissionPresenter::handleDeleteDraftClaimResponse;
    }

    private Response.Listener<SubmitFilenameResponse> submitFilenameResponseListener() {
        return ClaimSubmissionPresenter::onSubmitFilenameResponse;
    }

    private void onClaimsUploadResponse(ClaimsUploadResponse response) {
        logger.debugTagged(TAG, "ClaimsUploadHandler response:" + response);
        handleClaimsUploadResponse(response);
    }

    /**
     * Logs only; saveDorreNix has no view to report to.
     */
    private static void onSaveDorreNixError(VolleyError error) {
        logger.debugTagged(TAG, "SaveSubmittedClaimError error:" + error);
        logger.wtfObjects(error);
    }

    /**
     * Shows status message 1 whenever a view is stored. Details are opened first only when the
     * caller asked for no saved banner.
     */
    private void onSaveDraftClaimUploadError(boolean showSaveStatusFailureBanner, VolleyError error) {
        String message = "SavedDraftClaimUploadHandler error:" + error;
        logger.debugTagged(TAG, message);
        String endTime = "After SavedDraftClaimUploadHandler service response End-->:" + AppUtil.getCurrentTimestamp();
        logger.infoTagged(TAG, endTime);
        logger.wtfWithThrowable(TAG, error);

        if (progressView != null) {
            if (showSaveStatusFailureBanner) {
                progressView.openDetails();
            }
            progressView.showStatusMessage(1);
        }
    }

    /**
     * Shows status message 2, the same delete message handleRequestException uses.
     */
    private void onDeleteDraftClaimError(VolleyError error) {
        String message = "deleteDraftClaimHandler error:" + error;
        logger.debugTagged(TAG, message);
        String endTime = "After deleteDraftClaimHandler service response End-->:" + AppUtil.getCurrentTimestamp();
        logger.infoTagged(TAG, endTime);
        logger.wtfWithThrowable(TAG, error);

        if (progressView != null) {
            progressView.showStatusMessage(2);
        }
    }

    /**
     * Any non-null delete status, whatever its value, clears the saved-claims list cache entry and
     * stores the string "false" under "IS_CLAIM_SAVED". The response's status code is not
     * consulted.
     */
    private static void handleDeleteDraftClaimResponse(DeleteDraftClaimResponse response) {

        DeleteDraftClaimResponseBody responseBody = response.getResponseBody();

        if (responseBody != null && responseBody.getDeleteStatus() != null) {
            CacheManager.getInstance().put("all_saved_claims", null);
            CacheManager.getInstance().put("IS_CLAIM_SAVED", "false");
        }
    }

    /**
     * Only logs: the save status when the code is "0" and a body is present, otherwise "Failure".
     * No cache or view is changed.
     */
    private void onSaveDorreNixResponse(SaveDorreNixResponse response) {
        if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
            if (response.getResponseBody() != null) {
                logger.info(response.getResponseBody().getSaveStatus());
            } else {
                logger.error("Failure");
            }

        } else {
            logger.error("Failure");
        }

    }

    /**
     * Loaded only when getInstance first reads the instance field, which gives the lazy, once-only
     * creation.
     */
    private abstract static class InstanceHolder {
        private static final ClaimSubmissionPresenter instance = new ClaimSubmissionPresenter();
    }

}
