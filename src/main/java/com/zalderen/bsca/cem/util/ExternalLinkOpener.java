package com.zalderen.bsca.cem.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.SSORequestParameter;
import com.zalderen.bsca.cem.data.model.request.SSORequestParameters;
import com.zalderen.bsca.cem.data.model.request.SSOTokenRequest;
import com.zalderen.bsca.cem.data.model.request.SSOTokenRequestBody;
import com.zalderen.bsca.cem.data.model.request.TCERequestParameter;
import com.zalderen.bsca.cem.data.model.request.TCESSORequest;
import com.zalderen.bsca.cem.data.model.request.TCESSORequestBody;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.sso.SsoTokenHandler;

/**
 * Opens web pages outside the app with the member signed in. A request asks the secure service
 * for a one-time SSO token (SsoTokenHandler); its reply comes back to one of the open methods,
 * which open the page in a custom tab with the token as the REF parameter, or without it when no
 * token came. Pages of the member portal are named by their path ("changePCP", "billAndPay");
 * partner sites go through their Ping start-SSO address, kept in the session under a key while
 * the token is fetched.
 */
public class ExternalLinkOpener implements LoggerProvider {

    private static final String TAG = "ExternalLinkOpener";
    private static final String PARTNER_URL_KEY = "SSO_PARTNER_URL";

    private Dialog pendingDialog;

    private ExternalLinkOpener() {
    }

    public static ExternalLinkOpener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // ---------------------------------------------------------------- token requests

    private static SSOTokenRequest tokenRequest(String targetPage, String subTarget) {
        SSOTokenRequestBody body = new SSOTokenRequestBody();
        body.setRequestingPlatform("MOBILE");
        body.setTargetPlatform(targetPage);
        body.setIdentityProviderAdapterName(EnvironmentConfig.getInstance().getIdentityProviderAdapterName());
        if (!AppUtil.isBlank(subTarget)) {
            SSORequestParameters parameter = new SSORequestParameters();
            parameter.setParameterName("targetLandingPage");
            parameter.setParameterValue(subTarget);
            SSORequestParameter parameters = new SSORequestParameter();
            parameters.setSsoRequestParameters(new SSORequestParameters[]{parameter});
            body.setSsoRequestParameter(parameters);
        }
        SSOTokenRequest request = new SSOTokenRequest();
        request.setRequestHeader(AppUtil.buildRequestHeader());
        request.getRequestHeader().getConsumer().setBusinessTransactionType("SSO");
        request.setRequestBody(body);
        return request;
    }

    private static TCESSORequest partnerRequest(String partnerUrl, String targetResource) {
        TCESSORequestBody body = new TCESSORequestBody();
        body.setRequestingPlatform("MOBILE");
        body.setTargetPlatform(targetResource);
        body.setIdentityProviderAdapterName(EnvironmentConfig.getInstance().getIdentityProviderAdapterName());
        body.setSsoRequestParameter(new TCERequestParameter());
        TCESSORequest request = new TCESSORequest();
        request.setRequestHeader(AppUtil.buildRequestHeader());
        request.getRequestHeader().getConsumer().setBusinessTransactionType("SSO");
        request.setRequestBody(body);
        AppController.getInstance().getSessionStore().putValue(PARTNER_URL_KEY, partnerUrl);
        return request;
    }

