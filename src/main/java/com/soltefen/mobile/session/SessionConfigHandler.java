/*
 * Turns an evaluated config result into session callback notifications. When monitorSession is
 * true, evaluate reports the session as started and then sends any non-empty warning. Otherwise it
 * reports the session as excluded with one reason. onFailure forwards errors as session failures,
 * and the constructor rejects a null callback, so the notify calls need no null checks.
 */
package com.soltefen.mobile.session;

import android.text.TextUtils;

import com.soltefen.mobile.SessionCallback;
import com.soltefen.mobile.lifecycle.ScheduledPaymentsScreen;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.config.ColorStateLists;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.GlassboxConfig;

import java.util.Collection;
import java.util.Map;

public class SessionConfigHandler implements ScheduledPaymentsScreen {

    public static final String WARN_MSG_KEY = "warnMsg";

    @Exposed
    public static final String WIFI_ONLY_MESSAGE = "Session configured to be monitored on WiFi only";
    @Exposed
    public static final String DEVICE_FILTERED_MESSAGE = "Device type is filtered out due to configuration";
    @Exposed
    public static final String NOT_MONITORED_MESSAGE = "Session configured to not be monitored";

    public final GlassboxConfig sessionData;
    public final ColorStateLists wifiChecker;
    public final SessionCallback callback;

    /**
     * The fields are assigned before the null check, but the thrown exception still stops a
     * handler with a null callback from being returned.
     */
    public SessionConfigHandler(GlassboxConfig sessionData, ColorStateLists wifiChecker, SessionCallback callback) {
        this.sessionData = sessionData;
        this.wifiChecker = wifiChecker;
        this.callback = callback;
        if (callback == null) {
            throw new NullPointerException("expecting session callback");
        }
    }

    @Override
    public void evaluate(ConfigNode result) {
        Map<String, Object> config = sessionData.getRawConfig();
        // A missing monitorSession value counts as false and leads to the exclusion branch.
        if (result.getBoolean("monitorSession", Boolean.FALSE)) {
            // start session indication
            callback.onSessionStarted(config); // notify the user for initialization and configuration.
            // The started notification always comes before the warning; TextUtils.isEmpty treats
            // both a missing key and an empty string as no warning.
            String warn = (String) result.get(WARN_MSG_KEY); // notify user for warning/notice during config process.
            if (!TextUtils.isEmpty(warn)) {
                callback.onSessionWarning(warn);
            }
        }
        else { // notify the user that the session is excluded.

            // Only one reason is sent and no WiFi wins first: with WiFi connected and
            // isDeviceMonitored false the reason is DEVICE_FILTERED_MESSAGE, with neither
            // condition it stays NOT_MONITORED_MESSAGE. A missing isDeviceMonitored defaults to
            // true.
            String excludeReason = NOT_MONITORED_MESSAGE;
            if (!wifiChecker.isWifiConnected()) {
                excludeReason = WIFI_ONLY_MESSAGE;
            }
            else if (!result.getBoolean("isDeviceMonitored", Boolean.TRUE)) {
                excludeReason = DEVICE_FILTERED_MESSAGE;
            }

            callback.onSessionExcluded(excludeReason, config);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        callback.onSessionFailed(e);
    }

    @Override
    public Collection<Integer> getFilterTypes() {
        // Returns the shared ConfigNode collection rather than a copy built here.
        return ConfigNode.FILTER_TYPES;
    }
}
