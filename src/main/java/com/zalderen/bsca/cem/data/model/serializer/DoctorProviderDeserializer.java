/*
 * Gson adapter that binds a JSON object to DoctorProvider with a fresh default Gson, so this
 * adapter is not called again for the same type. Null input, and any JSON that is not an object
 * (an array, a primitive or JSON null), raises JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.DoctorProvider;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DoctorProviderDeserializer implements JsonDeserializer<DoctorProvider> {
    @Override
    public DoctorProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            return new Gson().fromJson(json,DoctorProvider.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
