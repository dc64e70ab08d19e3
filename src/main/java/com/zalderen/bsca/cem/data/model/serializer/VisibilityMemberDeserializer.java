/*
 * Gson adapter that binds a JSON object to VisibilityMember with a new default Gson instead of the
 * context, so it does not call back into itself. Null input, arrays, primitives and JSON null all
 * raise JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.VisibilityMember;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VisibilityMemberDeserializer implements JsonDeserializer<VisibilityMember> {
      @Override
      public VisibilityMember deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if(json != null && json.isJsonObject()) {
                  return new Gson().fromJson(json, VisibilityMember.class);
            }
            throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
      }
}
