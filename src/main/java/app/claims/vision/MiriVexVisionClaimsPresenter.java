/*
 * Drives the vision-claims load as a chain of network steps, where each success handler starts the
 * next one. The chain uses a stored session token or requests one, then a cached or fetched member
 * lookup, then cached or fetched claims, and ends in showClaims, showEmpty or showError on the
 * attached view. The member lookup and claims responses are shared through CacheManager under
 * fixed keys. The token is kept in the session store under a key built from the subscriber
 * identifier. Each handler accepts a response only when its status code, or the first remark's
 * code for a non-zero status, equals "0". attachView must run before loadClaims, because the
 * cached-claims path calls the view without a null check.
 */
package app.claims.vision;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.token.MiriVexVisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import repository.EyeMedVisionRepository;

import app.logging.LoggerProvider;

/**
 * Presenter for the MiriVex vision-claims flow: token, member lookup, then claims fetch,
 * with the member lookup and claims responses cached.
 */

public class MiriVexVisionClaimsPresenter implements MiriVexVisionPresenterContract, LoggerProvider {

    /**
     * Set by attachView and cleared by detachView; the response handlers check it for null, but
     * loadCachedClaims does not.
     */
    private MiriVexVisionClaimsView view;
    /**
     * Created with the presenter. detachView nulls it and attachView does not recreate it, so
     * requests can only be issued before detachView.
     */
    private EyeMedVisionRepository interactor = new EyeMedVisionRepository();

    /**
     * Fetches the MiriVex token unless one is stored for the subscriber, then continues with the
     * member lookup.
     */
    public void loadClaimsWithToken() {
        // The key appends the subscriber identifier to the prefix, so each subscriber has a
        // separate stored token; a blank value counts as no token.
        String mesToken = AppController.getInstance().getSessionStore().getString("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        if (AppUtil.isNullOrBlank(mesToken)) {
            interactor.fetchToken(createTokenListener(), createErrorListener());
        } else {
            loadCustomer();
        }
    }

    /**
     * Uses the cached MiriVex member-lookup response when present, else performs the member lookup.
     */
    public void loadCustomer() {
        // The member lookup is reused only when the cached object also has a member; a cached
        // response without one triggers a fresh lookup.
        MiriVexVisionMemberLookupResponse cachedResponse = (MiriVexVisionMemberLookupResponse) CacheManager.getInstance().get("EYE_MED_CUSTOMER");
        if (cachedResponse != null && cachedResponse.getMiriVexVisionMember() != null) {
            loadCachedClaims();
        } else {
            interactor.lookupMember(createMemberListener(), createErrorListener());
        }
    }

    /**
     * Delivers the cached claims when the cached response has members, else fetches the claims.
     */
    public void loadCachedClaims() {
        MiriVexVisionClaimsResponse cachedClaims = (MiriVexVisionClaimsResponse) CacheManager.getInstance().get("EYE_MED_CLAIMS");
        // Cached claims count as present only when the body and its member list are non-null, so
        // an entry set to null by clearClaims falls through to a fetch.
        if (cachedClaims != null && cachedClaims.getResponseBody() != null && cachedClaims.getResponseBody().getVisionClaimsMembers() != null) {
            view.showClaims(cachedClaims.getResponseBody().getAllVisionClaims());
        } else {
            interactor.fetchClaims(createClaimsListener(), createErrorListener());
        }
    }

    /** Drops the cached claims so the next flow re-fetches fresh data. */
    @Override
    public void clearClaims() {
        // Only the claims entry is dropped. The member lookup stays cached, so a following
        // loadClaims with a stored token goes straight to fetching claims.
        CacheManager.getInstance().put("EYE_MED_CLAIMS", null);
    }

    /** Binds the view this presenter talks back to. */
    @Override
    public void attachView(MiriVexVisionClaimsView view) {
        this.view = view;
    }

    @Override
    public void loadClaims() {
        loadClaimsWithToken();
    }

    /** Releases the bound view/interactor to avoid leaking the fragment. */
    @Override
    public void detachView() {
        view = null;
        interactor = null;
    }

    /**
     * Method-reference listeners handed to the repository; each fetch call gets its own success
     * listener and a fresh error listener.
     */
    private Response.Listener<MiriVexVisionTokenResponse> createTokenListener() {
        return this::onTokenSuccess;
    }

    private Response.Listener<MiriVexVisionMemberLookupResponse> createMemberListener() {
        return this::onMemberLookupSuccess;
    }

    private Response.Listener<MiriVexVisionClaimsResponse> createClaimsListener() {
        return this::onClaimsSuccess;
    }

