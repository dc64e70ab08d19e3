package com.soltefen.mobile.hooking;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.lifecycle.ServiceBinding;
import com.soltefen.mobile.lifecycle.WindowCallbackWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches the windows of the screens shown: after every layout it checks that the current
 * activity's window still has the recording wrapper, and tells the listener the screen name when
 * the app has replaced it.
 */
public class WindowOverwriteMonitor {

    public ServiceBinding.StateListener listener;
    public final Map<View, ViewTreeObserver.OnGlobalLayoutListener> monitored = new HashMap<>();
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public String currentScreen;

    public void setListener(ServiceBinding.StateListener listener) {
        this.listener = listener;
    }

    public void registerActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void registerFragment(String fragmentName, ReportEvent event) {
        currentScreen = fragmentName;
    }

    public synchronized void startMonitoring(final View root, final String screenName) {
        if (root == null || monitored.containsKey(root)) {
            return;
        }
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity activity = currentActivity.get();
                Window window = activity != null ? activity.getWindow() : null;
                if (listener != null && window != null && window.getDecorView() == root && !(window.getCallback() instanceof WindowCallbackWrapper)) {
                    listener.onWindowCallbackOverridden(currentScreen != null ? currentScreen : screenName);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        monitored.put(root, layoutListener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                synchronized (WindowOverwriteMonitor.this) {
                    if (monitored.remove(root) != null) {
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                }
            }
        });
    }

    public synchronized void stop() {
        for (Map.Entry<View, ViewTreeObserver.OnGlobalLayoutListener> entry : monitored.entrySet()) {
            entry.getKey().getViewTreeObserver().removeOnGlobalLayoutListener(entry.getValue());
        }
        monitored.clear();
    }
}
