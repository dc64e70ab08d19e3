/*
 * Gson adapter that binds a JSON object to HealthcareProvider with a fresh default Gson and does
 * no separate rating handling. Null input, or input that is not an object, raises
 * JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProviderDetailsDeserializer implements JsonDeserializer<HealthcareProvider> {
    @Override
    public HealthcareProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            return new Gson().fromJson(json, HealthcareProvider.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
