/*
 * Loads a vision ID card in three chained network steps: a session token, a member lookup and the
 * card blob, each skipped when its result is already stored. load starts at the token step. Each
 * success handler stores its result and moves to the next step, while any failure or non-success
 * status ends in view.showError(false). Tokens live in the session store under a per-subscriber
 * key; the member lookup and the card blob are kept in CacheManager, where the fragment also reads
 * them. Responses arrive through Volley listeners, which drop results once detach has cleared the
 * view.
 */
package mirivex.vision.idcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.idcard.MiriVexVisionIDCardResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.token.MiriVexVisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import repository.EyeMedVisionRepository;

import app.logging.LoggerProvider;

public class MiriVexVisionIDCardPresenter implements LoggerProvider, IDCardPresenter {

    /**
     * Set to null by detach and not recreated by attachView, so load must not run after detach.
     */
    private EyeMedVisionRepository repository = new EyeMedVisionRepository();
    /**
     * Set by attachView, cleared by detach; every listener checks it before handling a response.
     */
    private IDCardView view;

    // requests a token when none is stored for the subscriber, otherwise goes on with the member lookup
    private void refreshToken() {
        // The key is the literal prefix plus the subscriber identifier, e.g. subscriber S1 gives
        // mes_tokenS1; onTokenSuccess writes the same key.
        String sessionToken = AppController.getInstance().getSessionStore()
                .getValue("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        if (AppUtil.isNullOrBlank(sessionToken)) {
            repository.fetchToken(tokenListener(), errorListener());
        } else {
            loadMember();
        }
    }

    private void loadMember() {
        // A cached lookup counts only if it has a member; otherwise a fresh lookup is requested.
        MiriVexVisionMemberLookupResponse response = (MiriVexVisionMemberLookupResponse) CacheManager.getInstance().get("EYE_MED_CUSTOMER");
        if (response != null && response.getMiriVexVisionMember() != null) {
            loadIdCard();
        } else {
            repository.lookupMember(memberListener(), errorListener());
        }
    }

    /**
     * After detach, any request still in flight that completes is ignored, since view and repository are null.
     */
    @Override
    public void detach() {
        this.view = null;
        this.repository = null;
    }

    public void loadIdCard() {

        // A cached blob goes straight to the view, synchronously, so a view must be attached when
        // this is called.
        String cardBlob = (String) CacheManager.getInstance().get("EYE_MED_ID_CARD");
        if (!AppUtil.isBlank(cardBlob)) {
            view.showIdCard(cardBlob);
        } else {
            repository.requestIdCard(idCardListener(), errorListener());
        }

    }


    private Response.ErrorListener errorListener() {
        // Every Volley failure, including a lost connection, reaches onError.
        return error -> {
            if (view != null) {
                onError(error);
            }
        };
    }

    /**
     * Raw listener type: each response is cast to the type its repository call is expected to
     * deliver.
     */
    private Response.Listener tokenListener() {
        return response -> {
            if (view != null) {
                onTokenSuccess((MiriVexVisionTokenResponse) response);
            }
        };
    }


    private Response.Listener memberListener() {
        return response -> {
            if (view != null) {
                onMemberLookupSuccess((MiriVexVisionMemberLookupResponse) response);
            }
        };
    }

    private Response.Listener idCardListener() {
        return response -> {
            if (view != null) {
                onIdCardSuccess((MiriVexVisionIDCardResponse) response);
            }
        };
    }

    private void onError(VolleyError error) {
        // The error detail is not used, so every request failure shows the view's non-network
        // error variant.
        showLoadError();
    }

    private void onMemberLookupSuccess(MiriVexVisionMemberLookupResponse response) {
        logger.log(MiriVexVisionIDCardPresenter.class.getSimpleName(), "onMiriVexMemberLookupSuccessResponse-->:" + response);
        boolean success = false;
        // A member must be present before the status is checked.
        if (response != null && response.getMiriVexVisionMember() != null) {
            if (response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                    response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
                // A non-zero header status is replaced by the code of the first remark message
                // when one exists. So header 1 with remark code 0 counts as success, while header
                // 0 is accepted without looking at remarks. A missing header or status code fails.
                if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                    statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
                success = "0".equals(statusCode);
            }
        }
        if (success) {
            // Cached before loadIdCard so the fragment's getMemberLookup can build the card's
            // content description.
            CacheManager.getInstance().put("EYE_MED_CUSTOMER", response);
            loadIdCard();
        } else {
            showLoadError();
        }
    }

    private void onTokenSuccess(MiriVexVisionTokenResponse response) {
        logger.log(MiriVexVisionIDCardPresenter.class.getSimpleName(), "MiriVex JWT Token response-->: " + response);
        boolean success = false;
        // The token step also needs a response body, since the token is read from it on success;
        // the status rule is the same as for the member lookup.
        if (response != null && response.getResponseBody() != null) {
            if (response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                    response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
                if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                    statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
                success = "0".equals(statusCode);
            }
        }
        if (success) {
            // Stored under the key refreshToken checks, so later loads for the same subscriber
            // skip the token request.
            AppController.getInstance().getSessionStore()
                    .putValue("mes_token".concat(MemberInfo.getInstance().getSubscriberIdentifier()),
                            response.getResponseBody().getToken());
            loadMember();
        } else {
            showLoadError();
        }
    }

    private void onIdCardSuccess(MiriVexVisionIDCardResponse response) {
        logger.log(MiriVexVisionIDCardPresenter.class.getSimpleName(), "onMiriVexVisionIDCardSuccessResponse-->:" + response);
        boolean success = false;
        // Requires the card object in the body; the blob inside it may still be blank, which the
        // fragment shows as an error.
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getMiriVexVisionIdCard() != null) {
            if (response.getResponseHeader() != null && response.getResponseHeader().getTransactionNotification() != null &&
                    response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
                if (!"0".equalsIgnoreCase(statusCode) && response.getResponseHeader().getTransactionNotification().getRemarks() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0 &&
                        response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0] != null) {
                    statusCode = response.getResponseHeader().getTransactionNotification().getRemarks().getMessages()[0].getCode();
                }
                success = "0".equals(statusCode);
            }
        }
        if (success) {
            // Cached first, so the fragment's onTabShown can show the card again without a
            // request.
            CacheManager.getInstance().put("EYE_MED_ID_CARD",
                    response.getResponseBody().getMiriVexVisionIdCard().getMiriVexVisionIdCardBlob());
            view.showIdCard(response.getResponseBody().getMiriVexVisionIdCard().getMiriVexVisionIdCardBlob());
        } else {
            showLoadError();
        }
    }

    @Override
    public void attachView(IDCardView view) {
        this.view = view;
    }

    @Override
    public void load() {
        // Always starts at the token check; steps whose results are cached are skipped inside the
        // chain.
        refreshToken();
    }

    @Override
    public MiriVexVisionMemberLookupResponse getMemberLookup() {
        // Null until a member lookup has been cached under this key.
        return (MiriVexVisionMemberLookupResponse) CacheManager.getInstance().get("EYE_MED_CUSTOMER");
    }


    /**
     * Requires an attached view; the listeners call this only after checking view.
     */
    public void showLoadError() {
        view.showError(false);
    }
}
