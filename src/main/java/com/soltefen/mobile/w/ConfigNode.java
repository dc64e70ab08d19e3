package com.soltefen.mobile.w;

import android.util.Pair;

import com.soltefen.mobile.support.ConfigParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A node of the SDK configuration: a map of values plus the type of the load it came from
 * (0: received from the server, 1: loaded locally at startup, 2: a parsed part used for merging).
 * Missing child nodes are returned as empty nodes, never null. Typed getters return the default
 * when the key is missing or holds a value of another type.
 */
public abstract class ConfigNode implements Iterable<Pair<String, Object>> {

    public static final int TYPE_SERVER = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_MERGE = 2;

    /**
     * Load types a listener takes: every load of the application configuration.
     */
    public static final Collection<Integer> DEFAULT_EVENT_TYPES = Collections.unmodifiableList(Arrays.asList(TYPE_SERVER, TYPE_LOCAL));
    public static final Collection<Integer> SUPPORTED_EVENT_TYPES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> DEFAULT_FEATURES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> DEFAULT_KEYS = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> DEFAULT_SCOPES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> FILTER_TYPES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> FORWARDING_TYPES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> SCREEN_IDS = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> SNAPSHOT_FLAGS = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> SUPPORTED_IDS = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> THIRD_PARTY_TYPES = DEFAULT_EVENT_TYPES;
    public static final Collection<Integer> CONFIG_KEYS = DEFAULT_EVENT_TYPES;

    public final Map<String, Object> values;
    public final int type;

    protected ConfigNode(Map<String, Object> values, int type) {
        this.values = values != null ? values : new HashMap<String, Object>();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public Integer getName() {
        return type;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    /**
     * The backing map itself, so changes to it change this node.
     */
    public Map<String, Object> toMap() {
        return values;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        Object value = values.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return (T) value;
        }
        Object converted = convert(value, defaultValue.getClass());
        return converted != null ? (T) converted : defaultValue;
    }

    public <T> T getValueOrDefault(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    public Integer get(String key, Integer defaultValue) {
        return getValue(key, defaultValue);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        Object converted = convert(values.get(key), Boolean.class);
        return converted != null ? (Boolean) converted : defaultValue;
    }

    public int getInteger(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getValue(key, defaultValue);
    }

    public float getNumber(String key, float defaultValue) {
        return getValue(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        Object converted = convert(values.get(key), String.class);
        return converted != null ? (String) converted : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key, List<T> defaultValue) {
        Object value = values.get(key);
        return value instanceof List ? (List<T>) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public ConfigNode getNode(String key) {
        Object value = values.get(key);
        return new MapConfig(value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>(), type);
    }

    public ConfigNode getSection(String key) {
        return getNode(key);
    }

    public ConfigNode getChild(String key) {
        return getNode(key);
    }

    public ConfigNode child(String key) {
        return getNode(key);
    }

    public void putBoolean(String key, Boolean value) {
        values.put(key, value);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    /**
     * Puts every value of the other node into this one; nested maps are merged key by key, and on
     * a conflict the other node's value wins.
     */
    public void merge(ConfigNode other) {
        if (other != null) {
            mergeMaps(values, other.values);
        }
    }

    @SuppressWarnings("unchecked")
    public static void mergeMaps(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object existing = target.get(entry.getKey());
            if (existing instanceof Map && entry.getValue() instanceof Map) {
                mergeMaps((Map<String, Object>) existing, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public Iterator<Pair<String, Object>> iterator() {
        List<Pair<String, Object>> pairs = new ArrayList<>(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return pairs.iterator();
    }

    /**
     * Converts numbers between the boxed number types and strings to booleans; any other value
     * must already be of the wanted type.
     */
    public static Object convert(Object value, Class<?> wanted) {
        if (wanted.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (wanted == Integer.class) {
                return number.intValue();
            }
            if (wanted == Long.class) {
                return number.longValue();
            }
            if (wanted == Float.class) {
                return number.floatValue();
            }
            if (wanted == Double.class) {
                return number.doubleValue();
            }
        }
        if (value instanceof String) {
            String text = (String) value;
            if (wanted == Boolean.class && ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text))) {
                return Boolean.parseBoolean(text);
            }
            if (wanted == Character.class && text.length() == 1) {
                return text.charAt(0);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return ConfigParser.toJson(values).toString();
    }
}
