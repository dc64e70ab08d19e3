/*
 * Builds a ProviderLanguage from a JSON object with a new default Gson; an array or primitive
 * passed in raises JsonParseException instead of being bound.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.ProviderLanguage;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProviderLanguagesDeserializer implements JsonDeserializer<ProviderLanguage> {

    @Override
    public ProviderLanguage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName());
        }
        Gson gson = new Gson();


        // Each call creates its own Gson, and because that instance lacks this adapter, binding
        // never reenters this method.
        return gson.fromJson(json, ProviderLanguage.class);
    }
}
