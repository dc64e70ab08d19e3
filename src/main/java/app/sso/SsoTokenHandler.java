/*
 * Fetches a single sign-on token from the member service and then opens an external page with it.
 * If anything fails, it opens the same page without a token. Each public request method stores its
 * destination in the singleton's shared targetPage and sessionKey fields. It then posts a
 * Gson-built request to one drop-off endpoint, with a response listener and an error listener
 * chosen for that destination. Each response listener hands the reply to a matching handle method,
 * which passes the authentication reference identifier on only when the status code is "0" and
 * passes null otherwise. Most callbacks read the fields when they run rather than when the request
 * is sent, so a second request started before the first reply arrives changes what the first
 * callback opens.
 */
package app.sso;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.SSOTokenRequest;
import com.zalderen.bsca.cem.data.model.request.TCESSORequest;
import com.zalderen.bsca.cem.data.model.response.SSOTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Kept as a singleton so that the request methods and the callbacks they register share one pair
 * of targetPage and sessionKey fields.
 */
public class SsoTokenHandler extends RequestFactory implements LoggerProvider {

    /**
     * Tag passed to each tagged log call in this class, except the debug lines that log the URL
     * under "URL".
     */
    private static final String TAG = "p";

    /**
     * Null until the first getInstance call creates it.
     */
    private static SsoTokenHandler instance = null;

    /**
     * Set by every request method except requestMiriVexSso. Handlers and error listeners read it
     * when their callback runs, so it is assigned before the request is queued.
     */
    private String targetPage;
    /**
     * Written only by the TCE, MiriVex and navigate requests. The billing, benefits, drop-off and
     * SSO page requests leave the value from the previous call in place.
     */
    private String sessionKey;

    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private SsoTokenHandler() {
    }

    /**
     * Synchronized on the class so that two threads calling at the same time cannot each create an
     * instance and end up with separate copies of the fields.
     */
    public static synchronized SsoTokenHandler getInstance() {
        if (instance == null) {
            instance = new SsoTokenHandler();
        }
        return instance;
    }

    /**
     * Unlike the other methods, its success listener captures targetPage as a parameter, so a
     * later call cannot change the page this reply opens. errorListenerSso and reportInitError
     * still read the field.
     */
    public void requestSsoTokenForPage(Activity context, String targetPage, SSOTokenRequest ssoTokenRequest) {
        try {
            this.targetPage = targetPage;
            // Every request method posts to this same path. Only the body type and the listeners
            // differ.
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<SSOTokenRequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<SSOTokenRequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    ssoTokenRequest,
                    SSOTokenRequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), responseListenerSso(targetPage, context), errorListenerSso(context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            // Turns off Volley's response cache, so each call reaches the server and gets a fresh
            // token rather than a stored reply.
            jsObjRequest.setShouldCache(false);
            // The request is queued asynchronously, so this method returns before any listener
            // runs.
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            // Any exception while building or queueing the request still opens the page, just
            // without a token.
            reportInitError(context, e);
        }
    }

    /**
     * A reply goes to handleDropOffResponse, which opens the page through openSsoWithResource with
     * sessionKey. A queueing failure or Volley error goes to reportTokenServiceError, which also
     * records a "Token Service Error" analytics event.
     */
    public void requestTceSso(Activity context, TCESSORequest TCESSORequest, String sessionKey, String targetPage) {
        try {
            this.sessionKey = sessionKey;
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<TCESSORequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<TCESSORequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    TCESSORequest,
                    TCESSORequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), tceResponseListener(context), tceErrorListener(context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            reportTokenServiceError(context, e);
        }
    }

    /**
     * Sends the same request as requestTceSso but uses the legacy listeners. Failures are reported
     * as a myStrength drop-off failure, and an exception inside the reply handler goes straight to
     * reportDropOffError instead of navigateOnError.
     */
    public void requestTceSsoLegacy(Activity context, TCESSORequest TCESSORequest, String sessionKey, String targetPage) {
        try {
            this.sessionKey = sessionKey;
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<TCESSORequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<TCESSORequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    TCESSORequest,
                    TCESSORequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), tceLegacyResponseListener(context), tceLegacyErrorListener(context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            reportDropOffError(context, e);
        }
    }

