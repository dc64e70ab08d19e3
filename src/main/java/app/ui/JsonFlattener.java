package app.ui;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Turns nested JSON into one level of keys: a nested object's entries are named by the path of
 * keys joined with "|" ({"Address": {"City": "X"}} gives "Address|City" = "X"); arrays and
 * values stay as they are.
 */
public final class JsonFlattener {

    public static final String SEPARATOR = "|";

    private JsonFlattener() {
    }

    public static HashMap<String, Object> flatten(JSONObject json) {
        HashMap<String, Object> result = new HashMap<>();
        flattenInto(result, "", json);
        return result;
    }

    private static void flattenInto(HashMap<String, Object> result, String prefix, JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            String name = prefix.isEmpty() ? key : prefix + SEPARATOR + key;
            if (value instanceof JSONObject) {
                flattenInto(result, name, (JSONObject) value);
            } else if (value == JSONObject.NULL) {
                result.put(name, null);
            } else {
                result.put(name, value);
            }
        }
    }
}
