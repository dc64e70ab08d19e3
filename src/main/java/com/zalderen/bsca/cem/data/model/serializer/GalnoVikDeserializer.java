/*
 * Converts a JSON object into a GalnoVik using a new default Gson, and throws JsonParseException
 * for arrays, primitives and JSON null.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.GalnoVik;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GalnoVikDeserializer implements JsonDeserializer<GalnoVik> {

    @Override
    public GalnoVik deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName());
        }
        // Binding goes through a separate Gson, so adapters registered on the caller's instance,
        // this one included, are not applied to the object or its nested fields.
        Gson gson = new Gson();
        final GalnoVik galnoVik = gson.fromJson(json, GalnoVik.class);

        return galnoVik;
    }
}
