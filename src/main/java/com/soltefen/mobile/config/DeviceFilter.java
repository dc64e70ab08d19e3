package com.soltefen.mobile.config;

import com.soltefen.mobile.device.ConfigRegistry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The devices a configuration applies to: each key names a device property and gives the value,
 * or the list of values, the device must have. Text values compare ignoring case.
 */
public class DeviceFilter {

    public final Map<String, Object> conditions = new HashMap<>();

    public DeviceFilter parse(Map<String, Object> node) {
        conditions.clear();
        if (node != null) {
            conditions.putAll(node);
        }
        return this;
    }

    public boolean matches(ConfigRegistry device, Set<String> ignoredKeys) {
        Map<String, Object> properties = device.getDeviceProperties();
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (ignoredKeys.contains(condition.getKey())) {
                continue;
            }
            Object actual = properties.get(condition.getKey());
            if (!accepts(condition.getValue(), actual)) {
                return false;
            }
        }
        return true;
    }

    public static boolean accepts(Object expected, Object actual) {
        if (expected instanceof Collection) {
            for (Object value : (Collection<?>) expected) {
                if (accepts(value, actual)) {
                    return true;
                }
            }
            return false;
        }
        if (expected == null || actual == null) {
            return expected == actual;
        }
        return String.valueOf(expected).equalsIgnoreCase(String.valueOf(actual));
    }
}
