/*
 * Web view form field that, before loading its URL, replaces the WebView cookie store with the
 * cookies listed in the field's data. Companion.show creates the view, inserts it at the given
 * index through FieldRenderer and applies the field margins. loadContent reads a "cookies" array
 * from the field data, clears every existing cookie, sets each string entry, then loads the URL.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import app.base.FormController;

import kotlin.collections.IntIterator;

import app.forms.FieldRenderer;

import app.ui.FieldHelpersKt;

import com.gardafen.members.sdk.data.FormField;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ranges.RangesKt;

public final class WebFieldView extends ActionWebView {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }

        public final boolean show(Activity activity, ViewGroup viewGroup, FormField formField, int insertionIndex, FormController viewController) {
            WebFieldView webView = new WebFieldView(activity, viewController, formField);
            FieldRenderer.FieldViewHelper fieldView = FieldRenderer.helper;
            fieldView.addViewWithId(webView, viewGroup, insertionIndex);
            fieldView.applyFieldMargins(activity, formField);
            // Returns true unconditionally once the view is added and its margins are applied.
            return true;
        }
    }

    public WebFieldView(Activity activity, FormController controller, FormField fieldData) {
        super(activity, controller, fieldData);
    }

    @Override
    protected void loadContent(String url) {
        FormField field = getField();
        JSONObject fieldData = FieldHelpersKt.getFieldData(field);
        // Without field data or a cookies array, the cookie store is left untouched and the URL
        // loads as is.
        if (fieldData != null) {
            JSONArray popotart = fieldData.optJSONArray("cookies");
            if (popotart != null) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Clearing before the loop means the page sees only the cookies from this field's
                // list.
                cookieManager.removeAllCookies(null);
                Iterator iterator = RangesKt.until(0, popotart.length()).iterator();
                try {
                    while (iterator.hasNext()) {
                        // Each array slot must be a JSON object; any other entry throws
                        // JSONException, which ends the loop.
                        JSONObject cookieData = popotart.getJSONObject(((IntIterator) iterator).nextInt());
                        if (cookieData != null) {
                            // Each key is the URL the cookie string is set for.
                            Iterator<String> keys = cookieData.keys();
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    Object value = cookieData.get(key);
                                    // Non-string values are skipped, so a number or a nested
                                    // object sets no cookie.
                                    String strValue = (String) (value instanceof String ? value : null);
                                    if (strValue != null) {
                                        cookieManager.setCookie(key, strValue);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error is rethrown unchecked, so the URL is not loaded after a
                    // malformed entry.
                    throw new IllegalStateException(e);
                }
            }
        }
        // The load happens after all cookies are set, whether or not any were listed.
        loadUrl(url);
    }
}
