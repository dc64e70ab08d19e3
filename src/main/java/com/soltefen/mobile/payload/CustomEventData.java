package com.soltefen.mobile.payload;

import com.soltefen.mobile.serialization.JsonSerializable;
import com.soltefen.mobile.support.ConfigParser;

import org.json.JSONObject;

import java.util.Map;

/**
 * Name and parameters of an event reported by the app.
 */
public class CustomEventData implements JsonSerializable {

    public final String name;
    public final Map<String, Object> parameters;

    public CustomEventData(String name, Map<String, Object> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        ConfigParser.put(json, "name", name);
        ConfigParser.put(json, "parameters", parameters != null ? ConfigParser.toJsonValue(parameters) : JSONObject.NULL);
        return json;
    }
}
