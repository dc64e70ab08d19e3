package com.soltefen.mobile.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts configuration JSON to plain maps and lists (integers as Integer where they fit) and
 * back.
 */
public class ConfigParser {

    public static Map<String, Object> parse(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null configuration");
        }
        return toMap(new JSONObject(json));
    }

    /**
     * Normalizes a map in place: nested JSON objects and arrays become maps and lists, and whole
     * numbers become Integer where they fit.
     */
    @SuppressWarnings("unchecked")
    public static void prepare(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            entry.setValue(normalize(entry.getValue()));
        }
    }

    public static String serialize(Map<String, Object> map, Map<String, String> renames, Collection<String> removed) {
        Map<String, Object> copy = new HashMap<>(map);
        if (removed != null) {
            for (String key : removed) {
                copy.remove(key);
            }
        }
        if (renames != null) {
            for (Map.Entry<String, String> rename : renames.entrySet()) {
                if (copy.containsKey(rename.getKey())) {
                    copy.put(rename.getValue(), copy.remove(rename.getKey()));
                }
            }
        }
        return toJson(copy).toString();
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignore) {
            // key is never null here
        }
    }

    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    public static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return normalizeNumber(value);
    }

    @SuppressWarnings("unchecked")
    public static Object normalize(Object value) {
        try {
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return fromJson(value);
            }
        } catch (JSONException e) {
            return value;
        }
        if (value instanceof Map) {
            prepare((Map<String, Object>) value);
            return value;
        }
        if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, normalize(list.get(i)));
            }
            return list;
        }
        return normalizeNumber(value);
    }

    public static Object normalizeNumber(Object value) {
        if (value instanceof Long) {
            long l = (Long) value;
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public static Object toJsonValue(Object value) {
        if (value instanceof Map) {
            return toJson((Map<String, Object>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<Object>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    public static JSONObject toJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            put(json, entry.getKey(), toJsonValue(entry.getValue()));
        }
        return json;
    }
}
