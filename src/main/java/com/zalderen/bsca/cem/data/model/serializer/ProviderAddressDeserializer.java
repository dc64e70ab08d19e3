/*
 * Maps a JSON object onto ProviderAddress through a new default Gson and rejects any non-object
 * element with JsonParseException.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.ProviderAddress;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProviderAddressDeserializer implements JsonDeserializer<ProviderAddress> {

    @Override
    public ProviderAddress deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName());
        }
        // A fresh Gson keeps this adapter out of the binding, so fields are matched by name using
        // Gson's default rules.
        Gson gson = new Gson();

        return gson.fromJson(json, ProviderAddress.class);
    }
}
