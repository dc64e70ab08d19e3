/*
 * Converts between org.json trees and plain Java collections. unwrapJson, toMap and toList turn
 * objects into HashMaps, arrays into ArrayLists and JSON null into null, recursing through nested
 * values. wrapJson goes the other way for HashMaps and Iterables. copyJson merges one object's
 * top-level entries into another, and JSONExceptions from put surface as IllegalStateException.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    /**
     * Copies top-level entries only: keys already in to are overwritten, and its other keys are
     * kept.
     */
    public static void copyJson(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            put(to, next, from.opt(next));
        }
    }

    /** JSONObject.put, whose JSONException (a null key or a number that is not finite) is thrown unchecked. */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Example: {"a":[1,null]} becomes a map whose "a" is the list [1, null]. Strings, numbers and
     * booleans pass through unchanged.
     */
    public static Object unwrapJson(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }

    /**
     * Map keys become strings through toString. A value that wraps to null goes to put, which in
     * org.json removes the key, so null map values are absent from the result.
     */
    public static Object wrapJson(Object data) {
        if (data instanceof HashMap) {
            JSONObject jsonObject = new JSONObject();
            HashMap map = (HashMap) data;
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                // List values become JSONArrays with each element wrapped, so maps nested inside
                // lists also become JSONObjects.
                if (value instanceof List) {
                    JSONArray jsonArray = new JSONArray();
                    Iterator it = ((List) value).iterator();
                    while (it.hasNext()) {
                        jsonArray.put(wrapJson(it.next()));
                    }
                    put(jsonObject, key.toString(), jsonArray);
                } else {
                    put(jsonObject, key.toString(), wrapJson(value));
                }
            }
            return jsonObject;
        }
        // Any other non-Iterable value, null included, is returned as it is; a top-level Iterable
        // becomes a JSONArray of its elements as they are.
        if (!(data instanceof Iterable)) {
            return data;
        }
        JSONArray jsonArray = new JSONArray();
        Iterator it = ((Iterable) data).iterator();
        while (it.hasNext()) {
            jsonArray.put(it.next());
        }
        return jsonArray;
    }

    public static ArrayList toList(JSONArray jsonArray) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(unwrapJson(jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * Uses a HashMap, so the source object's key order is not kept.
     */
    public static HashMap<String, Object> toMap(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            map.put(next, unwrapJson(jsonObject.opt(next)));
        }
        return map;
    }
}