    /**
     * A portal page, tracked under the page name: the token is fetched, then the page opens.
     */
    public void openSsoLinkWithContext(Activity activity, Context context, String targetPage, String pageName) {
        if (!AppUtil.isBlank(pageName)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "External Links", "External Link Clicks", pageName);
        }
        SsoTokenHandler.getInstance().requestSsoTokenForPage(activity, targetPage, tokenRequest(targetPage, null));
    }

    public void openSsoLink(Activity activity, Context context, String targetPage, String pageName) {
        openSsoLinkWithContext(activity, context, targetPage, pageName);
    }

    public void launchSso(Activity activity, Context context, String targetPage, String pageName) {
        openSsoLinkWithContext(activity, context, targetPage, pageName);
    }

    /**
     * A portal address; the loading dialog stays until the page opens.
     */
    public void launchSsoUrl(Activity activity, String url, Dialog dialog) {
        pendingDialog = dialog;
        SsoTokenHandler.getInstance().requestSsoTokenForPage(activity, url, tokenRequest(url, null));
    }

    /**
     * The billing portal page and its landing section, tracked under the page name.
     */
    public void openExternalLink(Activity activity, String targetPage, String landingPage, String pageName, Dialog dialog) {
        pendingDialog = dialog;
        AnalyticsTracker.getInstance().trackExternalLink(activity, "External Links", "External Link Clicks", pageName);
        SsoTokenHandler.getInstance().requestBillingSso(activity, targetPage, tokenRequest(targetPage, landingPage));
    }

    /**
     * The payment page of the billing portal for a bill (pridaliaId is the bill's payment id),
     * tracked under the page name.
     */
    public void openPaymentPage(Activity activity, String pridaliaId, String landingPage, String pageName, Dialog dialog) {
        logger.d(TAG, "payment page for " + pridaliaId);
        openExternalLink(activity, "billAndPay", landingPage, pageName, dialog);
    }

    /**
     * A link the member confirmed leaving the app for: an absolute http(s) address opens as it
     * is; a portal page name is opened signed in (SSO token).
     */
    public void openExternalLink(Activity activity, String url, Dialog dialog) {
        pendingDialog = dialog;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            open(activity, url);
        } else {
            launchSsoUrl(activity, url, dialog);
        }
    }

    /**
     * A portal address opened signed in; the loading dialog stays until the page opens.
     */
    public void openSsoLink(Activity activity, String url, Dialog dialog) {
        launchSsoUrl(activity, url, dialog);
    }

    /**
     * A partner site signed in through its Ping start-SSO address, landing on the target.
     */
    public void requestHealthSparqSso(Activity activity, String partnerUrl, String targetResource, Dialog dialog) {
        pendingDialog = dialog;
        SsoTokenHandler.getInstance().requestTceSso(activity, partnerRequest(partnerUrl, targetResource), PARTNER_URL_KEY, targetResource);
    }

    public void requestVspSso(Activity activity, String partnerUrl, String targetResource, Dialog dialog) {
        requestHealthSparqSso(activity, partnerUrl, targetResource, dialog);
    }

    public void requestMyStrengthSso(Activity activity, String partnerUrl, String targetResource, Dialog dialog) {
        pendingDialog = dialog;
        SsoTokenHandler.getInstance().requestTceSsoLegacy(activity, partnerRequest(partnerUrl, targetResource), PARTNER_URL_KEY, targetResource);
    }

    /**
     * The vision provider search, signed in through its Ping start-SSO address.
     */
    public void requestFindDoctorSso(Activity activity, String partnerUrl, Dialog dialog) {
        pendingDialog = dialog;
        SsoTokenHandler.getInstance().requestMiriVexSso(activity, partnerRequest(partnerUrl, null), PARTNER_URL_KEY);
    }

    // ---------------------------------------------------------------- opening with the token

    private static String withToken(String url, String token) {
        if (AppUtil.isBlank(token)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "REF=" + Uri.encode(token);
    }

    private static String portalUrl(String targetPage) {
        if (AppUtil.isBlank(targetPage)) {
            return ApiUrls.getMemberConnectUrl();
        }
        if (targetPage.startsWith("http")) {
            return targetPage;
        }
        return ApiUrls.getMemberConnectUrl() + (targetPage.startsWith("/") ? "" : "/") + targetPage;
    }

    /**
     * The partner's start-SSO address kept under the session key, with the target resource.
     */
    private static String partnerUrl(String sessionKey, String targetResource) {
        String start = AppController.getInstance().getSessionStore().getValue(sessionKey);
        if (AppUtil.isBlank(start)) {
            return portalUrl(targetResource);
        }
        if (AppUtil.isBlank(targetResource)) {
            return start;
        }
        return start + (start.contains("?") ? "&" : "?") + "TargetResource=" + Uri.encode(targetResource);
    }

    private void open(Activity activity, String url) {
        if (pendingDialog != null) {
            if (pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            pendingDialog = null;
        }
        logger.d(TAG, "opening custom tab");
        AppUtil.openCustomTab(activity, url);
    }

    public void openSsoCustomTab(Activity activity, String token, String targetPage) {
        open(activity, withToken(portalUrl(targetPage), token));
    }

    public void openSsoHomePage(Activity activity, String token, String targetPage) {
        open(activity, withToken(portalUrl(AppUtil.isBlank(targetPage) ? "home" : targetPage), token));
    }

    public void openSsoPortal(Activity activity, String token) {
        open(activity, withToken(ApiUrls.getMemberConnectUrl(), token));
    }

    /**
     * An address as it is, with the token.
     */
    public void openSsoLink(Activity activity, String token, String url) {
        open(activity, withToken(portalUrl(url), token));
    }

    public void openSsoWithResource(Activity activity, String sessionKey, String token, String targetResource) {
        open(activity, withToken(partnerUrl(sessionKey, targetResource), token));
    }

    public void openSsoWithTarget(Activity activity, String sessionKey, String token, String targetResource) {
        openSsoWithResource(activity, sessionKey, token, targetResource);
    }

    public void openProviderLink(Activity activity, String sessionKey, String token) {
        openSsoWithResource(activity, sessionKey, token, null);
    }

    private abstract static class SingletonHolder {
        private static final ExternalLinkOpener INSTANCE = new ExternalLinkOpener();
    }
}
