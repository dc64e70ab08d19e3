/*
 * Gson adapter for Messages that logs each incoming JSON object in full at debug level and then
 * binds it with a fresh default Gson. Null input, or input that is not an object, raises
 * JsonParseException with this class's name.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.Messages;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.logging.LoggerProvider;

public class MessagesDeserializer implements JsonDeserializer<Messages>, LoggerProvider {

    /**
     * Tag used for this adapter's debug log lines.
     */
    private final String TAG = MessagesDeserializer.class.getSimpleName();

    @Override
    public Messages deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if(json != null && json.isJsonObject()) {
            logger.d(TAG,"Message RAW JSON is " + json.toString());
            return new Gson().fromJson(json, Messages.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }
}