    private Response.ErrorListener createErrorListener() {
        return this::onRequestError;
    }

    // Stores the token for the subscriber and continues with the member lookup.
    private void onTokenSuccess(MiriVexVisionTokenResponse response) {
        LoggerProvider.logger.debugTagged("MiriVexVisionClaimsPresenter", "MiriVex JWT Token response-->: " + response);
        // Every link down to the status code must be non-null, otherwise the handler falls through
        // to showError. The body must be present too, because its token is stored on success.
        if (response != null && response.getResponseBody() != null && response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null && response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
            // A non-zero status code defers to the first remark message's code, when present.
            if ("0".equals(!"0".equalsIgnoreCase(statusCode)
                    && response.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                    && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                    && response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                    ? response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
                    : statusCode)) {
                // Reached for status "0" whatever the remarks, or for status "5" whose first
                // remark message has code "0". Status "5" with no remarks compares "5" with "0"
                // and goes to showError.
                AppController.getInstance().getSessionStore().putString("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response.getResponseBody().getToken());
                loadCustomer();
                // The return skips the showError below, which every rejected branch reaches.
                return;
            }
        }
        showError();
    }

    // Caches the member lookup and continues with the claims.
    private void onMemberLookupSuccess(MiriVexVisionMemberLookupResponse memberLookupResponse) {
        LoggerProvider.logger.debugTagged("MiriVexVisionClaimsPresenter", "onMiriVexMemberLookupSuccessResponse-->:" + memberLookupResponse);
            // The lookup must carry a member and a full header chain; a response missing either
            // shows the error state.
            if (memberLookupResponse != null && memberLookupResponse.getMiriVexVisionMember() != null && memberLookupResponse.getResponseHeader() != null && memberLookupResponse.getResponseHeader().getTransactionNotification() != null && memberLookupResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                String statusCode = memberLookupResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                // Same status rule as the token handler: a non-zero status is replaced by the
                // first remark message's code when one exists, and only a resulting "0" is
                // accepted.
                if ("0".equals(!"0".equalsIgnoreCase(statusCode)
                        && memberLookupResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                        && memberLookupResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                        && memberLookupResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                        && memberLookupResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                        ? memberLookupResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
                        : statusCode)) {
                    // Caching before loadCachedClaims lets later loadCustomer calls skip the
                    // lookup.
                    CacheManager.getInstance().put("EYE_MED_CUSTOMER", memberLookupResponse);
                    loadCachedClaims();
                    return;
                }
            }
        showError();
    }

    // Caches and delivers the claims; any other response shows the empty state.
    private void onClaimsSuccess(MiriVexVisionClaimsResponse claimsResponse) {
        LoggerProvider.logger.debugTagged("MiriVexVisionClaimsPresenter", "onMiriVexMemberLookupSuccessResponse-->:" + claimsResponse);
        // Unlike the token and member steps, a rejected or incomplete claims response leads to
        // showEmpty, not showError.
        if (claimsResponse != null && claimsResponse.getResponseBody() != null && claimsResponse.getResponseBody().getAllVisionClaims() != null && claimsResponse.getResponseHeader() != null && claimsResponse.getResponseHeader().getTransactionNotification() != null && claimsResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
            String statusCode = claimsResponse.getResponseHeader().getTransactionNotification().getStatusCode();
            if ("0".equals(!"0".equalsIgnoreCase(statusCode)
                    && claimsResponse.getResponseHeader().getTransactionNotification().getRemarks() != null
                    && claimsResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null
                    && claimsResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0
                    && claimsResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null
                    ? claimsResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode()
                    : statusCode)) {
                // Cached even when no view is attached, so a later loadCachedClaims can deliver
                // it, provided its member list is set.
                CacheManager.getInstance().put("EYE_MED_CLAIMS", claimsResponse);
                if (view != null) {
                    view.showClaims(claimsResponse.getResponseBody().getAllVisionClaims());
                }
                return;
            }
        }
        showEmpty();
    }

    // Request failures show the error state.
    private void onRequestError(VolleyError error) {
        // The Volley error details are not inspected; every request failure in the chain maps to
        // the same error state.
        showError();
    }

    /**
     * Both state helpers do nothing while no view is attached, so responses that arrive after
     * detachView have no visible effect.
     */
    public void showEmpty() {
        if (view != null) {
            view.showEmpty();
        }
    }

    public void showError() {
        if (view != null) {
            view.showError();
        }
    }

}
