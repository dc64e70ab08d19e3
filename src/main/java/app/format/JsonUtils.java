package app.format;

import com.gardafen.members.sdk.data.FieldCondition;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ScreenLoader;

/**
 * JSON helpers of the screen templates: lists from arrays, copies, merging and fields from JSON.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The array's values (JSONObject.NULL as null). */
    public static List<Object> toList(JSONArray array) {
        List<Object> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object value = array.opt(i);
                result.add(value == JSONObject.NULL ? null : value);
            }
        }
        return result;
    }

    /** The array's objects; other entries are skipped. */
    public static List<JSONObject> toObjectList(JSONArray array) {
        List<JSONObject> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    result.add(object);
                }
            }
        }
        return result;
    }

    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        return toObjectList(array);
    }

    /** The object's keys and values (JSONObject.NULL as null). */
    public static HashMap<String, Object> toStringMap(JSONObject object) {
        HashMap<String, Object> result = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                result.put(key, value == JSONObject.NULL ? null : value);
            }
        }
        return result;
    }

    public static JSONObject deepCopy(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONArray deepCopy(JSONArray array) {
        if (array == null) {
            return null;
        }
        try {
            return new JSONArray(array.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Merges a data set fetched again into the one held, in place (whoever holds the existing
     * array sees it): the new array's values take the place of the existing ones, as a new
     * search's results take the place of the last search's (ScreenDataSetMerger, for
     * PharmacyMapTemplatedScreen). The same array merged into itself stays as it is.
     */
    public static void mergeArrays(JSONArray existing, JSONArray added) {
        if (existing == null || added == null || existing == added) {
            return;
        }
        while (existing.length() > 0) {
            existing.remove(existing.length() - 1);
        }
        for (int i = 0; i < added.length(); i++) {
            existing.put(added.opt(i));
        }
    }

    /** Puts the value, ignoring the JSON error of an invalid key or value. */
    public static void putValue(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Puts the value only when the key is missing. */
    public static void putDefault(JSONObject object, String key, Object value) {
        if (object != null && !object.has(key)) {
            putValue(object, key, value);
        }
    }

    public static FormField toFormField(JSONObject json, List<FormField> list, boolean footer, Screen screen, FieldCondition condition) {
        return ScreenLoader.parseField(json, list, footer, screen, condition);
    }

    /** toFormField with Kotlin's default arguments: a set bit of mask leaves that argument unset. */
    public static FormField toFormField$default(JSONObject json, List<FormField> list, boolean footer, Screen screen, FieldCondition condition, int mask, Object marker) {
        return toFormField(json,
                (mask & 2) != 0 ? null : list,
                (mask & 4) == 0 && footer,
                (mask & 8) != 0 ? null : screen,
                (mask & 16) != 0 ? null : condition);
    }
}
