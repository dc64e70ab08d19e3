/*
 * Binds a JSON object into a WcmCallsResponse with a new default Gson, stores the raw JSON text on
 * that response, and logs the text labelled with the key given at construction.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.WcmCallsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import app.logging.LoggerProvider;

import java.lang.reflect.Type;

public class WCMCallsResponseDeserializer implements JsonDeserializer<WcmCallsResponse>, LoggerProvider {

    private final String TAG = WCMCallsResponseDeserializer.class.getSimpleName();
    /**
     * Label used only in the log message; the constructor replaces the empty default.
     */
    private String key = "";



    public WCMCallsResponseDeserializer(String keyToAdd) {
        key = keyToAdd;

    }

    @Override
    public WcmCallsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Anything but an object yields an empty response instead of failing
        if (json == null || !json.isJsonObject()) {
            // setResponseResult is skipped on this path, so the caller gets whatever a new
            // WcmCallsResponse holds by default.
            return new WcmCallsResponse();
        }
        json.getAsJsonObject();
        Gson gson = new Gson();

        WcmCallsResponse response = gson.fromJson(json, WcmCallsResponse.class);

       // Stores the whole JSON text, as one string, on the response alongside the fields that Gson
       // mapped.
       response.setResponseResult(json.toString());

        LoggerProvider.LOGGER.d(TAG, "WCM Result for " + key + " is " + json.toString());
        return response;


    }
}
