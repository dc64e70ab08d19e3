package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.view.View;

import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.w.ConfigListener;

/**
 * The listener interfaces through which the SDK's components hear of activities, fragments,
 * windows and the SDK's own service lifecycle.
 */
public final class ServiceBinding {

    /**
     * Activity created, started and resumed; the name is the normalized screen name.
     */
    public interface ActivityLoadedListener {
        void onCreated(Object source, Activity activity, String name);

        void onStarted(Object source, Activity activity, String name);

        void onResumed(Object source, Activity activity, String name);
    }

    /**
     * Activity paused, stopped and destroyed.
     */
    public interface ActivityRemovedListener {
        void onPaused(Object source, Activity activity, String name);

        void onStopped(Object source, Activity activity, String name);

        void onDestroyed(Object source, Activity activity, String name);
    }

    /**
     * A value this component depends on changed.
     */
    public interface Listener {
        void onUpdate(Object value, int guardKey);
    }

    /**
     * A component started and stopped with the SDK, configured with it, given the services once
     * they are all registered.
     */
    public interface ServiceListener extends ConfigListener {
        void init(ServiceLocator serviceLocator);

        void start();

        void stop();
    }

    public interface ConnectionListener {
        void onActivityCreated(Object source, Activity activity, String name);

        void onActivityStarted(Object source, Activity activity, String name);

        void onActivityResumed(Object source, Activity activity, String name);

        void onActivityAppear(Object source, Activity activity, String name);
    }

    public interface DisconnectionListener {
        void onActivityPaused(Object source, Activity activity, String name);

        void onActivityStopped(Object source, Activity activity, String name);

        void onActivityDestroyed(Object source, Activity activity, String name);
    }

    public interface BindingListener {
        void onFragmentCreated(String name, ReportEvent event);

        void onFragmentViewCreated(String name, ReportEvent event);

        void onFragmentResumed(String name, ReportEvent event);
    }

    public interface StateListener {
        void onScreenEnter(String name);

        void onScreenExit(String name);

        void onWindowCallbackOverridden(String name);
    }

    public interface RetryListener {
        void onWindowRootAdded(Object windowRoot);

        void onWindowRootRemoved(Object windowRoot);
    }

    public interface ErrorListener {
        void onDismissed(Object window);
    }

    private ServiceBinding() {
    }
}
