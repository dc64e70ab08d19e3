/*
 * Deserializes a JSON object into a HealthElsaTixResponse using a new default Gson, passing the
 * raw JSON to the logger first; non-object input raises JsonParseException.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.HealthElsaTixResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.logging.LoggerProvider;

import java.lang.reflect.Type;

public class PlanDocumentsResponseDeserializer implements JsonDeserializer<HealthElsaTixResponse>, LoggerProvider {

    /**
     * The class's simple name, used as the tag on each log line from this deserializer.
     */
    private final String TAG = PlanDocumentsResponseDeserializer.class.getSimpleName();

    @Override
    public HealthElsaTixResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {


        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName());
        }
        Gson gson = new Gson();
        // The full JSON text is logged before binding, so it is recorded even if the conversion
        // that follows fails.
        LoggerProvider.LOGGER.d(TAG, json.toString());
        return gson.fromJson(json, HealthElsaTixResponse.class);
    }

}
