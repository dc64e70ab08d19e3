/*
 * Gson adapter for MyProfileThirdPartyAppsResponse that accepts only JSON objects. It writes the
 * raw JSON to the debug log through the logger from LoggerProvider, then binds it with a fresh
 * default Gson. Null input, or any other JSON shape, raises JsonParseException.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.myprofile.MyProfileThirdPartyAppsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.logging.LoggerProvider;

public class ThirdPartyAppsResponseDeserializer implements JsonDeserializer<MyProfileThirdPartyAppsResponse>, LoggerProvider {

    /**
     * Log tag taken from the class's simple name.
     */
    private final String TAG = ThirdPartyAppsResponseDeserializer.class.getSimpleName();

    @Override
    public MyProfileThirdPartyAppsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            Gson gson = new Gson();
            logger.d(TAG, json.toString());
            return gson.fromJson(json, MyProfileThirdPartyAppsResponse.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
