/*
 * Gson adapter that binds a JSON object to VisibilityData with a fresh default Gson, so nested
 * fields get Gson's default handling and not the adapter passed in the context. Null input, or
 * input that is not an object, raises JsonParseException.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.VisibilityData;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VisibilityDataDeserializer  implements JsonDeserializer<VisibilityData> {
    @Override
    public VisibilityData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            final Gson gson = new Gson();
            return gson.fromJson(json, VisibilityData.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
