/*
 * Sends the member's claim-related network requests through the shared Volley queue and routes
 * each reply to the screen or callback registered for that flow. It covers medical claim search
 * and summary, a dashboard summary, pharmacy history, a three-step dental chain (token, member
 * search, claims), a two-step vision chain (JWT, claims), saved draft claims and submitted claims.
 * Every request queued here has Volley caching turned off; replies are kept in CacheManager or the
 * session store under fixed or per-subscriber keys. Dashboard and vision results are announced by
 * local broadcasts plus a ServiceState status (1 when started, 2 on a usable reply, 3 on failure),
 * while the other flows call their stored screen directly. Because the class is a process-wide
 * singleton, most fetches replace the stored screen field, so a reply reaches the screen
 * registered most recently.
 */
package app.claim.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.request.RequestFactory;
import app.claims.ClaimsView;
import app.claims.MemberSelectionCallback;
import app.claims.dental.DentalClaimsFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.claims2.MedicalClaimsFragment;
import app.network.RequestManager;
import app.claims.patient.PatientInfoFragment;
import app.ui.documents.PharmacyClaimsFragment;
import app.network.request.GsonObjectRequest;
import app.claims.soc.SocFormFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.ClaimsSummaryRequest;
import com.zalderen.bsca.cem.data.model.request.ClaimsSummaryRequestBody;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Criteria;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.SearchCriteria;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchAllDraftClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchAllDraftClaimsRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchSavedDraftClaimRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchSavedDraftClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchSubmittedClaimRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.FetchSubmittedClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDraftClaimRequest;
import com.zalderen.bsca.cem.data.model.request.claimsupload.SaveDraftClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimRequestBody;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimSearchInputs;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimsRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalClaimsSummaryCompositeRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.DentalTokenRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.MemberSearchRequest;
import com.zalderen.bsca.cem.data.model.request.dbprequests.PlanMember;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequest;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.PharmacyClaimsHistoryRequest;
import com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.PharmacyClaimsHistoryRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.data.model.response.FetchADraftClaimResponse;
import com.zalderen.bsca.cem.data.model.response.FetchAllDraftClaimResponse;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.data.model.response.SaveDraftClaimResponse;
import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponseBody;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalTokenResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchPlanMember;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.MemberSearchResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsResponseBody;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionTokenResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.PharmacyClaimsHistoryResponse;
import com.zalderen.bsca.cem.data.model.response.submiitedclaims.FetchDorreNixResponse;
import com.zalderen.bsca.cem.data.model.serializer.DentalClaimsSerializer;
import com.zalderen.bsca.cem.data.model.serializer.MapdClaimsDeserializer;
import com.zalderen.bsca.cem.data.model.serializer.VisionClaimsMemberDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * serverUrl, the header builders, mobileConsumer and dbpJwtCredentials are inherited from
 * RequestFactory or LoggerProvider, and LoggerProvider.logger is the static logger used
 * throughout.
 */
public class ClaimsFetcher extends RequestFactory implements LoggerProvider
{

    /**
     * Static so that the two static error handlers can log under the same tag as the instance
     * methods.
     */
    private static final String TAG = "g0";

    /**
     * Claims screen used by claim search and the saved-draft actions; searchClaims and deleteClaim
     * replace it, and every use below first checks that it is non-null and isAdded before hiding
     * its waiting dialog, showing a dialog or pushing a fragment.
     */
    private ClaimsView claimsScreen;
    /**
     * Screen told through onSelectionChanged when the saved-draft list changes.
     * fetchAllSavedClaims hands the value held at call time to its listeners, so a later
     * setDraftClaimsScreen does not redirect a reply already in flight; handleDeleteClaimSuccess
     * instead reads the field when the reply arrives.
     */
    private MemberSelectionCallback draftClaimsScreen;
    /**
     * Overwritten by each fetchDorreNix call, so only the latest caller hears any reply, including
     * replies to requests started by earlier callers.
     */
    private DorreNixCallback dorreNixCallback;

    /**
     * Lets a screen register before openSavedClaim or fetchSavedClaim, which use the stored screen
     * instead of taking one as a parameter.
     */
    public void setClaimsScreen(ClaimsView claimsScreen)
    {
        this.claimsScreen = claimsScreen;
    }


