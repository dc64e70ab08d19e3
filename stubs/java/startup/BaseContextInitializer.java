/*
 * Stand-in for the monitoring SDK's start hook (the SDK can't be had): called from the
 * application's attachBaseContext; it logs the application that the agent hooks into.
 */
package startup;

import android.app.Application;
import android.util.Log;

public final class BaseContextInitializer {

    private BaseContextInitializer() {
    }

    public static void install(Application app) {
        Log.i("BaseContextInitializer", "monitoring hooked into " + app.getPackageName());
    }
}
