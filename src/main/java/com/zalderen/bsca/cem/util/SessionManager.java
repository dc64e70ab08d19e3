package com.zalderen.bsca.cem.util;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.logging.LoggerProvider;

/**
 * Singleton manager for in-memory session values, transient values, and request freshness.
 * Tracks the last fetch and last request timestamps to decide whether cached data should be
 * refreshed.
 */
public class SessionManager implements LoggerProvider {
    /**
     * Raw maps with no synchronization; only lastFetchTime uses an atomic type, and that field is
     * replaced rather than updated.
     */
    HashMap sessionValues = new HashMap();
    HashMap transientValues = new HashMap();
    private long lastRequestTime;
    private AtomicLong lastFetchTime = new AtomicLong(0L);

    /**
     * Checks whether a refresh is required.
     * <p>
     *     A refresh is required when no session values are stored, the cache manager asks for one,
     *     or more time than allowed has passed between the last fetch and the last request.
     * </p>
     *
     * @param isRequest       when {@code true} (and {@code requestResponse} is {@code false}), the fetch time
     *                        is left unchanged if no refresh is needed.
     * @param requestResponse when {@code false}, the request time is updated and the longer time window applies.
     * @return {@code true} if a refresh is required, otherwise {@code false}.
     */
    public boolean shouldRefresh(final boolean isRequest, final boolean requestResponse) {

        // Calls that are not responses stamp the request time and get a 10-minute window (600000
        // ms). Responses keep the old request time and get 9 minutes (540000 ms).
        final long cacheTime;
        if (!requestResponse) {
            lastRequestTime = new Date().getTime();
            cacheTime = 600000L;
        } else {
            cacheTime = 540000L;
        }
        // A lastFetchTime of 0, after construction or clearCache, disables the time test, so only
        // the empty map or the cache manager can force a refresh.
        final boolean refreshRequired = 
            sessionValues.isEmpty()
            || CacheManager.getInstance().isRefreshRequired()
            || (lastFetchTime.get() > 0L && lastRequestTime - lastFetchTime.get() > cacheTime);

        if (refreshRequired) {
            lastFetchTime = new AtomicLong(new Date().getTime());
            return true;
        }
        else {
            // Every path resets the fetch time except a plain request (isRequest true,
            // requestResponse false) that needed no refresh.
            if (!isRequest || requestResponse)
                lastFetchTime = new AtomicLong(new Date().getTime());
            return false;
        }
    }

    /**
     * Clears all session and transient values, resets the service state and the last fetch time.
     */
    public void clearCache() {
        sessionValues.clear();
        transientValues.clear();
        ServiceState.reset();
        lastFetchTime = new AtomicLong(0L);
    }

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean shouldRefreshDefault() {
        return shouldRefresh(false, false);
    }

    public String getTransientValue(String key) {
        return (String) transientValues.get(key);
    }

    public String getValue(String key) {
        return (String) sessionValues.get(key);
    }

    /**
     * Returns the live map, so callers that put into it write straight to session state.
     */
    public HashMap getValues() {
        return sessionValues;
    }

    public String removeTransientValue(String key) {
        return (String) transientValues.remove(key);
    }

    public String removeValue(String key) {
        return (String) sessionValues.remove(key);
    }

    public void putTransientValue(String key, String value) {
        transientValues.put(key, value);
    }

    public void putValue(String key, String value) {
        sessionValues.put(key, value);
    }

    // The callers reach the same session values under these other names.
    public String get(String key) {
        return getValue(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getSessionValue(String key) {
        return getValue(key);
    }

    public String getStoredValue(String key) {
        return getValue(key);
    }

    public String getCachedValue(String key) {
        return getValue(key);
    }

    public String getForMember(String key) {
        return getValue(key);
    }

    public String readString(String key) {
        return getValue(key);
    }

    public void put(String key, String value) {
        putValue(key, value);
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void saveString(String key, String value) {
        putValue(key, value);
    }

    public void setValue(String key, String value) {
        putValue(key, value);
    }

    public void putSessionValue(String key, String value) {
        putValue(key, value);
    }

    public void putCachedValue(String key, String value) {
        putValue(key, value);
    }

    public void putForMember(String key, String value) {
        putValue(key, value);
    }

    public String remove(String key) {
        return removeValue(key);
    }

    public String getTempValue(String key) {
        return getTransientValue(key);
    }

    public void putTempValue(String key, String value) {
        putTransientValue(key, value);
    }

    public HashMap getSessionData() {
        return getValues();
    }

    public HashMap getData() {
        return getValues();
    }

    public HashMap getMap() {
        return getValues();
    }

    public HashMap getValueMap() {
        return getValues();
    }

    public HashMap getSessionValues() {
        return getValues();
    }

    public HashMap getSessionMap() {
        return getValues();
    }

    public HashMap getExtras() {
        return getValues();
    }

    public HashMap getAttributes() {
        return getValues();
    }

    public HashMap getAll() {
        return getValues();
    }

    private abstract static class SingletonHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }
}
