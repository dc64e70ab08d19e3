package com.soltefen.mobile.serialization;

import org.json.JSONObject;

/**
 * Data that is sent to the server as a JSON object.
 */
public interface JsonSerializable {
    JSONObject toJson();
}
