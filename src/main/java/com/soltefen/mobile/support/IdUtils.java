package com.soltefen.mobile.support;

/**
 * Event ids: a sequence per session, starting again at 1 when the session changes.
 */
public class IdUtils {

    public static String currentSession;
    public static long sequence = 0;

    public static synchronized long generateId(String sessionId) {
        if (sessionId == null ? currentSession != null : !sessionId.equals(currentSession)) {
            currentSession = sessionId;
            sequence = 0;
        }
        return ++sequence;
    }
}
