/*
 * Logs every activity lifecycle callback at level 'd' with the activity's local class name, for
 * registration with an Application as ActivityLifecycleCallbacks. Subclasses supply only the
 * Logger, and each callback asks getLogger for it again, so the logger returned may change between
 * calls.
 */
package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soltefen.mobile.logging.Logger;

public abstract class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    /**
     * Called once per callback and never cached here, so it must return a usable Logger whenever a
     * lifecycle event can fire.
     */
    public abstract Logger getLogger();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        getLogger().log('d', "Activity %s created", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getLogger().log('d', "Activity %s destroyed", activity.getLocalClassName());

    }

    @Override
    public void onActivityPaused(Activity activity) {
        getLogger().log('d', "Activity %s paused", activity.getLocalClassName());

    }

    @Override
    public void onActivityResumed(Activity activity) {
        getLogger().log('d', "Activity %s resumed", activity.getLocalClassName());

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Unlike the other callbacks, this message names the callback instead of a state word.
        getLogger().log('d', "onActivitySaveInstanceState %s", activity.getLocalClassName());

    }

    @Override
    public void onActivityStarted(Activity activity) {
        getLogger().log('d', "Activity %s started", activity.getLocalClassName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        getLogger().log('d', "Activity %s stopped", activity.getLocalClassName());
    }
}
