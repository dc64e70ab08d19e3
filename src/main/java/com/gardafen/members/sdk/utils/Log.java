package com.gardafen.members.sdk.utils;

import app.ui.SdkLogger;

/**
 * The SDK's log under the name the utilities and views use; it writes through SdkLogger.
 */
public final class Log {

    private Log() {
    }

    public static void info(Object object, String message) {
        SdkLogger.logInfo(object, message);
    }

    public static void error(Object object, String message) {
        SdkLogger.logError(object, message);
    }
}
