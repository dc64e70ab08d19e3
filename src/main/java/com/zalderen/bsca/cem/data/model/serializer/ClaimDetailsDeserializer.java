/*
 * Turns a JSON object into an AIPClaimDetailsResponse by handing it to a new default Gson
 * instance, after rejecting any element that is not an object with JsonParseException.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ClaimDetailsDeserializer implements JsonDeserializer<AIPClaimDetailsResponse> {

    @Override
    public AIPClaimDetailsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName());
        }
        // A fresh Gson that lacks this adapter binds fields by name and cannot call back into this
        // deserializer.
        Gson gson = new Gson();
        return gson.fromJson(json, AIPClaimDetailsResponse.class);
    }
}
