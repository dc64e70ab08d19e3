/*
 * Logs configuration changes, low-memory warnings and trim-memory requests at level 'd' through
 * the Logger a subclass returns from getLogger, which is fetched again on each callback.
 */
package com.soltefen.mobile.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.soltefen.mobile.logging.Logger;

public abstract class ComponentCallbacksLogger implements ComponentCallbacks2 {

    public abstract Logger getLogger();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getLogger().log('d', "onConfigurationChanged new configuration %s", newConfig);
    }

    @Override
    public void onLowMemory() {
        getLogger().log('d', "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        getLogger().log('d', "On onTrimMemory level %d", level);
    }


}
