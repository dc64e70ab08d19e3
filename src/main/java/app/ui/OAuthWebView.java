/*
 * Drives a hidden WebView through a web sign-in. It loads a start URL, fills and submits a login
 * form with configured credentials, and once the URL meets all conditions it reads the access and
 * refresh tokens from the fragment and saves them. Each finished page with a URL restarts a
 * 20-second timeout, reads the page's error element through JavaScript, and passes the text and
 * the URL to handleRedirect, which chooses the next step. Failures, limits and stop conditions all
 * go through fallBackToLogin, which detaches the view and reports to the listener.
 */
package app.ui;

import android.net.http.SslError;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkBase;
import com.gardafen.members.sdk.SdkCore;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OAuthWebView extends WebView {
    public boolean passwordChangeRequired;
    /**
     * Counts finished page loads; handleRedirect compares it with maxRedirects, and changePassword
     * lowers it by one.
     */
    private int redirectCount;
    private boolean notifyErrors = true;
    /**
     * -1 means max_redirects was absent, which the constructor rejects.
     */
    private int maxRedirects = -1;
    private String usernameFieldId = "";
    private String passwordFieldId = "";
    private String loginButtonId = "";
    private String errorElementId = "";
    private String changePasswordUrlMatch = "";
    private String changePasswordFieldId = "";
    private String changePasswordConfirmId = "";
    private String changePasswordSubmitId = "";
    private String changePasswordErrorClass = "";
    private String username = "";
    private String password = "";
    private JSONArray stopConditions;
    private JSONArray conditions;
    /**
     * Posted by startTimeout and cancelled through handler.removeCallbacksAndMessages; it runs
     * onLoadTimeout if no page finishes in time.
     */
    private final Runnable timeoutRunnable;
    private MainActivity activity;
    private ViewGroup container;
    private Handler handler;
    private ToggleListener listener;

    public OAuthWebView(MainActivity mainActivity,
                        String redirectUrl,
                        JSONObject configObject,
                        ViewGroup parentContainer,
                        boolean notifyErrorsEnabled,
                        ToggleListener toggleListener) {
        super(mainActivity);
        this.timeoutRunnable = () -> onLoadTimeout();
        this.container = parentContainer;
        this.listener = toggleListener;
        this.activity = mainActivity;
        this.notifyErrors = notifyErrorsEnabled;
        this.handler = new Handler();
        // A zero-size view keeps the page off screen while it is attached to the container.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        username = configObject.optString("username");
        password = configObject.optString("password");
        usernameFieldId =        configObject.optString("form_element_username");
        passwordFieldId =        configObject.optString("form_element_password");
        loginButtonId =        configObject.optString("form_element_login_button");
        errorElementId = configObject.optString("form_element_error");
        changePasswordUrlMatch = configObject.optString("oauth_change_password_url_match");
        changePasswordFieldId = configObject.optString("form_element_change_password");
        changePasswordConfirmId = configObject.optString("form_element_change_password_confirm");
        changePasswordSubmitId = configObject.optString("form_element_change_password_submit");
        changePasswordErrorClass = configObject.optString("form_element_change_password_error_class");
        this.maxRedirects = configObject.optInt("max_redirects", -1);
        this.stopConditions = configObject.optJSONArray("stop_conditions");
        this.conditions = configObject.optJSONArray("conditions");
        // Missing credentials, form element ids, conditions, stop conditions or redirect limit end
        // setup here, before any client is set or any URL is loaded. An empty stop_conditions
        // array passes this check, but an empty conditions array fails it.
        if (username.isEmpty() || password.isEmpty() || usernameFieldId.isEmpty() || passwordFieldId.isEmpty() || loginButtonId.isEmpty() ||  conditions == null || conditions.length() == 0 || stopConditions == null || maxRedirects == -1) {
            fallBackToLogin("error processing oauth params", true);
            return;
        }
        setWebChromeClient(new WebChromeClient());
        // Clears SSL choices, cache and saved form data so no state from an earlier session
        // carries over.
        clearSslPreferences();
        clearCache(true);
        clearFormData();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadsImagesAutomatically(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every page comes from the network.
        getSettings().setCacheMode(2);
        // Removes all cookies and flushes the removal so an earlier sign-in session is not reused.
        clearCookies();
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning false lets the WebView follow every navigation itself, so each
                // redirect ends in onPageFinished.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (url != null) {
                    // Restarts the 20-second window for the next step.
                    startTimeout();
                    // Logs only the part before '#', which keeps the token fragment out of the
                    // log.
                    SdkLogger.logInfo(this, "oauth redirect, url: " + url.split("#")[0]);
                    // The callback gets the result as JSON text, so empty text arrives as a pair
                    // of quote marks; handleRedirect treats that, "null" and a null result as no
                    // error.
                    evaluateJavascript("document.getElementById('" +
                        errorElementId +
                        "').textContent;",
                        s -> handleRedirectResult(url, s));
                    // The callback runs later, so the count handleRedirect sees already includes
                    // this page; with max_redirects 3, the third finished page falls back.
                    redirectCount++;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The base implementation cancels the load, and sign-in is then abandoned.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                fallBackToLogin("ssl error", true);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Errors for subresources such as images or scripts are ignored; only a failed
                // page load falls back.
                if (webResourceRequest.isForMainFrame()) {
                    fallBackToLogin("web resource error", true);
                }
            }
            private void handleRedirectResult(String url, String s) {
                OAuthWebView.this.handleRedirect(s, url);
            }
        });
        // Attaching, loading and then arming the timeout means a start URL that never finishes
        // still falls back after 20 seconds.
        container.addView(OAuthWebView.this);
        loadUrl(redirectUrl);
        startTimeout();
    }

    /**
     * True when the URL contains every string in parts, and also when parts is empty.
     */
    private boolean containsAll(String url, JSONArray parts) {
        int length = parts.length();
        for (int i = 0; i < length; i++) {
            if (!url.contains(parts.optString(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the URL contains at least one string in parts; an empty array gives false, so an
     * empty stop_conditions list never stops the flow.
     */
    private boolean containsAny(String url, JSONArray parts) {
        int length = parts.length();
        for (int i = 0; i < length; i++) {
            if (url.contains(parts.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    private void submitForm(String str) {
        // Clicks the change-password submit button through a javascript: URL; the evaluation
        // result passed in is not used.
        loadUrl("javascript:var Submit = document.getElementById('" + this.changePasswordSubmitId + "').click();");
    }

    /**
     * Stops the pending load, then abandons sign-in.
     */
    private void onLoadTimeout() {
        stopLoading();
        fallBackToLogin("webview loading timeout", true);
    }

    /**
     * Receives the text of the first element with the configured error class, as JSON text. No
     * text reports onToggled(false, true); otherwise the error goes to the app callbacks, is shown
     * without its quote marks when notifyErrors is set, and is reported as onToggled(false,
     * false).
     */
    private void onPasswordChangeError(String str) {
        SdkLogger.logInfo(this, changePasswordErrorClass + " element value: " + str);
        if (str == null || str.isEmpty() || str.equals("null")) {
            this.listener.onToggled(false, true);
            return;
        }
        SdkCore.appCallbacks.onExceptionRaised(new Exception("OAuthFailed: " + str));
        if (this.notifyErrors) {
            activity.showError(str.replace("\"", ""));
        }
        ToggleListener toggleListener = this.listener;
        if (toggleListener != null) {
            toggleListener.onToggled(false, false);
        }
    }

    /**
     * Cancels the timeout and detaches the first OAuthWebView child of the container, then reports
     * onToggled(toggled, false).
     */
    private void fallBackToLogin(String reason, boolean toggled) {
        SdkLogger.logError(this, "oauthFallback, reason: " + reason);
        com.gardafen.members.sdk.AppCallbacks sdkBase = SdkCore.appCallbacks;
        if (sdkBase != null) {
            sdkBase.trackEvent("Oauth login fallback", reason, "");
        }
        // Cancels the pending timeout so it cannot cause a second fallback.
        this.handler.removeCallbacksAndMessages(null);
        // Removes only the first OAuthWebView child; breaking right after the removal avoids
        // walking indexes that the removal has shifted.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof OAuthWebView) {
                container.removeViewAt(i);
                break;
            }
        }
        ToggleListener toggleListener = this.listener;
        if (toggleListener != null) {
            toggleListener.onToggled(toggled, false);
        }
    }

    // errorText is the page's error element text, url the loaded URL.
    private void handleRedirect(String errorText, String url) {
        // Checks run in order: error text, redirect limit, stop conditions, change-password URL,
        // then success conditions. The first one that applies decides.
        if (errorText == null || errorText.equals("null") || errorText.equals("\"\"")) {
            if (this.redirectCount >= this.maxRedirects) {
                fallBackToLogin("oauth max redirects count reached", true);
            } else if (containsAny(url, this.stopConditions)) {
                fallBackToLogin("oauth stop condition detected", true);
            } else if (this.changePasswordUrlMatch.isEmpty() || !url.contains(this.changePasswordUrlMatch)) {
                // Not yet at the success URL, so fill in username and password and click login.
                // JSONObject.quote turns the credentials into string literals, so a quote mark in
                // a password does not break the script.
                if (!containsAll(url, this.conditions)) {
                    loadUrl("javascript:" + "var eUsername = document.getElementById('" + this.usernameFieldId + "').value=" + JSONObject.quote(this.username) + "; " + "var ePassword = document.getElementById('" + this.passwordFieldId + "').value=" + JSONObject.quote(this.password) + "; " + "var eLoginButton = document.getElementById('" + this.loginButtonId + "').click();");
                    return;
                }
                // On success, cancel the timeout before parsing so it cannot fire during token
                // handling.
                this.handler.removeCallbacksAndMessages(null);
                try {
                    // Tokens arrive in the URL fragment as key=value pairs.
                    String[] split = new URI(url).getFragment().split("&");
                    int length = split.length;
                    String refreshToken = "";
                    String jwtToken = refreshToken;
                    // Example: the fragment access_token=abc&refresh_token=def&x=1 gives jwtToken
                    // abc and refreshToken def, and other pairs are ignored. A URL without a
                    // fragment throws above and lands in the catch.
                    for (int i = 0; i < length; i++) {
                        String part = split[i];
                        if (part.startsWith("refresh_token=")) {
                            refreshToken = part.replace("refresh_token=", "");
                        } else if (part.startsWith("access_token=")) {
                            jwtToken = part.replace("access_token=", "");
                        }
                    }
                    // Both tokens are required; if either is missing, the flow falls back instead
                    // of saving a partial set.
                    if (jwtToken.isEmpty() || refreshToken.isEmpty()) {
                        fallBackToLogin("error retrieving oauth tokens", true);
                        return;
                    }
                    SdkLogger.logInfo(this, "oauth login success");
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("jwt_token", jwtToken);
                    jSONObject.put("refresh_token", refreshToken);
                    SdkCore.apiClient.saveJwtTokens(jSONObject);
                    this.listener.onToggled(true, false);
                } catch (Exception unused) {
                    fallBackToLogin("error parsing oauth response", true);
                }
            } else {
                // On the change-password page the timeout is cancelled and the page's error text
                // decides the listener result; changePassword can continue the flow from here.
                this.passwordChangeRequired = true;
                this.handler.removeCallbacksAndMessages(null);
                evaluateJavascript("document.getElementsByClassName('" + this.changePasswordErrorClass + "')[0].textContent;", s -> onPasswordChangeError(s));
            }
        } else if (this.notifyErrors) {
            this.activity.showError(SdkCore.appCallbacks.getLocalizedString("Incorrect Username or Password"));
            fallBackToLogin(errorText, false);
        } else {
            fallBackToLogin(errorText, false);
        }
    }

    /**
     * Clearing first keeps at most one timeout pending.
     */
    private void startTimeout() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.timeoutRunnable, 20000);
    }

    /**
     * Puts str into both new-password fields, fires an Enter keyup on the confirm field, then
     * clicks submit once the script completes. Lowering the count keeps the page that follows the
     * submit from counting against maxRedirects.
     */
    public void changePassword(String str, ToggleListener toggleListener) {
        this.listener = toggleListener;
        evaluateJavascript("document.getElementById('" + this.changePasswordFieldId + "').value=" + JSONObject.quote(str) + ";document.getElementById('" + this.changePasswordConfirmId + "').value=" + JSONObject.quote(str) + ";document.getElementById('" + this.changePasswordConfirmId + "').dispatchEvent(new KeyboardEvent('keyup',{'key':'Enter'}));", s -> submitForm(s));
        this.redirectCount--;
    }
}
