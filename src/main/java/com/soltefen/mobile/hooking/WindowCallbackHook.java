package com.soltefen.mobile.hooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import com.soltefen.mobile.elements.ViewTypes;
import com.soltefen.mobile.lifecycle.ConfigCallbacks;
import com.soltefen.mobile.lifecycle.NetworkManager;
import com.soltefen.mobile.lifecycle.WindowCallbackWrapper;
import com.soltefen.mobile.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a recording wrapper around window callbacks, and takes it off again.
 */
public class WindowCallbackHook {

    public static final String DECOR_VIEW_CLASS = "com.android.internal.policy.DecorView";

    public WindowCallbackWrapper.Factory callbackFactory;
    public ConfigCallbacks listener;

    public void setCallbackFactory(WindowCallbackWrapper.Factory callbackFactory) {
        this.callbackFactory = callbackFactory;
    }

    public void setListener(ConfigCallbacks listener) {
        this.listener = listener;
    }

    public void hookActivity(Object activity, HookTarget target, NetworkManager options) {
        if (activity instanceof Activity) {
            hook(((Activity) activity).getWindow(), target, options);
        }
    }

    /**
     * Hooks the window of the scope (a window, or the root view of one). Returns false when the
     * window is hooked already or the scope has no window that can be hooked.
     */
    public boolean hook(Object scope, HookTarget target, NetworkManager options) {
        Window window = windowOf(scope);
        if (window == null || callbackFactory == null) {
            return false;
        }
        Window.Callback callback = window.getCallback();
        if (callback instanceof WindowCallbackWrapper) {
            return false;
        }
        try {
            window.setCallback(callbackFactory.create(callback, target, options));
        } catch (RuntimeException e) {
            throw new HookException("could not hook window of " + scope, e);
        }
        return true;
    }

    public boolean isHooked(Activity activity) {
        return activity != null && activity.getWindow() != null && activity.getWindow().getCallback() instanceof WindowCallbackWrapper;
    }

    /**
     * Puts the original callback back; false when the window was not hooked.
     */
    public boolean unhook(Window window) {
        if (window != null && window.getCallback() instanceof WindowCallbackWrapper) {
            window.setCallback(((WindowCallbackWrapper) window.getCallback()).getWrapped());
            return true;
        }
        return false;
    }

    /**
     * What a window scope belongs to: the dialog a window's callback is, else the window; for a
     * popup root view the view itself; for another root view the window it is the decor of.
     */
    public Object getOwner(Object scope) {
        if (scope instanceof View && ViewTypes.isPopupView(scope)) {
            return scope;
        }
        Window window = windowOf(scope);
        if (window == null) {
            return scope;
        }
        Window.Callback callback = window.getCallback();
        if (callback instanceof WindowCallbackWrapper) {
            callback = ((WindowCallbackWrapper) callback).getWrapped();
        }
        if (callback instanceof Dialog) {
            return callback;
        }
        return window;
    }

    /**
     * The activities shown in the window (the activity that owns it, if any).
     */
    public List<Activity> getActivities(Window window) {
        List<Activity> activities = new ArrayList<>();
        Context context = window.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activities.add((Activity) context);
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return activities;
    }

    public static Window windowOf(Object scope) {
        if (scope instanceof Window) {
            return (Window) scope;
        }
        if (scope instanceof Activity) {
            return ((Activity) scope).getWindow();
        }
        if (scope instanceof Dialog) {
            return ((Dialog) scope).getWindow();
        }
        if (scope instanceof View) {
            Object window = ReflectionUtils.getInstance().getFieldFromObject(scope, DECOR_VIEW_CLASS, "mWindow");
            return window instanceof Window ? (Window) window : null;
        }
        return null;
    }
}
