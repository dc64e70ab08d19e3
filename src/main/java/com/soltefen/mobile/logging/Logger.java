package com.soltefen.mobile.logging;

import android.view.View;

/**
 * Logging interface of the SDK. Levels are single characters: 'v', 'd', 'i', 'w', 'e' and 's'
 * (severe, also reported to the server by the remote logger).
 */
public interface Logger {

    void log(char level, String msg, Object... args);

    void log(char level, String msg, Throwable throwable, Object... args);

    boolean isDebugEnabled();

    void logTimeStampBefore(String tag);

    void logTimeStampAfter(String tag);

    void logViewHierarchy(View root);

    void logClassHierarchy(Class<?> clazz);

    String toString(byte[] bytes);
}
