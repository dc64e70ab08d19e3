package com.soltefen.mobile;

import android.webkit.WebView;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hybrid replay: whether web views are recorded from the web side ("hybridReplay" in the
 * configuration), and the web views the app has handed over for it.
 */
public class ReplaySettings implements ConfigListener {

    public static final String HYBRID_REPLAY_KEY = "hybridReplay";

    public volatile boolean hybridReplayEnabled;
    public final Map<WebView, Boolean> trackedWebViews = Collections.synchronizedMap(new WeakHashMap<WebView, Boolean>());

    public boolean isHybridReplayEnabled() {
        return hybridReplayEnabled;
    }

    public void trackWebView(WebView webView) {
        trackedWebViews.put(webView, Boolean.TRUE);
    }

    public int getTrackedWebViewCount() {
        return trackedWebViews.size();
    }

    @Override
    public void configure(ConfigNode config) {
        hybridReplayEnabled = config.getBoolean(HYBRID_REPLAY_KEY, Boolean.FALSE);
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }
}
