package com.soltefen.mobile.eventbus;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A named event with properties, passed on the SDK event bus. Events about a view hold it weakly.
 */
public class ReportEvent {

    public static final String VIEW_KEY = "view";
    public static final String ROOT_VIEW_KEY = "rootView";
    public static final String FLUTTER_VIEW_ID_KEY = "flutterViewId";
    public static final String COMPOSE_VIEW_ID_KEY = "composeViewId";

    public final String name;
    public final Map<String, Object> data;
    public WeakReference<View> viewRef;
    public WeakReference<View> rootViewRef;

    public ReportEvent(String name, Map<String, Object> data) {
        this.name = name;
        this.data = data != null ? data : new HashMap<String, Object>();
    }

    /**
     * An event about a view shown on screen, named after the view's class.
     */
    public static ReportEvent fromView(View view) {
        ReportEvent event = new ReportEvent(view.getClass().getName(), new HashMap<String, Object>());
        event.viewRef = new WeakReference<>(view);
        event.rootViewRef = new WeakReference<>(view.getRootView());
        return event;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object getProperty(String key) {
        return data.get(key);
    }

    public View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public View getRootView() {
        return rootViewRef != null ? rootViewRef.get() : null;
    }

    public int getFlutterViewId() {
        Object id = data.get(FLUTTER_VIEW_ID_KEY);
        return id instanceof Integer ? (Integer) id : -1;
    }

    public int getComposeViewId() {
        Object id = data.get(COMPOSE_VIEW_ID_KEY);
        return id instanceof Integer ? (Integer) id : -1;
    }

    @Override
    public String toString() {
        return "ReportEvent[" + name + ", " + data + "]";
    }
}
