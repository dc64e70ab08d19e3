/*
 * Registers a CollapsibleHost, which wraps an ActivityLifecycleLogger and has a DefaultDelegate
 * set, as the application's activity lifecycle callbacks. Unregister removes that same instance
 * and clears the reference, so a second call does nothing.
 */
package app.lifecycle2;

import android.app.Application;

import app.delegate.DefaultDelegate;

import app.logging.ActivityLifecycleLogger;

/**
 * Registers and unregisters activity lifecycle callbacks.
 */
public class LifecycleRegistrar {
    private CollapsibleHost callbacks;

    public void register(Application app) {
        callbacks = new CollapsibleHost(new ActivityLifecycleLogger());
        callbacks.setDelegate(new DefaultDelegate());
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application app) {
        if (callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
