/*
 * Hooks activity lifecycle callbacks into the app logger: register builds a LifecycleTracker and
 * registers it with the Application, and this object forwards log messages and display changes to
 * AppLogger.
 */
package app.lifecycle;

import android.app.Application;

import app.activity.ActivityLifecycleLogger;
import app.display.DisplayInfo;
import app.display.LifecycleListener;
import app.logging.AppLogger;

public class CrashTracker implements MessageSink, LifecycleListener {
    private LifecycleTracker callbacks;

    @Override
    public void onAppStateChange(DisplayInfo displayInfo) {
        AppLogger.getInstance().updateDisplayInfo(displayInfo);
    }

    @Override
    public void log(String msg) {
        AppLogger.getInstance().log(msg);
    }

    public void register(Application application) {
        // Passes itself in two argument slots, as it implements both MessageSink and
        // LifecycleListener.
        callbacks = new LifecycleTracker(new ActivityLifecycleLogger(), this, new DisplayInfoProvider(), this);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application application) {
        // Null before register or after unregister, making this call a no-op then.
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