    /**
     * Sets only sessionKey. The MiriVex handlers never read targetPage.
     */
    public void requestMiriVexSso(Activity context, TCESSORequest TCESSORequest, String sessionKey) {
        // A reply is handled by handleMiriVexResponse, which opens the provider link with
        // sessionKey and the token, or with null when the reply is not a success.
        try {
            this.sessionKey = sessionKey;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<TCESSORequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<TCESSORequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    TCESSORequest,
                    TCESSORequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), miriVexResponseListener(context), miriVexErrorListener(context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            // The fallback still opens the provider link with sessionKey and also records a
            // MiriVex token error event.
            reportMiriVexError(context, e);
        }
    }

    /**
     * A successful reply opens the SSO portal with the token and ignores targetPage. targetPage is
     * used only by the error path: billingErrorListener(true) passes it to openSsoLink unchanged,
     * while the catch below maps it through buildPageUrl.
     */
    public void requestBillingSso(Activity context, String targetPage, SSOTokenRequest ssoTokenRequest) {
        try {
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<SSOTokenRequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<SSOTokenRequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    ssoTokenRequest,
                    SSOTokenRequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), billingResponseListener(context), billingErrorListener(true, context),
                    createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            // The analytics event is recorded before the fallback, so the failure is counted even
            // if opening the link then throws.
            AnalyticsTracker.getInstance().trackExternalLink(context, "Form Error", "Billing", "Pridalia Drop Off Service Failure");
            reportBillingError(context, e);
        }
    }

    /**
     * Sends the same body type as billing, but the reply goes to handleBillingDropOffResponse.
     * Errors go to billingErrorListener(false), which maps targetPage through buildPageUrl and
     * records no analytics event.
     */
    public void requestBenefitsSso(Activity context, String targetPage, SSOTokenRequest ssoTokenRequest) {
        try {
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<SSOTokenRequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<SSOTokenRequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    ssoTokenRequest,
                    SSOTokenRequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), billingDropOffResponseListener(context),
                    billingErrorListener(false, context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            // Needs a non-null targetPage, because buildPageUrl switches on it and a switch on a
            // null String throws NullPointerException.
            reportBillingError(context, e);
        }
    }

    /**
     * Both the reply and the error end in openSsoHomePage with targetPage, carrying a token only
     * when the status is "0".
     */
    public void requestDropOffSso(Activity context, String targetPage, SSOTokenRequest ssoTokenRequest) {
        try {
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<SSOTokenRequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<SSOTokenRequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    ssoTokenRequest,
                    SSOTokenRequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), dropOffV2ResponseListener(context),
                    dropOffV2ErrorListener(context), createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            reportDropOffV2Error(context, e);
        }
    }

    /**
     * The reply goes to handleLoginResponse. Every failure path ends in openSsoWithTarget with
     * sessionKey and targetPage and no token.
     */
    public void requestNavigateSso(Activity context, TCESSORequest TCESSORequest, String sessionKey, String targetPage) {
        try {
            this.sessionKey = sessionKey;
            this.targetPage = targetPage;
            String urlValue = serverUrl("sso/attributes/dropoff/v2");
            logger.debugTagged("URL", urlValue);
            GsonObjectRequest<TCESSORequest, SSOTokenResponse> jsObjRequest = new GsonObjectRequest<TCESSORequest, SSOTokenResponse>(Request.Method.POST, urlValue,
                    TCESSORequest,
                    TCESSORequest.class, SSOTokenResponse.class, memberConsumerJsonHeaders(), profileResponseListener(context), profileErrorListener(context),
                    createGson());
            logger.infoTagged(TAG, "Before SsoTokenHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            jsObjRequest.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            navigateOnError(context, e);
        }
    }

    /**
     * Creates a Gson with default settings for each request. Default Gson maps JSON keys to the
     * model classes' field names as written.
     */
    private Gson createGson() {

        return new GsonBuilder().create();
    }

    // Maps a page key to its path on the member portal.
    private String buildPageUrl(String pageName) {
        // Keys with no case fall through unchanged. For example, "claims" becomes "claimsummary",
        // but an unknown key "x" is appended as is. Several cases, such as "home" and "benefits",
        // map to the same text, so they behave like the default. A null key throws
        // NullPointerException here.
        switch (pageName) {
            case "changePCP":
                pageName = "changepcp";
                break;
            case "dentalBenefits":
                pageName = "benefits/dental";
                break;
            case "billAndPay":
                pageName = "billing-payment";
                break;
            case "pharmacyBenefits":
                pageName = "benefits/pharmacy";
                break;
            case "visionBenefits":
                pageName = "benefits/vision";
                break;
            case "benefits":
                pageName = "benefits";
                break;
            case "myProfile":
                pageName = "my-profile";
                break;
            case "claims":
                pageName = "claimsummary";
                break;
            case "familyAccess":
                pageName = "family-access";
                break;
            case "fad&searchType=2&targetLandingPage=search":
                pageName = "sso?fad&searchType=2&targetLandingPage=search";
                break;
            case "home":
                pageName = "home";
                break;
            case "wellness/drugs/formulary":
                pageName = "wellness/drugs/formulary";
                break;
        }
        // The base URL and the path are joined with no separator added between them.
        return ApiUrls.getMemberConnectUrl() + pageName;
    }

    /**
     * Fallback for requestSsoTokenForPage. It opens the custom tab for the current targetPage
     * field with no token, then logs the exception.
     */
    private void reportInitError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoCustomTab(context, null, targetPage);
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Used both for exceptions while queueing and for Volley errors; the error listener can pass a
     * VolleyError here because VolleyError is an Exception.
     */
    private void reportTokenServiceError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(), "Form Error", "Heal", "Token Service Error");
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Opens the same fallback as reportTokenServiceError. Only the analytics labels differ.
     */
    private void reportDropOffError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(), "Form Error", "myStrength", "myStrength Drop Off Service Failure");
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Fallback for the navigate flow. It is also called from the catch blocks of
     * handleLoginResponse and handleDropOffResponse, so those exceptions reopen through
     * openSsoWithTarget.
     */
    private void navigateOnError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoWithTarget(context, sessionKey, null, targetPage);
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Fallback for billing and benefits queueing failures. It opens the full member connect URL
     * that buildPageUrl builds from targetPage.
     */
    private void reportBillingError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoLink(context, null, buildPageUrl(targetPage));
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Opens the provider link with sessionKey and no token. The analytics call gets the
     * application context rather than the activity.
     */
    private void reportMiriVexError(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openProviderLink(context, sessionKey, null);
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(), "Form Error", "MiriVex", "Token Service Error");
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Fallback for requestDropOffSso. It opens the home page route for targetPage with no token.
     */
    private void reportDropOffV2Error(Activity context, Exception e) {
        ExternalLinkOpener.getInstance().openSsoHomePage(context, null, targetPage);
        logger.debugWithThrowable(TAG, e);
    }

    /**
     * Counts as success only if every link from the header through the status code and the body's
     * identifier is non-null and the status equals "0". For example, a reply with status "1" and
     * an identifier present still opens targetPage with null. This method uses its targetPage
     * parameter, not the field.
     */
    private void handleSsoResponse(SSOTokenResponse ssoTokenResponse, String targetPage, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                // Calls equals on the constant, so a status other than "0" takes the else branch
                // without throwing.
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoCustomTab(context, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoCustomTab(context, null, targetPage);
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoCustomTab(context, null, targetPage);
            }
        } catch (Exception e) {
            ExternalLinkOpener.getInstance().openSsoCustomTab(context, null, targetPage);
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Reads sessionKey and targetPage from the fields at callback time; requestNavigateSso sets
     * both.
     */
    private void handleLoginResponse(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoWithTarget(context, sessionKey, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoWithTarget(context, sessionKey, null, targetPage);
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoWithTarget(context, sessionKey, null, targetPage);
            }
        } catch (Exception e) {
            navigateOnError(context, e);
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Applies the same success test as handleSsoResponse, but opens the provider link keyed by
     * sessionKey and never reads targetPage.
     */
    private void handleMiriVexResponse(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openProviderLink(context, sessionKey, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier());
                } else {
                    ExternalLinkOpener.getInstance().openProviderLink(context, sessionKey, null);
                }
            } else {
                ExternalLinkOpener.getInstance().openProviderLink(context, sessionKey, null);
            }
        } catch (Exception e) {
            reportMiriVexError(context, e);
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * The status code is not in the null check here. A null status still reaches the else branch,
     * because "0".equals(null) is false.
     */
    private void handleDropOffV2Response(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoHomePage(context, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoHomePage(context, null, targetPage);
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoHomePage(context, null, targetPage);
            }
        } catch (Exception e) {
            ExternalLinkOpener.getInstance().openSsoHomePage(context, null, targetPage);
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Opens the portal without a page. Every non-success path records the billing drop-off failure
     * event; in the catch, the event is recorded after the portal call and the log.
     */
    private void handleBillingResponse(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoPortal(context, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier());
                } else {
                    ExternalLinkOpener.getInstance().openSsoPortal(context, null);
                    AnalyticsTracker.getInstance().trackExternalLink(context, "Form Error", "Billing", "Pridalia Drop Off Service Failure");
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoPortal(context, null);
                AnalyticsTracker.getInstance().trackExternalLink(context, "Form Error", "Billing", "Pridalia Drop Off Service Failure");
            }
        } catch (Exception e) {
            ExternalLinkOpener.getInstance().openSsoPortal(context, null);
            logger.debugWithThrowable(TAG, e);
            AnalyticsTracker.getInstance().trackExternalLink(context, "Form Error", "Billing", "Pridalia Drop Off Service Failure");
        }
    }

    /**
     * On status "0", targetPage goes to openSsoLink as given. Every fallback passes
     * buildPageUrl(targetPage) instead, which is the full member connect URL. A null status code
     * takes the else branch, as in handleDropOffV2Response.
     */
    private void handleBillingDropOffResponse(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoLink(context, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoLink(context, null, buildPageUrl(targetPage));
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoLink(context, null, buildPageUrl(targetPage));
            }
        } catch (Exception e) {
            ExternalLinkOpener.getInstance().openSsoLink(context, null, buildPageUrl(targetPage));
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Used by requestTceSso. An exception here goes to navigateOnError, which reopens with
     * openSsoWithTarget rather than openSsoWithResource.
     */
    private void handleDropOffResponse(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
            }
        } catch (Exception e) {
            navigateOnError(context, e);
            logger.debugWithThrowable(TAG, e);
        }
    }

    /**
     * Has the same success and failure paths as handleDropOffResponse; only the catch differs. It
     * sends the exception to reportDropOffError, which reopens through openSsoWithResource and
     * records the myStrength event.
     */
    private void handleDropOffResponseSafe(SSOTokenResponse ssoTokenResponse, Activity context) {
        try {
            if (null != ssoTokenResponse && null != ssoTokenResponse.getResponseHeader() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification() && null != ssoTokenResponse.getResponseBody() && null != ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier() && null != ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
                logger.infoTagged(TAG, "ssoTokenResponse-->:" + ssoTokenResponse.getResponseHeader());
                if ("0".equals(ssoTokenResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, ssoTokenResponse.getResponseBody().getAutheticationReferenceIdentifier(), targetPage);
                } else {
                    ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
                }
            } else {
                ExternalLinkOpener.getInstance().openSsoWithResource(context, sessionKey, null, targetPage);
            }
        } catch (Exception e) {
            reportDropOffError(context, e);
        }
    }

    /**
     * Reads targetPage from the field when the error arrives, not the value that
     * responseListenerSso captured.
     */
    private Response.ErrorListener errorListenerSso(final Activity context) {
        return error -> {
            logSsoError(error);
            ExternalLinkOpener.getInstance().openSsoCustomTab(context, null, targetPage);
        };
    }

    /**
     * Shared by every error listener. It logs the error and the time the callback ran.
     */
    private void logSsoError(VolleyError error) {
        logger.debugTagged(TAG, "ssoTokenResponse-->:" + error);
        logger.infoTagged(TAG, "After SsoTokenHandler service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    /**
     * Uses a raw Listener, so the response arrives as Object and is cast. A reply that is not an
     * SSOTokenResponse would throw ClassCastException here, outside the handler's try block.
     */
    private Response.Listener responseListenerSso(final String targetPage, final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleSsoResponse((SSOTokenResponse) response, targetPage, context);
        };
    }

    /**
     * Logs the response's toString and the time it arrived.
     */
    private void logSsoResponse(SSOTokenResponse response) {
        logger.debugTagged(TAG, "ssoTokenResponse-->:" + response);
        logger.infoTagged(TAG, "After SsoTokenHandler service response End-->:" + AppUtil.getCurrentTimestamp());
    }

    /**
     * With useFallback true (the billing path), it records the failure event and opens targetPage
     * unchanged. With false (the benefits path), it opens the buildPageUrl result and records no
     * event.
     */
    private Response.ErrorListener billingErrorListener(final boolean useFallback, final Activity context) {
        return error -> {
            logSsoError(error);
            if (useFallback) {
                AnalyticsTracker.getInstance().trackExternalLink(context, "Form Error", "Billing", "Pridalia Drop Off Service Failure");
                ExternalLinkOpener.getInstance().openSsoLink(context, null, targetPage);
            } else {
                ExternalLinkOpener.getInstance().openSsoLink(context, null, buildPageUrl(targetPage));
            }
        };
    }

    /**
     * Passes the VolleyError as the Exception argument, so reportMiriVexError logs it as a
     * throwable.
     */
    private Response.ErrorListener miriVexErrorListener(final Activity context) {
        return error -> {
            logSsoError(error);
            reportMiriVexError(context, error);
        };
    }

    private Response.Listener miriVexResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleMiriVexResponse((SSOTokenResponse) response, context);
        };
    }

    private Response.Listener billingResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleBillingResponse((SSOTokenResponse) response, context);
        };
    }

    /**
     * Paired with requestDropOffSso.
     */
    private Response.Listener dropOffV2ResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleDropOffV2Response((SSOTokenResponse) response, context);
        };
    }

    /**
     * Opens the same destination as reportDropOffV2Error but does not log a throwable.
     */
    private Response.ErrorListener dropOffV2ErrorListener(final Activity context) {
        return error -> {
            logSsoError(error);
            ExternalLinkOpener.getInstance().openSsoHomePage(context, null, targetPage);
        };
    }

    /**
     * Paired with requestBenefitsSso.
     */
    private Response.Listener billingDropOffResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleBillingDropOffResponse((SSOTokenResponse) response, context);
        };
    }

    /**
     * Paired with requestNavigateSso. navigateOnError logs the VolleyError as a throwable after
     * logSsoError logs it.
     */
    private Response.ErrorListener profileErrorListener(final Activity context) {
        return error -> {
            logSsoError(error);
            navigateOnError(context, error);
        };
    }

    /**
     * Sends navigate replies to handleLoginResponse.
     */
    private Response.Listener profileResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleLoginResponse((SSOTokenResponse) response, context);
        };
    }

    /**
     * Paired with requestTceSso.
     */
    private Response.ErrorListener tceErrorListener(final Activity context) {
        return error -> {
            logSsoError(error);
            reportTokenServiceError(context, error);
        };
    }

    /**
     * Paired with requestTceSsoLegacy.
     */
    private Response.ErrorListener tceLegacyErrorListener(final Activity context) {
        return error -> {
            logSsoError(error);
            reportDropOffError(context, error);
        };
    }

    /**
     * Sends TCE replies to handleDropOffResponse, whose catch reopens through navigateOnError.
     */
    private Response.Listener tceResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleDropOffResponse((SSOTokenResponse) response, context);
        };
    }

    /**
     * Sends legacy TCE replies to handleDropOffResponseSafe, whose catch reopens through
     * reportDropOffError.
     */
    private Response.Listener tceLegacyResponseListener(final Activity context) {
        return (Object response) -> {
            logSsoResponse((SSOTokenResponse) response);
            handleDropOffResponseSafe((SSOTokenResponse) response, context);
        };
    }

}
