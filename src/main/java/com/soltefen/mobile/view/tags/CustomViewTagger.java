package com.soltefen.mobile.view.tags;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Names the app gives its own views for recordings.
 */
public class CustomViewTagger {

    public final Map<View, String> tags = new WeakHashMap<>();

    public synchronized void setTag(View view, String tag) {
        if (tag == null) {
            tags.remove(view);
        } else {
            tags.put(view, tag);
        }
    }

    public synchronized String getTag(View view) {
        return tags.get(view);
    }

    public synchronized boolean hasTag(View view) {
        return tags.containsKey(view);
    }
}
