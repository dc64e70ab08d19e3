package com.gardafen.members.sdk.utils;

import app.ui.Logger2;

/**
 * The SDK's log under the name the utilities and views use; it writes through Logger2.
 */
public final class Log {

    private Log() {
    }

    public static void info(Object object, String message) {
        Logger2.logInfo(object, message);
    }

    public static void error(Object object, String message) {
        Logger2.logError(object, message);
    }
}
