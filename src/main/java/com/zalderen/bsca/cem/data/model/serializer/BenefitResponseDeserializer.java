/*
 * Gson adapter for BenefitResponse that accepts only JSON objects. It first logs the raw JSON at
 * debug level through the logger inherited from LoggerProvider, then binds it with a fresh default
 * Gson. Null input, or JSON that is not an object, raises JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.BenefitResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.logging.LoggerProvider;

public class BenefitResponseDeserializer implements JsonDeserializer<BenefitResponse>, LoggerProvider {

    private final String TAG = BenefitResponseDeserializer.class.getSimpleName();

    @Override
    public BenefitResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            Gson gson = new Gson();
            logger.d(TAG, json.toString());
            // A new default Gson is used instead of the context, so this adapter is not called
            // again for the same type. Nested fields get only Gson's default handling.
            return  gson.fromJson(json, BenefitResponse.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
