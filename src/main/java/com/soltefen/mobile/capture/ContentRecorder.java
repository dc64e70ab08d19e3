package com.soltefen.mobile.capture;

import android.view.View;

import com.soltefen.mobile.geometry.Bounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the depth bounds of the views on each screen, for the screen-depth view of a session.
 */
public class ContentRecorder {

    public static final int MAX_VIEWS_PER_SCREEN = 500;

    public final Map<String, List<String>> screens = new HashMap<>();

    public synchronized void record(View view, Bounds bounds, String screenName) {
        String key = screenName != null ? screenName : "";
        List<String> views = screens.get(key);
        if (views == null) {
            views = new ArrayList<>();
            screens.put(key, views);
        }
        if (views.size() < MAX_VIEWS_PER_SCREEN) {
            views.add(view.getClass().getSimpleName() + (bounds != null ? " " + bounds : ""));
        }
    }

    public synchronized Map<String, List<String>> takeRecorded() {
        Map<String, List<String>> result = new HashMap<>(screens);
        screens.clear();
        return result;
    }
}
