package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;

/**
 * Debug output of whole response bodies. Logcat cuts one entry at about 4000 characters, so long
 * text goes out in pieces of that size under the same tag.
 */
public class DebugLog implements LoggerProvider {

    private static final int MAX_ENTRY_LENGTH = 4000;

    private DebugLog() {
    }

    public static void log(String tag, String text) {
        if (text == null) {
            logger.debugTagged(tag, "null");
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_ENTRY_LENGTH) {
            logger.debugTagged(tag, text.substring(start, Math.min(text.length(), start + MAX_ENTRY_LENGTH)));
        }
    }

    public static void debug(String tag, String text) {
        log(tag, text);
    }
}
