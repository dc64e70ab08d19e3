package com.soltefen.mobile;

import java.util.Map;

/**
 * Hears how the recording session goes: started with its configuration, excluded (with the
 * reason), failed, warned, updated or stopped.
 */
public interface SessionCallback {

    void onSessionInitialized();

    void onSessionStarted(Map<String, Object> config);

    void onSessionExcluded(String reason, Map<String, Object> config);

    void onSessionFailed(Throwable error);

    void onSessionWarning(String warning);

    void onConfigurationUpdated(Map<String, Object> config);

    void onSessionStopped();
}
