package com.soltefen.mobile.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The startup properties of the SDK (url, appid, CUID, sdkType, configPath, ...), gathered from
 * the app's manifest meta-data and its startup settings.
 */
public class PropertyStore {

    public static final String PROCESS_NAME_KEY = "processName";
    public static final String PROCESS_CHECK_KEY = "processCheck";

    public final Map<String, Object> properties = new ConcurrentHashMap<>();

    public Object get(String key) {
        return properties.get(key);
    }

    /**
     * The value when it is of the default's type (or any value when the default is null),
     * otherwise the default.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = properties.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    public String getProperty(String key) {
        Object value = properties.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public void put(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public boolean has(String key) {
        return properties.containsKey(key);
    }

    /**
     * Whether the startup check against being started from another process is on.
     */
    public boolean isCheckEnabled() {
        return get(PROCESS_CHECK_KEY, Boolean.TRUE);
    }

    public String getProcessName() {
        return getProperty(PROCESS_NAME_KEY);
    }
}
