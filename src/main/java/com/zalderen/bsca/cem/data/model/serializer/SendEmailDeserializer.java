/*
 * Gson adapter that binds a JSON object to AIPSendEmailNotificationResponse with a fresh default
 * Gson, so this adapter is not called again for its own type. Null input, or input that is not an
 * object, raises JsonParseException whose message names this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.AIPSendEmailNotificationResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SendEmailDeserializer implements JsonDeserializer<AIPSendEmailNotificationResponse> {
    @Override
    public AIPSendEmailNotificationResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            return new Gson().fromJson(json, AIPSendEmailNotificationResponse.class);
        }
        throw new JsonParseException("Unexpected Json type:" + getClass().getSimpleName());
    }
}
