/*
 * Shows a form field as a web page whose address is the field's text, and turns page events into
 * controller actions. The constructor sets up JavaScript, optional DOM storage and both clients
 * before loading, so the bridge added in setupClients already exists for the first page. The
 * clients intercept new-window requests, telephone links and redirect URLs. Messages posted by the
 * page pass through JsBridge, which reads the "message_catch" rules into actionRules and hands
 * matches to dispatchAction. Full-screen video is shown by attaching the page's custom view to the
 * activity's decor view.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.base.FormController;
import app.format.FieldFormatterKt;
import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

import screen.FullscreenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form row that carries no value of its own: getFieldValue is always null, and setFieldValue, show
 * and update do nothing.
 */
public class ActionWebView extends WebView implements FieldRow {
    public static String FIELD_NAME = "webViewField";
    private Activity activity;
    private FormField field;
    protected FormController controller;
    private FullscreenHelper fullscreenHelper;
    /**
     * Rules that page messages are matched against; this stays empty unless a bridge was added and
     * the field data holds a "message_catch" object.
     */
    private JSONArray actionRules = new JSONArray();

    public ActionWebView(Activity a, FormController fc, FormField fd) {
        super(a);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        field = fd;
        // Pointing the field at this view lets the resize callback change this view's size through
        // field.view.
        field.view = this;
        controller = fc;
        activity = a;
        fullscreenHelper = new FullscreenHelper(a);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Window opening and multiple windows are both enabled so that page requests for a new
        // window reach onCreateWindow.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // DOM storage is turned on only when the field data holds a Boolean true; any other type
        // or a missing entry leaves it off.
        Object allowStorage = SdkHelpers.getFieldData(field, "allow_local_storage");
        if (allowStorage instanceof Boolean && (Boolean) allowStorage) {
            settings.setDomStorageEnabled(true);
        }

        // Clients are set before loadContent so the first page load already goes through them.
        this.setWebChromeClient(new CustomViewChromeClient(a));
        setupClients();
        loadContent(field.text);
    }

    private class CustomViewChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        /**
         * The activity's decor view, where full-screen custom views are attached above the whole
         * layout.
         */
        private ViewGroup decorView;

        CustomViewChromeClient(Activity a) {
            decorView = (ViewGroup)a.getWindow().getDecorView();
        }