    /**
     * fetchAllSavedClaims expects this to be set: its success path and both failure paths call
     * onSelectionChanged on the value it captures.
     */
    public void setDraftClaimsScreen(MemberSelectionCallback draftClaimsScreen)
    {
        this.draftClaimsScreen = draftClaimsScreen;
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates INSTANCE, once, when
     * getInstance first touches it, so the fetcher is built lazily and shared by every caller.
     */
    private static class SingletonHolder
    {
        private static final ClaimsFetcher INSTANCE = new ClaimsFetcher();
    }


    public static ClaimsFetcher getInstance()
    {
        return ClaimsFetcher.SingletonHolder.INSTANCE;
    }

    /**
     * Screens for the medical summary, pharmacy and dental flows; each is set by the method that
     * starts that flow and read later by that flow's reply handlers.
     */
    private MedicalClaimsFragment claimSummaryScreen;
    private PharmacyClaimsFragment pharmacyScreen;
    private DentalClaimsFragment dentalScreen;

    /**
     * Starts the dental chain: token request, then member search, then claims summary, each step
     * launched from the previous step's success handler. Any exception while building or queueing
     * ends the chain with showError(""), which reaches the dental screen unless it is flagged as
     * detached.
     */
    public void startDentalAuth(DentalClaimsFragment dentalScreen) {
        this.dentalScreen = dentalScreen;
        try {

            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // Tokens are looked up per subscriber by appending the subscriber id to dbp_token
                // and service_token; a missing or blank value for either one triggers a new token
                // request, and the token reply stores both.
                if (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore()
                        .getForMember("dbp_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))
                        || AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore()
                        .getForMember("service_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))) {
                    String url = serverUrl("dbpdental/oauth2/token/v2");
                    // The reply goes to handleDentalTokenResponse, which saves both tokens and
                    // calls fetchDentalMemberSearch; network errors go to handleDentalMemberError.
                    Request request = new GsonObjectRequest(
                            Request.Method.POST, url, newDentalTokenRequest(),
                            DentalTokenRequest.class, DentalTokenResponse.class, memberJsonHeaders(), dentalTokenResponseListener(),
                            dentalMemberErrorListener(), buildGson());
                    LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                    // Volley's own response cache is bypassed; reuse of earlier results happens
                    // only through the token and CacheManager checks in this class.
                    request.setShouldCache(false);
                    RequestManager.getInstance().addToRequestQueue(request);
                } else {
                    // Tokens are already cached for this subscriber
                    fetchDentalMemberSearch();
                }
            } else {
                // Without a subscriber id no per-subscriber token key can be formed, so the token
                // step is skipped and the member search runs at once.
                fetchDentalMemberSearch();
            }
        } catch (Exception e) {
            LoggerProvider.logger.errorMessage(e.getMessage());
            showError("");
        }
    }

    /**
     * Starts the vision chain. A JWT request is sent only when the subscriber id is present and no
     * mes_token is stored for it; otherwise, including when the subscriber id is blank, the claims
     * request goes out directly. Listeners for VISION_CLAIM_RESP_READY should read visionStatus,
     * since the broadcast can arrive twice in one chain: once after the JWT reply and once after
     * the claims reply.
     */
    public void fetchVisionJwt() {
        // Set before any check, so the chain reads as started even when the JWT step is skipped.
        ServiceState.visionStatus = 1;
        try {

            // The JWT is keyed as mes_token plus the subscriber id; handleVisionJwtResponse and
            // handleVisionClaimsResponse write that same key.
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                    && AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore()
                    .getForMember("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier())))) {
                String url = serverUrl("mesvision/jwt/token/v2");
                Request request = new GsonObjectRequest(
                        Request.Method.POST, url, buildVisionTokenRequest(true),
                        VisionTokenRequest.class, VisionTokenResponse.class,
                        memberJsonHeaders(), visionJwtResponseListener(), visionErrorListener(), buildGson());
                LoggerProvider.logger.infoTagged(TAG, "Before ClaimsUploadHandler upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } else
                fetchVisionClaims();
        } catch (Exception e) {
            // A build or queue exception here only sets the failed status; no broadcast is sent
            // from this path, so listeners see it only through ServiceState.
            ServiceState.visionStatus = 3;
            LoggerProvider.logger.debugWithThrowable(TAG, e);
        }
    }


    /**
     * Opens a draft claim: informs ClaimsUploadRequestHelper, caches the claim under
     * a_saved_claims and sets IS_CLAIM_SAVED to the string "true", then navigates. The cache
     * writes happen before the screen check, so they take effect even when no screen is attached
     * and no fragment is pushed.
     */
    public void openSavedClaim(DraftClaim savedClaimData) {
        ClaimsUploadRequestHelper.getInstance().fetchASavedDraftClaim(savedClaimData);
        CacheManager.getInstance().put("a_saved_claims",savedClaimData);
        CacheManager.getInstance().put("IS_CLAIM_SAVED","true");
        if (claimsScreen == null || !claimsScreen.isAdded()) {
            return;
        }
        // PatientInfoFragment is chosen only when the helper reports a non-zero saved screen and
        // isClaimSaved is true; any other combination, such as a saved screen of 0, starts from
        // SocFormFragment.
        if (ClaimsUploadRequestHelper.getInstance().getSavedDraftClaimScreen() != 0 && ClaimsUploadRequestHelper.getInstance().isClaimSaved()) {
            AppUtil.pushFragment(new PatientInfoFragment(),
                    claimsScreen.requireActivity().getSupportFragmentManager(), new Bundle());
        } else
            AppUtil.pushFragment(new SocFormFragment(),
                    claimsScreen.requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * Posts a draft back to the update endpoint with its status set to ARCHIVED (see
     * buildSaveDraftClaimBody). Only the first entry of the cached all_saved_claims list is sent.
     * If that entry is absent or the list is empty, get(0) throws, the catch passes the exception
     * to handleClaimError with showRetry true, and the attached screen shows dialog variant 2.
     */
    public void deleteClaim(ClaimsView claimsScreen) {
        try {
            this.claimsScreen = claimsScreen;
            ArrayList<DraftClaim> savedClaimList = (ArrayList<DraftClaim>) CacheManager.getInstance().get("all_saved_claims");
            String url = serverUrl("member/claims/online/update/v1");
            LoggerProvider.logger.debugTagged(TAG, "For url: " + url);
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildSaveDraftClaimRequest(savedClaimList.get(0)),
                    SaveDraftClaimRequest.class, SaveDraftClaimResponse.class, memberJsonHeaders(), deleteClaimResponseListener(),
                    deleteClaimErrorListener(), buildGson());
            LoggerProvider.logger.infoTagged(TAG, "Before deleteClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleClaimError(e, false, true);
        }
    }

    /**
     * Fetches one draft by record number; the reply is cached as a one-element all_saved_claims
     * list and then opened, which is what lets deleteClaim find it at index 0. A build or queue
     * failure is treated as fatal and shows dialog variant 3. It is the only request here sent
     * with memberConsumerJsonHeaders.
     */
    public void fetchSavedClaim(String claimRecordNumber) {
        try {
            String url = serverUrl("member/claims/online/fetch/v1");
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildFetchSavedClaimRequest(claimRecordNumber),
                    FetchSavedDraftClaimRequest.class, FetchADraftClaimResponse.class, memberConsumerJsonHeaders(), fetchSavedClaimResponseListener(),
                    fetchSavedClaimErrorListener(), buildGson());
            LoggerProvider.logger.infoTagged(TAG, "Before SaveClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleClaimError(e, true, false);
        }
    }

    /**
     * Loads the member's draft list. Both listeners receive the draftClaimsScreen value read now.
     * A build or queue failure goes through handleDraftSaveError, which shows no dialog because
     * both flags are false, but still calls onSelectionChanged.
     */
    public void fetchAllSavedClaims() {
        try {
            String url = serverUrl("member/claims/online/fetch/all/v1");
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildFetchAllDraftClaimsRequest(),
                    FetchAllDraftClaimsRequest.class, FetchAllDraftClaimResponse.class, memberJsonHeaders(), fetchAllSavedClaimsListener(draftClaimsScreen),
                    fetchAllSavedClaimsErrorListener(draftClaimsScreen), buildGson());
            LoggerProvider.logger.infoTagged(TAG, "Before SaveClaimHandler  call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleDraftSaveError(e, draftClaimsScreen);
        }
    }

    /**
     * Searches claims for the claims screen with buildClaimSearchRequest and the plain Gson;
     * replies go to handleClaimSearchData. loadClaimsSummary and fetchClaimSummary use the same
     * endpoint and headers, so the three flows differ in request body, parser and where the result
     * is delivered.
     */
    public void searchClaims(ClaimsView claimsScreen) {
        try {
            this.claimsScreen = claimsScreen;
            String url = serverUrl("facets/claims/summary/v4");
            LoggerProvider.logger.debugTagged(TAG, "For url: " + url);
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildClaimSearchRequest(),
                    ClaimsSummaryRequest.class, ClaimsResponse.class,
                    memberJsonHeadersWithCT(), claimSearchDataListener(), claimSearchErrorListener(), buildGson());
            LoggerProvider.logger.infoTagged(TAG, "Before ClaimSearchHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleClaimSearchException(e);
        }
    }

    /**
     * Dashboard entry point. A ClaimsResponse cached for the current subscriber under
     * claimssummary_response plus the id is replayed through handleDashboardClaimsSummary with no
     * network call, so the broadcast is sent synchronously from this call. Only on a cache miss,
     * or with a blank subscriber id, is the request queued.
     */
    public void loadClaimsSummary() {
        ClaimsResponse response = null;

        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // This key is filled by broadcastClaimSummary and by showClaimSummary, so a medical
            // summary loaded by fetchClaimSummary is also what the dashboard replays here.
            response = (ClaimsResponse) CacheManager.getInstance().getForMember("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        if (response != null) {
            handleDashboardClaimsSummary(response);
        } else {
            try {
                // Status 1 is set only for a network fetch; the cached path goes straight to 2 or
                // 3 through the shared handler.
                ServiceState.claimSummaryStatus = 1;
                String url = serverUrl("facets/claims/summary/v4");
                LoggerProvider.logger.debugTagged(TAG, "For url: " + url + ", claimSearchRequest from dashboard::");
                Request request = new GsonObjectRequest(
                        Request.Method.POST, url, buildClaimSearchRequest(),
                        ClaimsSummaryRequest.class, ClaimsResponse.class,
                        memberJsonHeadersWithCT(), dashboardResponseListener(), dashboardErrorListener(), buildGson());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                handleDashboardException(e);
            }
        }
    }

    /**
     * Loads the summary for the medical claims screen. It sends buildClaimsSummaryRequest and
     * parses with buildClaimsGson, whose MapdClaimsDeserializer handles PlanMemberClaim values;
     * replies go to handleClaimSearchSummary and then handleClaimsSearchResponse, which also
     * honours the first remark code.
     */
    public void fetchClaimSummary(MedicalClaimsFragment claimSummaryScreen) {
        try {
            this.claimSummaryScreen = claimSummaryScreen;
            String url = serverUrl("facets/claims/summary/v4");
            LoggerProvider.logger.debugTagged(TAG, "For url: " + url);
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildClaimsSummaryRequest(),
                    ClaimsSummaryRequest.class, ClaimsResponse.class,
                    memberJsonHeadersWithCT(), claimSearchSummaryListener(), claimSummaryErrorListener(),
                    buildClaimsGson());
            LoggerProvider.logger.infoTagged(TAG, "Before ClaimSearchHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleClaimSummaryException(e);
        }
    }

    /**
     * Loads two years of pharmacy history for the pharmacy screen. The endpoint depends on the
     * member's age (pharmacyClaimsUrl), and this is the only request here sent with
     * contentTypeHeaders. A build or queue failure is reported as an exception through
     * finishPharmacyLoading(true).
     */
    public void fetchPharmacyClaims(PharmacyClaimsFragment pharmacyClaimsScreen) {
        try {
            pharmacyScreen = pharmacyClaimsScreen;

            String url = serverUrl(pharmacyClaimsUrl());
            LoggerProvider.logger.debugTagged(TAG, "For fetchRxClaims() url: " + url);
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildPharmacyClaimsRequest(), PharmacyClaimsHistoryRequest.class, PharmacyClaimsHistoryResponse.class,
                    contentTypeHeaders(), pharmacyResponseListener(), pharmacyErrorListener(), buildGson()
            );
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            handleRxClaimsError(e);
        }
    }

    /**
     * Fetches the member's submitted claims and reports through the given callback. The callback
     * is stored before anything can throw, so the catch can report the failure to it.
     */
    public void fetchDorreNix(DorreNixCallback callback) {
        try {
            dorreNixCallback = callback;
            String url = serverUrl("member/submitted/claims/online/fetch/all/v1");
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildFetchDorreNixRequest(),
                    FetchSubmittedClaimRequest.class, FetchDorreNixResponse.class, memberJsonHeaders(), submittedResponseListener(),
                    submittedErrorListener(), buildGson());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            dorreNixCallback.onFailure();
        }
    }

    /**
     * Listener factories wrap handlers as Volley listeners. The dashboard and vision error
     * handlers are static method references that touch only static state; the others are bound to
     * this instance and read its screen fields when the reply arrives.
     */
    private Response.ErrorListener dashboardErrorListener() {
        return ClaimsFetcher::handleDashboardError;
    }

    private Response.ErrorListener deleteClaimErrorListener() {
        return this::handleDeleteClaimError;
    }

    private Response.ErrorListener claimSummaryErrorListener() {
        return this::handleClaimSummaryError;
    }

    private Response.ErrorListener dentalMemberErrorListener() {
        return this::handleDentalMemberError;
    }

    private Response.ErrorListener visionErrorListener() {
        return ClaimsFetcher::handleVisionError;

    }

    private Response.ErrorListener claimSearchErrorListener() {
        return this::handleClaimSearchError;
    }

    private Response.ErrorListener pharmacyErrorListener() {
        return this::handlePharmacyError;
    }

    private Response.ErrorListener submittedErrorListener() {
        return this::handleDorreNixError;
    }

    /**
     * The factories return the raw Response.Listener type, so each method reference needs the cast
     * to a parameterised Listener to match the handler's parameter type.
     */
    private Response.Listener pharmacyResponseListener() {
        return (Response.Listener<PharmacyClaimsHistoryResponse>) this::handlePharmacyClaimsHistoryResponse;
    }

    private Response.Listener submittedResponseListener() {
        return (Response.Listener<FetchDorreNixResponse>) this::handleDorreNixResponse;
    }

    private Response.Listener claimSearchDataListener() {
        return (Response.Listener<ClaimsResponse>) this::handleClaimSearchData;
    }

    private Response.Listener dashboardResponseListener() {
        return (Response.Listener<ClaimsResponse>) this::handleDashboardClaimsResponse;
    }

    private Response.Listener dentalClaimsResponseListener() {
        return (Response.Listener<DentalClaimsResponse>) this::handleDentalClaimsResponse;
    }

    private Response.Listener memberSearchResponseListener() {
        return (Response.Listener<MemberSearchResponse>) this::handleMemberSearchResponse;
    }

    private Response.Listener dentalTokenResponseListener() {
        return (Response.Listener<DentalTokenResponse>) this::handleDentalTokenResponse;
    }

    private Response.Listener visionJwtResponseListener() {
        return (Response.Listener<VisionTokenResponse>) this::handleVisionJwtResponse;
    }

    private Response.Listener visionClaimsResponseListener() {
        return (Response.Listener<VisionClaimsResponse>) this::handleVisionClaimsResponse;
    }

    private Response.Listener deleteClaimResponseListener() {
        return (Response.Listener<SaveDraftClaimResponse>) this::handleDeleteClaimResponse;
    }

    private Response.Listener claimSearchSummaryListener() {
        return (Response.Listener<ClaimsResponse>) this::handleClaimSearchSummary;
    }

    private Response.Listener fetchSavedClaimResponseListener() {
        return (Response.Listener<FetchADraftClaimResponse>) this::handleFetchSavedClaimResponse;
    }

    /**
     * The screen is passed in instead of read from the field, so the lambda keeps the value given
     * at request time.
     */
    private Response.Listener fetchAllSavedClaimsListener(MemberSelectionCallback draftClaimsScreen) {
        return (Response.Listener<FetchAllDraftClaimResponse>) response -> ClaimsFetcher.this
                .handleFetchAllSavedClaimsResponse(draftClaimsScreen, response);

    }

    private Response.ErrorListener fetchSavedClaimErrorListener() {
        return this::handleFetchSavedClaimError;
    }

    private Response.ErrorListener fetchAllSavedClaimsErrorListener(MemberSelectionCallback draftClaimsScreen) {
        return error -> ClaimsFetcher.this.handleFetchAllSavedClaimsError(draftClaimsScreen, error);
    }

    /**
     * Covers network failures of both vision steps: the status becomes 3 and the ready broadcast
     * is sent so listeners can react.
     */
    private static void handleVisionError(VolleyError error) {
        ServiceState.visionStatus = 3;
        Intent intent = new Intent("VISION_CLAIM_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * Second vision step, reached from fetchVisionJwt when a token is already stored or from
     * handleVisionJwtResponse after a new one is saved. buildVisionTokenRequest(false) sets the
     * claims transaction type and adds the group id, and buildVisionGson parses the reply body
     * with VisionClaimsMemberDeserializer.
     */
    private void fetchVisionClaims() {
        try {
            String url = serverUrl("mesvision/claims/info/v2");
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildVisionTokenRequest(false),
                    VisionTokenRequest.class, VisionClaimsResponse.class, memberTokenHeaders(""),
                    visionClaimsResponseListener(), visionErrorListener(), buildVisionGson());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            LoggerProvider.logger.errorMessage(e.getMessage());
        }
    }

    /**
     * Used when the draft-list request can't be built or queued: no dialog is shown, but
     * onSelectionChanged still runs, as on the other paths of fetchAllSavedClaims.
     */
    private void handleDraftSaveError(Exception ex, MemberSelectionCallback draftClaimsScreen) {
        handleClaimError(ex, false, false);
        draftClaimsScreen.onSelectionChanged();
    }

    /**
     * The waiting dialog is hidden first, whatever status the reply carries; the result is applied
     * afterwards.
     */
    private void handleDeleteClaimResponse(SaveDraftClaimResponse response) {
        LoggerProvider.logger.debugTagged(TAG, "deleteClaimsHandler response:" + response);
        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
        }

        handleDeleteClaimSuccess(response);
    }


    /**
     * Only header status "0" counts: the whole all_saved_claims entry is cleared and
     * IS_CLAIM_SAVED set to "false", then the draft screen, if set, is notified. Any other status
     * changes nothing; a reply missing header parts only logs.
     */
    private void handleDeleteClaimSuccess(SaveDraftClaimResponse response) {
        if (response != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            if ("0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
                CacheManager.getInstance().put("all_saved_claims", null);
                CacheManager.getInstance().put("IS_CLAIM_SAVED", "false");
                if (draftClaimsScreen != null) {
                    draftClaimsScreen.onSelectionChanged();
                }
            }
        } else {
            LoggerProvider.logger.infoTagged(TAG, "error is null");
        }
    }

    /**
     * Parser for the vision claims reply; VisionClaimsMemberDeserializer is registered for
     * VisionClaimsResponseBody.
     */
    private Gson buildVisionGson() {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(VisionClaimsResponseBody.class, new VisionClaimsMemberDeserializer());
        return gson.create();
    }

    /**
     * Last dental step. The header status is used unless it is not "0" and the first remark
     * message has a code, in which case that code wins: a header of "500" with a first message
     * code of "404" is handled as "404". A "0" caches the reply under dbp_claim_response and asks
     * the dental screen to reload; "400" and "404" both show the "404" error; anything else, or a
     * reply missing header parts, shows the generic one.
     */
    private void handleDentalClaimsResponse(DentalClaimsResponse response) {
        if (response != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }

            switch (statusCode) {
                case "0":
                    CacheManager.getInstance().put("dbp_claim_response", response);
                    // The session value DentalClaimsFragment.LOG_TAG plus DETACHED set to "Y"
                    // means the dental screen is not called; the cache is still written first.
                    if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().get(DentalClaimsFragment.LOG_TAG + "DETACHED"))) {
                        dentalScreen.reloadClaims();
                    }
                    break;
                case "404":
                case "400":
                    showError("404");
                    break;
                default:
                    showError("");
                    break;
            }
        } else {
            showError("");
        }
    }

  
    /**
     * Common failure path for claim search: hides the waiting dialog and resets the results, only
     * when the screen is attached.
     */
    private void resetClaimsView()
    {
        if(claimsScreen!=null && claimsScreen.isAdded())
        {
            claimsScreen.hideWaitingDialog();
            claimsScreen.resetClaimsView();
        }
    }

    /**
     * Delivers a successful search; an exception thrown by the screen is logged here instead of
     * propagating to the caller.
     */
    private void showClaimsResults(ClaimsResponse aipResponse)
    {
        try
        {
            if (claimsScreen!=null && claimsScreen.isAdded()) 
            {
                claimsScreen.hideWaitingDialog();
                claimsScreen.onClaimsLoaded(aipResponse);
            }
        }
        catch (Exception e)
        {
            LoggerProvider.logger.wtfWithThrowable(TAG, e);
        }
    }


    /**
     * Final vision step. The status is resolved as in the other handlers, with the first remark
     * code overriding a non-"0" header. "0" caches the reply under MES_VISION_CLAIMS_SUMMARY and
     * marks done; "404" also caches the reply and marks done (status 2). Other codes, or a missing
     * body or header part, mark failure. The broadcast is sent on every path.
     */
    private void handleVisionClaimsResponse(VisionClaimsResponse response) {
        if (response != null && response.getResponseBody() != null &&
                response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    CacheManager.getInstance().put("MES_VISION_CLAIMS_SUMMARY", response);
                    // When the reply headers carry mes_token_new, it replaces the stored mes_token
                    // under the same per-subscriber key fetchVisionJwt checks, so the next chain
                    // can skip the JWT step.
                    if (response.getResponseHeaders() != null && response.getResponseHeaders().size() > 0 && response.getResponseHeaders().containsKey("mes_token_new") && !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                        AppController.getInstance().getSessionStore().putForMember("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseHeaders().get("mes_token_new"));
                    }
                    ServiceState.visionStatus = 2;
                    break;
                case "404":
                    ServiceState.visionStatus = 2;
                    CacheManager.getInstance().put("MES_VISION_CLAIMS_SUMMARY", response);
                    break;
                default:
                    ServiceState.visionStatus = 3;
                    break;
            }
        } else {
            ServiceState.visionStatus = 3;
        }

        Intent intent = new Intent("VISION_CLAIM_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * Reply to the vision JWT step. On resolved status "0" the body's token is stored as mes_token
     * for the subscriber, when one is known, and fetchVisionClaims is queued; any other code, or a
     * missing body or header part, marks failure. The broadcast at the end fires on every path,
     * including success, when visionStatus is still 1 because the claims request has only been
     * queued.
     */
    private void handleVisionJwtResponse(VisionTokenResponse response) {
        if (response != null && response.getResponseBody() != null
                && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) &&
                    response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                        AppController.getInstance().getSessionStore().putForMember("mes_token".
                                concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getToken());
                    }
                    fetchVisionClaims();
                    break;
                default:
                    ServiceState.visionStatus = 3;
                    break;
            }
        } else {
            ServiceState.visionStatus = 3;
        }

        Intent intent = new Intent("VISION_CLAIM_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * Reports a dental failure unless the dental detached flag is "Y". The handlers pass "404" for
     * 400 or 404 results and an empty string for everything else.
     */
    private void showError(String errorCode){
        if(!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().get(DentalClaimsFragment.LOG_TAG + "DETACHED"))) {
            dentalScreen.onLoadFailed(errorCode);
        }
    }

    /**
     * Second dental step. The search reply is cached under the fixed key
     * dbp_member_search_response, not a per-subscriber key, and while that entry exists this step
     * is skipped and the claims summary runs straight away. Network errors end in showError("")
     * through handleDentalMemberError.
     */
    private void fetchDentalMemberSearch() {
        try {
            if(CacheManager.getInstance().get("dbp_member_search_response") == null) {
                String url = serverUrl("dbpdental/member/search/v2");
                Request request = new GsonObjectRequest(
                        Request.Method.POST, url, newMemberSearchRequest(),
                        MemberSearchRequest.class, MemberSearchResponse.class, dbpTokenHeaders(), memberSearchResponseListener(),
                        dentalMemberErrorListener(), buildGson());
                LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                fetchDentalClaimsSummary();
            }
        } catch (Exception e){
            LoggerProvider.logger.errorMessage(e.getMessage());
            showError("");
        }
    }

    /**
     * On resolved status "0" the reply is cached before fetchDentalClaimsSummary runs, because
     * buildDentalClaimsRequest reads the search result from that cache entry to choose which
     * members' claims are requested. "400" and "404" show the "404" error; other codes or missing
     * parts show the generic one.
     */
    private void handleMemberSearchResponse(MemberSearchResponse response){
        if (response != null && response.getResponseBody() != null && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    CacheManager.getInstance().put("dbp_member_search_response", response);
                    fetchDentalClaimsSummary();
                    break;
                case "404":
                case "400":
                    showError("404");
                    break;
                default:
                showError("");
                break;
            }
        } else {
            showError("");
        }
    }

