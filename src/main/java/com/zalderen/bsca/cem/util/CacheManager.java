package com.zalderen.bsca.cem.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.LoggerProvider;

/**
 * Process-wide, in-memory cache of service responses, feature flags read from the kill switch and
 * screen values, keyed by name (member data keys end with the subscriber id). The coverage of a
 * sign-in or a plan switch runs clear, which drops the cached responses but keeps the kill-switch
 * configuration (strings) and the user's global profile, both stored before it and read after it;
 * the logout runs clearAll, which drops everything.
 */
public class CacheManager implements LoggerProvider {

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null key or value removes the entry, so a later get answers null.
     */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public Object remove(String key) {
        return key == null ? null : values.remove(key);
    }

    /**
     * True when no response is cached, after a clear or before the first response was stored.
     */
    public boolean isRefreshRequired() {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!kept(entry)) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        values.entrySet().removeIf(entry -> !kept(entry));
    }

    private static boolean kept(Map.Entry<String, Object> entry) {
        return entry.getValue() instanceof String || "GLOBAL_PROFILE_RESP".equals(entry.getKey());
    }

    // The callers reach the same entries under these other names.
    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public void putForMember(String key, Object value) {
        put(key, value);
    }

    public void store(String key, Object value) {
        put(key, value);
    }

    public void storeValue(String key, Object value) {
        put(key, value);
    }

    public void storeResult(String key, Object value) {
        put(key, value);
    }

    public void save(String key, Object value) {
        put(key, value);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public Object getObject(String key) {
        return get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public Object getResponse(String key) {
        return get(key);
    }

    public Object getStored(String key) {
        return get(key);
    }

    public Object getStoredValue(String key) {
        return get(key);
    }

    public Object getStoredObject(String key) {
        return get(key);
    }

    public Object getCached(String key) {
        return get(key);
    }

    public Object getCachedValue(String key) {
        return get(key);
    }

    public Object getCachedObject(String key) {
        return get(key);
    }

    public Object getCachedString(String key) {
        return get(key);
    }

    public Object getCachedResponse(String key) {
        return get(key);
    }

    public Object getData(String key) {
        return get(key);
    }

    public Object getSaved(String key) {
        return get(key);
    }

    public Object getPersisted(String key) {
        return get(key);
    }

    public Object getForMember(String key) {
        return get(key);
    }

    public Object getCriteria(String key) {
        return get(key);
    }

    public Object peek(String key) {
        return get(key);
    }

    public Object lookup(String key) {
        return get(key);
    }

    public Object getFeatureFlag(String key) {
        return get(key);
    }

    public Object getConfigValue(String key) {
        return get(key);
    }

    public Object removeValue(String key) {
        return remove(key);
    }

    public Object clearKey(String key) {
        return remove(key);
    }

    public void clearAll() {
        values.clear();
    }

    public void clearTransient() {
        values.clear();
    }

    private abstract static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