        // handle request to open a URL in the browser
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                // Limit which URLs can be opened this way
                Object allowedUrlData = SdkHelpers.getFieldData(field, "allow_open_external_url");
                // The hit test extra is the link under the last touch, and it is taken as the URL
                // the page wants to open; it is null when there is none.
                String requestedUrl = view.getHitTestResult().getExtra();
                if (allowedUrlData instanceof JSONArray && requestedUrl != null) {
                    JSONArray allowedUrls = (JSONArray) allowedUrlData;
                    for (int i = 0; i < allowedUrls.length(); i++) {
                        String allowedUrl = allowedUrls.getString(i);
                        // Matching is by substring, so an allowed entry "pay" accepts any
                        // requested URL that contains it; the first match sends one openUrl
                        // action.
                        if (requestedUrl.contains(allowedUrl)) {
                            Action a = new Action();
                            a.type = "openUrl";
                            a.value =  requestedUrl;
                            controller.handleAction(a, field);
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
            }
            // Every path returns false, so the WebView itself never creates a new window; allowed
            // URLs are opened only through the controller action.
            return false;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is displayed hides the current one and does not
            // show the new one.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            customViewCallback = callback;

            if (decorView != null) {
                // Full-size layout parameters make the custom view cover the whole window.
                decorView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            fullscreenHelper.setFullscreen(true);
        }

        @Override
        public void onHideCustomView() {
            // Relies on an earlier onShowCustomView having stored the callback that is notified
            // below.
            if (decorView != null) {
                decorView.removeView(customView);
            }
            customView = null;
            fullscreenHelper.setFullscreen(false);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }


    /**
     * Builds the view, adds it to the group with the given options and applies the field's
     * margins; it always reports success.
     */
    public static boolean createAndAttach(Activity a, ViewGroup vg, FormField fd, int opts, FormController fc) {
        ActionWebView wv = new ActionWebView(a, fc, fd);
        FieldRenderer.helper.addViewWithId(wv, vg, opts);
        FieldRenderer.helper.applyFieldMargins(a, fd);
        return true;
    }

    /**
     * Depth-first walk that destroys each WebView it finds. A WebView's own children are not
     * searched, because the WebView check comes before the ViewGroup check. A null group does
     * nothing.
     */
    public static void destroyWebViews(ViewGroup vg) {
        if (vg == null)
            return;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            // Destroy web views in this group and in nested groups
            if (v instanceof WebView) {
                ((WebView) v).destroy();
            } else if (v instanceof ViewGroup) {
                destroyWebViews((ViewGroup) v);
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {

    }

    @Override
    public void update() {
    }

    /**
     * Reads the bridge name and the redirect match text from the field data. It adds the bridge
     * only when a name is given, and installs a WebViewClient that captures both values.
     */
    private void setupClients() {
        // Get the interface name if it exists
        final String interfaceName = (String)SdkHelpers.getFieldData(field, "js_interface_name");
        // hostname which owns the sdk redirect url
        final String redirectUrl = (String)SdkHelpers.getFieldData(field, "redirect_url");

        // add js bridge if necessary
        if (interfaceName instanceof String) {
            // Constructing the bridge loads the action rules, so actionRules is filled only when
            // an interface name is present.
            addJavascriptInterface(new JsBridge(this), interfaceName);
        }


        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // The injected script calls the bridge by the literal name Android, so the
                // injection runs only when the interface was registered under exactly that name.
                if (interfaceName != null && interfaceName.equals("Android")) {
                    // set up event listener for html and size
                    view.loadUrl("javascript:(function() {"
                            + "window.parent.addEventListener ('message', function(event) { " +
                            "Android.receiveMessage(JSON.stringify(event.data));});"
                            + "})()");
                    // Reports the document's full scroll height in CSS pixels, so resize can fit
                    // the view to the page.
                    view.loadUrl("javascript:Android.resize(document.documentElement.scrollHeight)");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Checked before telephone links: any URL containing the redirect text is loaded
                // in this view, and the navigation is reported as handled.
                if (redirectUrl != null && url.contains(redirectUrl)) {
                    view.loadUrl(request.getUrl().toString());

                    return true;
                }

                // A URL that yields a phone number becomes a call action instead of being loaded.
                String phone = FieldFormatterKt.getTelNumber(url);
                if (phone != null) {
                    Action a = new Action();
                    a.type = "call";
                    a.value = phone;

                    controller.handleAction(a, field);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        setWebViewClient(webViewClient);
    }

    /**
     * Leaves actionRules unchanged when "message_catch" is not a JSON object, and uses an empty
     * array when it has no "action" array.
     */
    private void loadActionRules() {
        Object mc = SdkHelpers.getFieldData(field, "message_catch");
        if (mc instanceof JSONObject) {
            JSONArray rules = ((JSONObject) mc).optJSONArray("action");
            actionRules = rules != null ? rules : new JSONArray();
        }
    }

    /**
     * Page data passes through JSON.stringify, so string data arrives quoted with escaped inner
     * quotes. For example, "{\"action\":\"close\"}" loses its outer quotes and every backslash,
     * which gives {"action":"close"}.
     */
    private String stripQuotes(String in) {
        String out = in;
        if (out.startsWith("\"")) {
            out = out.substring(1);
            out = out.substring(0, out.length() - 1);
        }
        // remove the escaping backslashes
        return out.replaceAll("\\\\", "");
    }

    /**
     * Each rule whose "value" equals the action runs all of its actions in order, and when several
     * rules match, all of them run. Every action carries the whole message under "data". A missing
     * key throws JSONException, which stops the remaining actions.
     */
    private void dispatchAction(String action, JSONObject d) throws JSONException {
        for (int i = 0; i < actionRules.length(); i++) {
            JSONObject rule = actionRules.getJSONObject(i);
            if (rule.getString("value").equals(action)) {
                // run actions
                JSONArray actions = rule.getJSONArray("actions");
                for (int a = 0; a < actions.length(); a++) {
                    JSONObject actionData = actions.getJSONObject(a);
                    Action act = new Action();
                    act.type = actionData.getString("type");
                    act.value = actionData.getString("value");
                    act.data = new JSONObject().put("data", d);
                    // run action
                    controller.handleAction(act, field);
                }
            }
        }
    }

    private static final class JsBridge {
        ActionWebView owner;

        public JsBridge(ActionWebView ouser) {
            owner = ouser;
            // Rules are read once here, so the bridge does not see later changes to the field
            // data.
            owner.loadActionRules();
        }

        @JavascriptInterface
        public void receiveMessage(String postedMessage) {
            String message = owner.stripQuotes(postedMessage);
            // Nothing is parsed when there are no rules or the message is empty; a message that is
            // not a JSON object, or has no "action" string, is dropped.
            if (owner.actionRules.length() > 0 && !message.isEmpty()) {
                try {
                    JSONObject f = new JSONObject(message);
                    String action = f.getString("action");
                    owner.dispatchAction(action, f);
                } catch (JSONException e) {
                    // do nothing
                }
            }

        }

        /**
         * Bridge methods are called on a WebView background thread, so this variant moves handling
         * to the UI thread before any controller action runs.
         */
        @JavascriptInterface
        public void postMessage(String postedMessage) {
            // make sure to process the message on the UI thread
            owner.activity.runOnUiThread(() -> receiveMessage(postedMessage));
        }


        @JavascriptInterface
        public void resize(final float height) {
            MainActivity.current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Converts the page height from CSS pixels to device pixels by the display
                    // density; for example, 300 at density 2.0 gives 600 pixels.
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height * owner.getResources().getDisplayMetrics().density));
                    layout.leftMargin = layout.rightMargin = owner.getResources().getDimensionPixelSize(DimenRes.fieldMargin);
                    owner.field.view.setLayoutParams(layout);
                }
            });
        }
    }

    /**
     * The field text is treated as a URL; subclasses can override this to load content another
     * way.
     */
    protected void loadContent(String contentHost) {
        loadUrl(contentHost);
    }
}
