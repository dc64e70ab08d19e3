/*
 * Gson adapter that turns a JSON object into a Member using a fresh default Gson, so this adapter
 * is not called recursively for the same type. Null input, or any element that is not a JSON
 * object, raises JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.Member;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MemberDeserializer implements JsonDeserializer<Member> {
    @Override
    public Member deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json != null && json.isJsonObject()) {
            return new Gson().fromJson(json, Member.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
