/*
 * Relays Android activity lifecycle callbacks to two listener lists, each time after the
 * superclass has handled the callback. Create, start and resume go to the loaded listeners; pause,
 * stop and destroy go to the removed listeners. Each listener receives this dispatcher, the
 * activity and a normalized name of the activity. An exception thrown by one listener is logged,
 * and the remaining listeners are still called. Resume is forwarded only when the tracker accepts
 * the activity.
 */
package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.viewelement.ActivityTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleDispatcher extends ActivityLifecycleLogger {

    public static final Logger LOG = LogFactory.getLogger(ActivityLifecycleDispatcher.class);
    /**
     * Copy-on-write lists let listeners be added while a notification loop runs, because iteration
     * works on a snapshot of the list.
     */
    public final List<ServiceBinding.ActivityLoadedListener> createdListeners = new CopyOnWriteArrayList<>();
    public final List<ServiceBinding.ActivityRemovedListener> destroyedListeners = new CopyOnWriteArrayList<>();
    /**
     * Consulted only on resume, to decide whether loaded listeners hear about that event.
     */
    public final ActivityTracker windowCallbackFactory;

    public ActivityLifecycleDispatcher(ActivityTracker windowCallbackFactory) {
        this.windowCallbackFactory = windowCallbackFactory;
    }

    /**
     * Null listeners are ignored; duplicates are not filtered, so adding the same listener twice
     * makes it notified twice per event.
     */
    public void addLoadedListener(ServiceBinding.ActivityLoadedListener listener) {
        if (listener != null) {
            LOG.log('i', "New Activity loaded listener %s added", listener);
            createdListeners.add(listener);
        }
    }

    public void addRemovedListener(ServiceBinding.ActivityRemovedListener listener) {
        if (listener != null) {
            LOG.log('i', "New Activity removed listener %s added", listener);
            destroyedListeners.add(listener);
        }
    }

    /**
     * The activity name is normalized again for each listener rather than once per event.
     */
    public final void notifyCreated(Activity activity) {
        for (ServiceBinding.ActivityLoadedListener listener : createdListeners) {
            try {
                listener.onCreated(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity created event", e, listener);
            }
        }
    }

    public final void notifyDestroyed(Activity activity) {
        for (ServiceBinding.ActivityRemovedListener listener : destroyedListeners) {
            try {
                listener.onDestroyed(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity destroyed event", e, listener);
            }
        }
    }

    /**
     * Pause goes to the removed listeners, the same list that receives stop and destroy.
     */
    public final void notifyPaused(Activity activity) {
        for (ServiceBinding.ActivityRemovedListener listener : destroyedListeners) {
            try {
                listener.onPaused(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity paused event", e, listener);
            }
        }
    }

    public final void notifyResumed(Activity activity) {
        for (ServiceBinding.ActivityLoadedListener listener : createdListeners) {
            try {
                listener.onResumed(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity resumed event", e, listener);
            }
        }
    }

    public final void notifyStarted(Activity activity) {
        for (ServiceBinding.ActivityLoadedListener listener : createdListeners) {
            try {
                listener.onStarted(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity started event", e, listener);
            }
        }
    }

    public final void notifyStopped(Activity activity) {
        for (ServiceBinding.ActivityRemovedListener listener : destroyedListeners) {
            try {
                listener.onStopped(this, activity, NameNormalizer.normalize((Object) activity));
            } catch (Exception e) {
                LOG.log('e', "Exception when notifying listener %s on activity stopped event", e, listener);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle b) {
        // In every callback the superclass handler runs first, so its work happens before any
        // listener is notified.
        super.onActivityCreated(activity, b);
        notifyCreated(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        notifyDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        notifyPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Activities the tracker rejects miss only the resume notification; create, start, pause,
        // stop and destroy still reach listeners.
        if (windowCallbackFactory.shouldTrack(activity)) {
            LOG.log('i', "setting window callback for activity %s", activity.getLocalClassName());
            notifyResumed(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        notifyStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        notifyStopped(activity);
    }

    @Override
    public Logger getLogger() {
        return LOG;
    }

}