    /**
     * Third dental step. The request body is built from the cached member search and the reply is
     * parsed with buildDentalGson. Without a cache entry the request still goes out, with an empty
     * array of search inputs.
     */
    private void fetchDentalClaimsSummary() {
        try {
            String url = serverUrl("dbpdental/claims/summary/composite/v2");
            Request request = new GsonObjectRequest(
                    Request.Method.POST, url, buildDentalClaimsRequest(),
                    DentalClaimsRequest.class, DentalClaimsResponse.class, dbpTokenHeaders(), dentalClaimsResponseListener(),
                    dentalMemberErrorListener(), buildDentalGson());
            LoggerProvider.logger.infoTagged(TAG, "Before MES Token for Benefits upload service call Start-->:" + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e){
            Log.d(TAG, "Error");
            showError("");
        }
    }

    /**
     * On resolved status "0" the dental access token and the service token are saved per
     * subscriber under dbp_token and service_token, the keys startDentalAuth checks, and the
     * member search follows. With a blank subscriber id nothing is saved, but the chain still
     * continues.
     */
    private void handleDentalTokenResponse(DentalTokenResponse response){
        if (response != null && response.getResponseBody() != null
                && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null &&
                response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null &&
                    response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode() != null) {
                statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
            }
            switch (statusCode) {
                case "0":
                    if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                        AppController.getInstance().getSessionStore().putForMember("dbp_token".
                                concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getDentalToken().getAccessToken());
                        AppController.getInstance().getSessionStore().putForMember("service_token".
                                concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getServiceToken().getServiceToken());
                    }
                    fetchDentalMemberSearch();
                    break;
                case "404":
                case "400":
                    showError("404");
                    break;
                default:
                    showError("");
                    break;
            }
        } else {
            showError("");
        }
    }


    /**
     * Logs, then, if the claims screen is attached, hides its waiting dialog and picks a dialog:
     * isFatal shows variant 3 and wins over showRetry, showRetry alone shows variant 2, and with
     * both false no dialog appears. For example, fetchSavedClaim passes (true, false) and
     * deleteClaim passes (false, true).
     */
    private void handleClaimError(Exception ex, boolean isFatal, boolean showRetry) {
        LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
            if (isFatal) {
                DialogManager.getInstance().showSocErrorDialog(3, claimsScreen.requireActivity());
            } else if (showRetry) {
                DialogManager.getInstance().showSocErrorDialog(2, claimsScreen.requireActivity());
            }
        }
    }

    /**
     * A network failure of the delete request gets the same variant 2 dialog as deleteClaim's
     * build failure; the cached drafts are left as they were.
     */
    private void handleDeleteClaimError(VolleyError volleyError)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        if(claimsScreen!=null && claimsScreen.isAdded())
        {
            claimsScreen.hideWaitingDialog();
            DialogManager.getInstance().showSocErrorDialog(2, claimsScreen.requireActivity());
        }
    }

    /**
     * A search that can't be built or queued ends the same way as a failed reply: the view is
     * reset.
     */
    private void handleClaimSearchException(Exception ex)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        resetClaimsView();
    }

    /**
     * Single failure path for the dashboard summary. The status is set to 3 before the broadcast,
     * so listeners reading it on receipt see the failure.
     */
    private void notifyClaimSummaryFailed()
    {
        ServiceState.claimSummaryStatus = 3;
        Intent intent = new Intent("CLAIM_SUMMARY_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext())
                .sendBroadcast(intent);
    }

    private void handleDashboardException(Exception ex)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        notifyClaimSummaryFailed();
    }

    /**
     * Static, so it updates state, logs and sends the CLAIM_SUMMARY_RESP_READY broadcast itself on
     * network errors, like notifyClaimSummaryFailed.
     */
    private static void handleDashboardError(VolleyError error)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, error);
        ServiceState.claimSummaryStatus = 3;
        LoggerProvider.logger.errorTagged(TAG, "getDashboardErrorListener::" + error);
        Intent intent = new Intent("CLAIM_SUMMARY_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * Network reply for loadClaimsSummary; it goes through the same handler as a cached reply, so
     * both paths resolve status codes the same way.
     */
    private void handleDashboardClaimsResponse(ClaimsResponse response)
    {

        LoggerProvider.logger.debugTagged(TAG, "Claim Search Dashboard Response:" + response);
        handleDashboardClaimsSummary(response);
       
    }

    /**
     * Resolves the status differently from the other handlers: it starts at "E000", becomes "0"
     * only for a header "0", and otherwise takes the first remark code when there is one. "0",
     * "E100", "100" and "404" all go to broadcastClaimSummary as a usable result; anything else
     * fails. For example, a header of "7" with a first remark of "E100" is broadcast as done,
     * while a header of "7" with no remarks stays "E000" and fails.
     */
    private void handleDashboardClaimsSummary(ClaimsResponse claimSearchResponse)
    {
        try
        {
            String statusCode = "E000";
            if(claimSearchResponse!=null  && claimSearchResponse.getResponseHeader() != null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification()!= null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null)
            {
                LoggerProvider.logger.logValues(new Object[]{TAG, claimSearchResponse});
                if ("0".equals(claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode()))
                {
                    statusCode = "0";
                }
                else if (claimSearchResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && claimSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null)
                {
                    AIPRespMessages[] messages = claimSearchResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                    if (messages != null && messages.length > 0 && messages[0] != null && messages[0].getCode() != null)
                    {
                        statusCode = messages[0].getCode();
                    }
                }

                if (statusCode != null)
                {
                    switch (statusCode)
                    {
                        case "0":
                        case "E100":
                        case "100":
                        case "404":
                            broadcastClaimSummary(claimSearchResponse);
                            break;
                        default:
                            notifyClaimSummaryFailed();
                    }
                }
                else
                {
                    notifyClaimSummaryFailed();
                    LoggerProvider.logger.infoTagged(TAG, "contactUsResponse is null");
                }
            }
            else
            {
                notifyClaimSummaryFailed();
                LoggerProvider.logger.infoTagged(TAG, "contactUsResponse is null");
            }
        }
        catch (Exception ex)
        {
            notifyClaimSummaryFailed();
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        }
    }

    /**
     * Medical-summary reply handler. A non-"0" header is replaced by the first remark code when
     * present; "0" caches and shows the summary, "404" shows the no-claims state when the screen
     * is attached, and other codes, a missing header part or an exception show the claims error.
     */
    private void handleClaimsSearchResponse(ClaimsResponse claimSearchResponse)
    {
        try
        {
            if(claimSearchResponse!=null  && claimSearchResponse.getResponseHeader() != null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification()!= null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null)
            {
                String statusCode = claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                TransactionNotification txNotification = claimSearchResponse.getResponseHeader().getTransactionNotification();
                // Check the status code and the related messages
                if (!"0".equalsIgnoreCase(statusCode))
                {
                    if (txNotification.getRemarks() != null && txNotification.getRemarks().getMessages() != null &&
                            txNotification.getRemarks().getMessages().length > 0 &&
                            txNotification.getRemarks().getMessages()[0] != null && txNotification.getRemarks().getMessages()[0].getCode() != null)
                    {
                        statusCode = txNotification.getRemarks().getMessages()[0].getCode();
                    }
                }

                LoggerProvider.logger.infoTagged(TAG, claimSearchResponse.toString());
                switch(statusCode)
                {
                    case "0":
                        showClaimSummary(claimSearchResponse);
                        break;
                    case "404":
                        if (claimSummaryScreen != null && claimSummaryScreen.isAdded()) {
                            claimSummaryScreen.showNoClaims();
                        }
                        break;
                    default:
                        claimSummaryScreen.showClaimsError();
                }
            }
            else
            {
                LoggerProvider.logger.infoTagged(TAG, "claimSearchResponse is null");
                claimSummaryScreen.showClaimsError();
            }
        }
        catch (Exception ex)
        {
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
            claimSummaryScreen.showClaimsError();
        }
        
    }

    private void handleClaimSearchSummary(ClaimsResponse claimSearchResponse)
    {
        LoggerProvider.logger.errorTagged(TAG, "Claim Search Response:" + claimSearchResponse);
        handleClaimsSearchResponse(claimSearchResponse);
    }

    /**
     * Listener target for searchClaims; unlike the summary path, its body handler ignores remark
     * codes.
     */
    private void handleClaimSearchData(ClaimsResponse claimSearchResponse)
    {
        LoggerProvider.logger.errorTagged(TAG, "Claim Search Response:" + claimSearchResponse);
        handleClaimsSearchBody(claimSearchResponse);
   
    }


    private void handleClaimSummaryError(VolleyError volleyError)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        claimSummaryScreen.showClaimsError();
    }
    private void handleClaimSearchError(VolleyError volleyError)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        resetClaimsView();

    }

  
    /**
     * Only the header status is checked: "0" delivers the results, and every other code, even one
     * explained by a remark, resets the view.
     */
    private void handleClaimsSearchBody(ClaimsResponse claimSearchResponse)
    {
        try
        {
            if(claimSearchResponse!=null  && claimSearchResponse.getResponseHeader() != null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification()!= null
                    && claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null)
            {
                LoggerProvider.logger.infoTagged(TAG, claimSearchResponse.toString());
                String statusCode = claimSearchResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (statusCode)
                {
                    case "0":
                        showClaimsResults(claimSearchResponse);
                        break;
                    default:
                        resetClaimsView();
                }
            }
            else
            {
                resetClaimsView();
                LoggerProvider.logger.infoTagged(TAG, "claimSearchResponse is null");
            }
        }
        catch (Exception ex)
        {
            resetClaimsView();
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        }
    }

    private void handleRxClaimsError(Exception ex)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        finishPharmacyLoading(true);
    }

    /**
     * A network failure of the pharmacy request is shown with isException true, unlike an E100
     * reply, which passes false.
     */
    private void handlePharmacyError(VolleyError volleyError)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        finishPharmacyLoading(true);
    }

    /**
     * The Volley error is not inspected; every network failure becomes a plain onFailure.
     */
    private void handleDorreNixError(VolleyError volleyError)
    {
        dorreNixCallback.onFailure();
    }

    /**
     * Does nothing when no pharmacy screen was registered or its detached flag
     * (PharmacyClaimsFragment.TAG plus DETACHED) is "Y". Otherwise the error is shown only if the
     * screen is attached, but hideLoading is called either way.
     */
    private void finishPharmacyLoading(boolean isException)
    {
        if (pharmacyScreen != null && !"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().get(PharmacyClaimsFragment.TAG +"DETACHED"))) {
            if (pharmacyScreen.isAdded()) {
                pharmacyScreen.showClaimsError(isException);
            }
            pharmacyScreen.hideLoading();
        }
    }

    /**
     * Uses the header status only. "0" saves the x-bsc-ct reply header into the session store,
     * writing an empty string when the header is absent so an older value is overwritten, then
     * caches the reply. "E100" finishes with isException false; any other code, missing part or
     * exception finishes with true.
     */
    private void handlePharmacyClaimsHistoryResponse(PharmacyClaimsHistoryResponse pharmacyClaimsHistoryResponse) {
        try {
            if (pharmacyClaimsHistoryResponse != null && pharmacyClaimsHistoryResponse.getResponseHeader() != null
                    && pharmacyClaimsHistoryResponse.getResponseHeader().getTransactionNotification() != null &&
                    pharmacyClaimsHistoryResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                LoggerProvider.logger.infoTagged(TAG, pharmacyClaimsHistoryResponse.toString());
                String statusCode = pharmacyClaimsHistoryResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (statusCode) {
                    case "0":
                        if (pharmacyClaimsHistoryResponse.getResponseHeaders() != null) {
                            String cvsToken = "";
                            if (pharmacyClaimsHistoryResponse.getResponseHeaders().get("x-bsc-ct") != null) {
                                cvsToken = pharmacyClaimsHistoryResponse.getResponseHeaders().get("x-bsc-ct");
                            }
                            AppController.getInstance().getSessionStore().put("x-bsc-ct", cvsToken);
                            LoggerProvider.logger.infoTagged(TAG, "CVS TOKEN: " + (cvsToken.isEmpty() ? "not received" : "received"));
                        }
                        cachePharmacyClaims(pharmacyClaimsHistoryResponse);
                        break;
                    case "E100":
                        finishPharmacyLoading(false);
                        break;
                    default:
                        finishPharmacyLoading(true);
                }
            } else {
                finishPharmacyLoading(true);
                LoggerProvider.logger.infoTagged(TAG, "pharmacyClaimsHistoryResponse is null");
            }
        } catch (Exception ex) {
            finishPharmacyLoading(true);
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        }
    }

    /**
     * The reply is cached under pharmacy_claims_history only when a pharmacy screen has been
     * registered; the screen is then told to refresh unless it is flagged detached or not
     * attached.
     */
    private void cachePharmacyClaims(PharmacyClaimsHistoryResponse pharmacyClaimsHistoryResponse) {
        try {
            if (pharmacyScreen != null) {
                CacheManager.getInstance().put("pharmacy_claims_history", pharmacyClaimsHistoryResponse);
                if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().get(PharmacyClaimsFragment.TAG + "DETACHED"))) {
                    if (pharmacyScreen.isAdded()) {
                        pharmacyScreen.refreshClaims();
                    }
                }
            }
        } catch (Exception ex) {
            finishPharmacyLoading(true);
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        }
    }

    /**
     * Reads the header status directly, with no remark fallback. "0" with a body passes the body's
     * list to the callback; a missing body or any other status reports failure.
     */
    private void handleDorreNixResponse(FetchDorreNixResponse response) {
        if ("0".equalsIgnoreCase(response.getResponseHeader().getTransactionNotification().getStatusCode())) {
            if (response.getResponseBody() != null) {
                dorreNixCallback.onSuccess(response.getResponseBody().getDorreNixList());
            } else {
                dorreNixCallback.onFailure();
            }
        } else {
            dorreNixCallback.onFailure();
        }
    }

    /**
     * Marks the dashboard summary done (status 2) before anything else, caches the reply for the
     * current subscriber so loadClaimsSummary can replay it, then broadcasts. A null reply turns
     * the status to 3 through notifyClaimSummaryFailed instead.
     */
    private void broadcastClaimSummary(ClaimsResponse claimSearchResponse)
    {
        try
        {
            ServiceState.claimSummaryStatus = 2;
            if(claimSearchResponse!=null)
            {
                if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                    CacheManager.getInstance().putForMember("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), claimSearchResponse);
                }
                Intent intent = new Intent("CLAIM_SUMMARY_RESP_READY");
                LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext())
                        .sendBroadcast(intent);
                LoggerProvider.logger.debugTagged(TAG, "ClaimsSearchResponse::" + claimSearchResponse);
            }
            else
            {
                notifyClaimSummaryFailed();
            }
        }
        catch (Exception ex)
        {
            LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        }
      
    }

    /**
     * Caches the summary under the same per-subscriber key the dashboard uses, then shows it only
     * if the medical screen is attached; the cache write happens either way.
     */
    private void showClaimSummary(ClaimsResponse claimSearchResponse)
    {
        if (claimSearchResponse != null) {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().putForMember("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), claimSearchResponse);
            }
            if (claimSummaryScreen != null && claimSummaryScreen.isAdded()) {
                claimSummaryScreen.showClaimsSummary(claimSearchResponse);
            }
        } else {
            claimSummaryScreen.showClaimsError();
        }
    }

    private void handleClaimSummaryException(Exception ex)
    {
        LoggerProvider.logger.wtfWithThrowable(TAG, ex);
        claimSummaryScreen.showClaimsError();
    }

    /**
     * Builds the eight-criteria search used by searchClaims and the dashboard. Paging values are
     * sent as empty strings. claimStatus is the list 01,02,11,15, widened to 01,02,11,15,19,88,95
     * for tier type HMO or POS when MemberPlanRules.isAnyPlanType is false. The window ends now
     * and starts two years earlier, and each date is sent under two names.
     */
    private ClaimsSummaryRequest buildClaimSearchRequest()
    {
        ClaimsSummaryRequest  request = new ClaimsSummaryRequest();
        ClaimsSummaryRequestBody requestBody = new ClaimsSummaryRequestBody();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setOffset("");
        searchCriteria.setMaxRecords("");

        // The array size must match the slots filled below, indexes 0 through 7.
        Criteria[] criteria = new Criteria[8];
        Criteria criteriaObj = new Criteria();
        criteriaObj.setName("memberIdentifier");
        criteriaObj.setValue(MemberInfo.getInstance().getMemberIdentifier());
        criteria[0]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("groupNumber");
        criteriaObj.setValue(MemberInfo.getInstance().getGroupNumber());
        criteria[1]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("coverageEffectiveDate");
        criteriaObj.setValue(MemberInfo.getInstance().getEligibilityEffectiveDate());
        criteria[2]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("claimStatus");
        criteriaObj.setValue("01,02,11,15");
        if(("HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())
                || "POS".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) && !MemberPlanRules.getInstance().isAnyPlanType()) {
            criteriaObj.setValue("01,02,11,15,19,88,95");
        }
        criteria[3]=  criteriaObj;

        // The end date is formatted before endCal is moved back two years, because add changes the
        // same Calendar; swapping the steps would send the start date under every date name.
        Calendar endCal = Calendar.getInstance();
        String strEndDate = AppUtil.formatCalendarCompact(endCal);
        criteriaObj = new Criteria();
        criteriaObj.setName("enddateofservice");
        criteriaObj.setValue(strEndDate);
        criteria[4]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("requestPeriodEndDate");
        criteriaObj.setValue(strEndDate);
        criteria[5]=  criteriaObj;

        // Calendar.add on YEAR keeps month and day, using the month's last day when that day
        // doesn't exist in the target year, as for February 29.
        endCal.add(Calendar.YEAR, -2);
        String strStartDate = AppUtil.formatCalendarCompact(endCal);
        LoggerProvider.logger.debugTagged(TAG, "MAPD Claims Start Date = " + strStartDate);
        criteriaObj = new Criteria();
        criteriaObj.setName("startdateofservice");
        criteriaObj.setValue(strStartDate);
        criteria[6]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("requestPeriodStartDate");
        criteriaObj.setValue(strStartDate);
        criteria[7]=  criteriaObj;

        searchCriteria.setCriteria(criteria);

        requestBody.setSearchCriteria(searchCriteria);
        Consumer consumer = mobileConsumer();
        // The transaction type CLAIMS tells this search apart from the medical summary's MAPD
        // CLAIMS, though both go to the same endpoint.
        consumer.setBusinessTransactionType("CLAIMS");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        // Each build makes a new transaction id, so a repeated request is sent under a different
        // id.
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);

        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Seven-criteria variant for the medical summary: it identifies the member by getMbrNum
     * instead of getMemberIdentifier, asks for claimStatus 02 only, pages from offset 0 with up to
     * 1000 records, and tags the consumer as MAPD CLAIMS. Dates follow the same two-year window as
     * buildClaimSearchRequest.
     */
    private ClaimsSummaryRequest buildClaimsSummaryRequest() {
        ClaimsSummaryRequest  request = new ClaimsSummaryRequest();
        ClaimsSummaryRequestBody requestBody = new ClaimsSummaryRequestBody();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setOffset("0");
        searchCriteria.setMaxRecords("1000");

        Criteria[] criteria = new Criteria[7];
        Criteria criteriaObj = new Criteria();
        criteriaObj.setName("memberIdentifier");

        criteriaObj.setValue(MemberInfo.getInstance().getMbrNum());
        criteria[0]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("claimStatus");
        criteriaObj.setValue("02");
        criteria[1]=  criteriaObj;

        Calendar endCal = Calendar.getInstance();
        String strEndDate = AppUtil.formatCalendarCompact(endCal);
        LoggerProvider.logger.debugTagged(TAG, "MAPD Claims End Date = " + strEndDate);
        criteriaObj = new Criteria();
        criteriaObj.setName("enddateofservice");
        criteriaObj.setValue(strEndDate);
        criteria[2]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("requestPeriodEndDate");
        criteriaObj.setValue(strEndDate);
        criteria[3]=  criteriaObj;

        endCal.add(Calendar.YEAR, -2);

        String strStartDate = AppUtil.formatCalendarCompact(endCal);
        LoggerProvider.logger.debugTagged(TAG, "MAPD Claims Start Date = " + strStartDate);

        criteriaObj = new Criteria();
        criteriaObj.setName("startdateofservice");
        criteriaObj.setValue(strStartDate);
        criteria[4]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("requestPeriodStartDate");
        criteriaObj.setValue(strStartDate);
        criteria[5]=  criteriaObj;

        criteriaObj = new Criteria();
        criteriaObj.setName("coverageEffectiveDate");
        criteriaObj.setValue(MemberInfo.getInstance().getEligibilityEffectiveDate());
        criteria[6]=  criteriaObj;

        searchCriteria.setCriteria(criteria);
        requestBody.setSearchCriteria(searchCriteria);

        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("MAPD CLAIMS");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);

        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Dates here use formatCalendarIso instead of the compact format of the claims requests, again
     * taking the end first and then going two years back. The member id is getMbrNum, replaced by
     * the subscriber id when MemberPlanRules reports isImapdOrGmapd or isPdp.
     */
    private PharmacyClaimsHistoryRequest buildPharmacyClaimsRequest()
    {
        PharmacyClaimsHistoryRequest request = new PharmacyClaimsHistoryRequest();
        PharmacyClaimsHistoryRequestBody requestBody = new PharmacyClaimsHistoryRequestBody();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Calendar endCal = Calendar.getInstance();
        String strEndDate = AppUtil.formatCalendarIso(endCal);
        endCal.add(Calendar.YEAR, -2);
        String strStartDate = AppUtil.formatCalendarIso(endCal);
        requestBody.setFirstName(MemberInfo.getInstance().getMbrFirstName());
        requestBody.setLastName(MemberInfo.getInstance().getMbrLastName());
        requestBody.setGender(MemberInfo.getInstance().getMemberGenderCode());
        requestBody.setDateOfBirth(MemberInfo.getInstance().getMemDOB());
        requestBody.setStartDate(strStartDate);
        requestBody.setEndDate(strEndDate);
        String memberIdentifier = MemberInfo.getInstance().getMbrNum();

        if(MemberPlanRules.getInstance().isImapdOrGmapd()||MemberPlanRules.getInstance().isPdp())
        {
            memberIdentifier = MemberInfo.getInstance().getSubscriberIdentifier();
        }
        requestBody.setMemberId(memberIdentifier);
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("Claims_History");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);

        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    /**
     * Defaults to the minors endpoint and switches to the general history endpoint only when
     * AppUtil.isOlderThanYears(12, birth date) is true.
     */
    private String pharmacyClaimsUrl()
    {
        String baseUrl = "pharmacy/claims/history/minors/v1";
        if(AppUtil.isOlderThanYears(12,MemberInfo.getInstance().getBirthDate())) {
            baseUrl = "pharmacy/claims/history/v1";
        }
        return baseUrl;
    }

    /**
     * Same header layout as the other draft requests: consumer type PROVIDER, JWT credentials and
     * a new transaction id.
     */
    private SaveDraftClaimRequest buildSaveDraftClaimRequest(DraftClaim draftClaim)
    {
        SaveDraftClaimRequest request = new SaveDraftClaimRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(buildSaveDraftClaimBody(draftClaim));
        return request;
    }

    /**
     * Sets ARCHIVED on the DraftClaim it is given, which deleteClaim takes from the cached list,
     * so the update endpoint receives the claim with that status.
     */
    private SaveDraftClaimRequestBody buildSaveDraftClaimBody(DraftClaim draftClaim)
    {
        SaveDraftClaimRequestBody requestBody = new SaveDraftClaimRequestBody();
        draftClaim.setClaimStatus("ARCHIVED");
        requestBody.setClaim(draftClaim);
        return requestBody;
    }

    /**
     * Turns the cached member search into claim-search inputs. For each plan member with
     * identifiers, an id is formed from the subscriber employee id, or the subscriber id when that
     * is blank, plus the member suffix as two digits. That id is matched against getMbrNum and
     * then against each delegation detail, and each match adds an input with the member key and
     * indicator R. Without a cached search the inputs array is empty.
     */
    private DentalClaimsRequest buildDentalClaimsRequest() {
        DentalClaimsRequest request = new DentalClaimsRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("DBP_DENTAL_JWT");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);

        DentalClaimRequestBody requestBody = new DentalClaimRequestBody();
        PlanMember planMember = new PlanMember();
        planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());

        requestBody.setPlanMember(planMember);

        DentalClaimsSummaryCompositeRequest syr = new DentalClaimsSummaryCompositeRequest();

        DentalClaimSearchInputs[] dentalClaimSearchInputs;
        MemberSearchResponse searchResponse = (MemberSearchResponse) CacheManager.getInstance().get("dbp_member_search_response");
        List<DentalClaimSearchInputs> list = new ArrayList<>();

        if (searchResponse != null && searchResponse.getResponseBody().getPlanMember() != null && searchResponse.getResponseBody().getPlanMember().length > 0) {
            for (int i = 0; i < searchResponse.getResponseBody().getPlanMember().length; i++) {

                DentalClaimSearchInputs dentalClaimSearchInputs1 = new DentalClaimSearchInputs();
                MemberSearchPlanMember memberSearchPlanMember = searchResponse.getResponseBody().getPlanMember()[i];

                if (memberSearchPlanMember != null && memberSearchPlanMember.getIdentifiers() != null) {

                    // A suffix that can't be parsed, null included, is logged and falls back to 0.
                    // Example: employee id A123 with suffix 7 gives A12307; a suffix of x gives
                    // A12300; a suffix of 123 is not cut to two digits and gives A123123.
                    int memberSuffixNumber = 0;
                    try {
                        memberSuffixNumber = Integer.parseInt(memberSearchPlanMember.getMemberSuffix());
                    } catch (Exception e) {
                        LoggerProvider.logger.debugWithThrowable(TAG, e);
                    }

                    String subscriberID;
                    String subscriberEmployeeId = memberSearchPlanMember.getIdentifiers().getSubscriberEmployeeId();

                    if (AppUtil.isNullOrBlank(subscriberEmployeeId)) {
                        subscriberEmployeeId = memberSearchPlanMember.getIdentifiers().getSubscriberId();
                    }

                    subscriberID = subscriberEmployeeId + String.format(Locale.US, "%02d", memberSuffixNumber);
                    // Matching ignores case, so a built id differing from getMbrNum only in letter
                    // case still selects the current member.
                    if (subscriberID.equalsIgnoreCase(MemberInfo.getInstance().getMbrNum())) {
                        dentalClaimSearchInputs1.setMemberContrivedKey(memberSearchPlanMember.getIdentifiers().getMemberKey());
                        dentalClaimSearchInputs1.setPteClaimsIndicator("R");

                        list.add(dentalClaimSearchInputs1);
                    } else {
                        // A plan member that isn't the current member is added once for each
                        // delegation detail whose member identifier equals the built id, ignoring
                        // case.
                        if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null) {
                            for (DelegationDetail delegationDetail : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {
                                if (delegationDetail != null && delegationDetail.getMemberIdentifier() != null && delegationDetail.getMemberIdentifier().equalsIgnoreCase(subscriberID)) {
                                    dentalClaimSearchInputs1.setMemberContrivedKey(memberSearchPlanMember.getIdentifiers().getMemberKey());
                                    dentalClaimSearchInputs1.setPteClaimsIndicator("R");
                                    list.add(dentalClaimSearchInputs1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Copies the list into the array form the request body takes; an empty list yields a
        // zero-length array.
        dentalClaimSearchInputs = new DentalClaimSearchInputs[list.size()];
        for(int i=0; i<dentalClaimSearchInputs.length; i++){
            dentalClaimSearchInputs[i] = list.get(i);
        }

        syr.setDentalClaimSearchInputs(dentalClaimSearchInputs);
        requestBody.setDentalClaimsSummaryCompositeRequest(syr);

        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    private FetchSavedDraftClaimRequest buildFetchSavedClaimRequest(String claimRecordNumber)
    {
        FetchSavedDraftClaimRequest request = new FetchSavedDraftClaimRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(buildFetchSavedClaimBody(claimRecordNumber));
        return request;
    }

    private FetchAllDraftClaimsRequest buildFetchAllDraftClaimsRequest()
    {
        FetchAllDraftClaimsRequest request = new FetchAllDraftClaimsRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(buildFetchAllDraftClaimsBody());
        return request;
    }


    /**
     * A blank record number leaves the field unset instead of setting it to the blank value.
     */
    private FetchSavedDraftClaimRequestBody buildFetchSavedClaimBody(String claimRecordNumber)
    {
        FetchSavedDraftClaimRequestBody requestBody = new FetchSavedDraftClaimRequestBody();
        if(!AppUtil.isBlank(claimRecordNumber))
        {
            requestBody.setClaimRecordNumber(claimRecordNumber);
        }
        return requestBody;
    }

    private FetchAllDraftClaimRequestBody buildFetchAllDraftClaimsBody()
    {
        FetchAllDraftClaimRequestBody requestBody = new FetchAllDraftClaimRequestBody();
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        return requestBody;
    }

    private FetchSubmittedClaimRequest buildFetchDorreNixRequest()
    {
        FetchSubmittedClaimRequest request = new FetchSubmittedClaimRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(buildFetchDorreNixBody());
        return request;
    }

    /**
     * isBtType true builds the JWT request (MES_VISION_JWT, no group id); false builds the claims
     * request (MES_VISION_CLAIMS, group id added). Both send the subscriber id and getPersonIdNum.
     */
    private VisionTokenRequest buildVisionTokenRequest(boolean isBtType) {
        VisionTokenRequest request = new VisionTokenRequest();
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        if(isBtType)
            consumer.setBusinessTransactionType("MES_VISION_JWT");
        else
            consumer.setBusinessTransactionType("MES_VISION_CLAIMS");
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        String transactionId = AppUtil.generateTransactionId();
        requestHeader.setTransactionId(transactionId);
        VisionTokenRequestBody requestBody = new VisionTokenRequestBody();
        // Fully qualified because the imported PlanMember is the dental one from dbprequests.
        com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember planMember =
                new com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember();
        planMember.setSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        planMember.setMemberId(MemberInfo.getInstance().getPersonIdNum());
        if(!isBtType)
            planMember.setGroupId(MemberInfo.getInstance().getGroupNumber());
        requestBody.setPlanMember(planMember);
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    private FetchSubmittedClaimRequestBody buildFetchDorreNixBody()
    {
        FetchSubmittedClaimRequestBody requestBody = new FetchSubmittedClaimRequestBody();
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getMemberIdentifier());
        return requestBody;
    }

    /**
     * Default Gson with no adapters; only the medical summary, vision claims and dental claims
     * replies use the custom parsers below.
     */
    private Gson buildGson()
    {
        return new GsonBuilder()
                   .create();
    }

    /**
     * Used only by fetchClaimSummary; MapdClaimsDeserializer is registered for PlanMemberClaim
     * values.
     */
    private Gson buildClaimsGson()
    {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(PlanMemberClaim.class, new MapdClaimsDeserializer());
        return gson.create();
    }

    /**
     * Used only for the dental claims summary; DentalClaimsSerializer is registered for
     * DentalClaimsResponseBody.
     */
    private Gson buildDentalGson()
    {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(DentalClaimsResponseBody.class, new DentalClaimsSerializer());
        return gson.create();
    }

    private void handleFetchSavedClaimResponse(FetchADraftClaimResponse fetchASavedDraftClaimResponse) {
        LoggerProvider.logger.debugTagged(TAG, "FetchASavedHandler response:" + fetchASavedDraftClaimResponse);
        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
        }
        handleFetchSavedClaimSuccess(fetchASavedDraftClaimResponse);
    }

    /**
     * Hides the claims screen's waiting dialog, while the draft screen passed in is the one
     * notified.
     */
    private void handleFetchAllSavedClaimsResponse(MemberSelectionCallback draftClaimsScreen, FetchAllDraftClaimResponse fetchAllDraftClaimResponse) {
        LoggerProvider.logger.debugTagged(TAG, "FetchAllSavedHandler response:" + fetchAllDraftClaimResponse);

        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
        }

        handleFetchAllSavedClaimsSuccess(fetchAllDraftClaimResponse, draftClaimsScreen);
    }


    /**
     * Only status "0" with a claim in the body acts. The single claim is wrapped in a one-element
     * java.util.ArrayList because deleteClaim casts the all_saved_claims entry to ArrayList and
     * reads index 0. Any other result leaves the screen as it is, with no dialog.
     */
    private void handleFetchSavedClaimSuccess(FetchADraftClaimResponse fetchASavedDraftClaimResponse) {
        if (fetchASavedDraftClaimResponse != null && fetchASavedDraftClaimResponse.getResponseHeader() != null && fetchASavedDraftClaimResponse.getResponseHeader().getTransactionNotification() != null &&
                fetchASavedDraftClaimResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            if ("0".equals(fetchASavedDraftClaimResponse.getResponseHeader().getTransactionNotification().getStatusCode()) && fetchASavedDraftClaimResponse.getResponseBody() != null &&
                    fetchASavedDraftClaimResponse.getResponseBody().getClaims() != null) {
                CacheManager.getInstance().put("all_saved_claims", new ArrayList<>(Arrays.asList(new DraftClaim[]{fetchASavedDraftClaimResponse.getResponseBody().getClaims()})));
                openSavedClaim(fetchASavedDraftClaimResponse.getResponseBody().getClaims());
            }
        }
    }

    /**
     * The cached list is replaced only by a non-empty "0" result; an empty list, another status or
     * a reply missing parts keeps any earlier all_saved_claims entry. The draft screen is notified
     * on every path.
     */
    private void handleFetchAllSavedClaimsSuccess(FetchAllDraftClaimResponse fetchAllDraftClaimResponse, MemberSelectionCallback draftClaimsScreen) {
        if (fetchAllDraftClaimResponse != null && fetchAllDraftClaimResponse.getResponseHeader() != null && fetchAllDraftClaimResponse.getResponseHeader().getTransactionNotification() != null &&
                fetchAllDraftClaimResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            if ("0".equals(fetchAllDraftClaimResponse.getResponseHeader().getTransactionNotification().getStatusCode()) && fetchAllDraftClaimResponse.getResponseBody() != null &&
                    fetchAllDraftClaimResponse.getResponseBody().getClaims() != null && fetchAllDraftClaimResponse.getResponseBody().getClaims().length > 0) {
                CacheManager.getInstance().put("all_saved_claims", new ArrayList<>(Arrays.asList(fetchAllDraftClaimResponse.getResponseBody().getClaims())));
            }
        } else {
            LoggerProvider.logger.infoTagged(TAG, "error is null");
        }
        draftClaimsScreen.onSelectionChanged();
    }

    /**
     * A network failure fetching one draft shows dialog variant 3, the same as the fatal case of
     * handleClaimError.
     */
    private void handleFetchSavedClaimError(VolleyError volleyError) {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
            DialogManager.getInstance().showSocErrorDialog(3, claimsScreen.requireActivity());
        }
    }

    /**
     * A network failure still notifies the draft screen, like the success and build-failure paths.
     */
    private void handleFetchAllSavedClaimsError(MemberSelectionCallback draftClaimsScreen, VolleyError volleyError) {
        LoggerProvider.logger.wtfWithThrowable(TAG, volleyError);
        if (claimsScreen != null && claimsScreen.isAdded()) {
            claimsScreen.hideWaitingDialog();
        }
        draftClaimsScreen.onSelectionChanged();
    }

    /**
     * Shared network error handler for all three dental steps: token, member search and claims
     * summary.
     */
    private void handleDentalMemberError(VolleyError error){
        LoggerProvider.logger.errorWithThrowable(TAG, error);
        showError("");
    }

    /**
     * Callback for fetchDorreNix. onSuccess receives the raw submitted-claims list from the
     * response body.
     */
    public interface DorreNixCallback {
        /**
         * Called on a build or queue exception, a network error, a non-"0" status, or a "0" reply
         * without a body.
         */
        void onFailure();

        void onSuccess(List list);
    }
}
