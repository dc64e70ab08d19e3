/*
 * Stand-in for the monitoring SDK's agent (the SDK can't be had): keeps the privacy options the
 * app applies; nothing is sent anywhere.
 */
package monitoring;

import android.util.Log;

import privacy.PrivacyOptions;

public final class MonitoringAgent {

    private static volatile PrivacyOptions privacyOptions;

    private MonitoringAgent() {
    }

    public static void applyPrivacyOptions(PrivacyOptions options) {
        privacyOptions = options;
        Log.i("MonitoringAgent", "privacy options applied: " + options);
    }
}
