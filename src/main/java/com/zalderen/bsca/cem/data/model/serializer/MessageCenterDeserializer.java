/*
 * Gson adapter for MessageCenterResponse. A JSON object is logged in full at debug level through
 * the logger from LoggerProvider and then bound with a fresh default Gson. Anything that is not a
 * JSON object, null included, raises JsonParseException naming this class.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.MessageCenterResponse;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.logging.LoggerProvider;

public class MessageCenterDeserializer implements JsonDeserializer<MessageCenterResponse>, LoggerProvider {

    /**
     * Tag used for this adapter's debug log lines.
     */
    private final String TAG = MessageCenterDeserializer.class.getSimpleName();

    @Override
    public MessageCenterResponse deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if(json != null && json.isJsonObject()) {
            logger.d(TAG,"Message RAW JSON1 is " + json.toString());
            return new Gson().fromJson(json, MessageCenterResponse.class);
        }
        throw new JsonParseException("Unexpected JSON type: " + getClass().getSimpleName());
    }

}
