/*
 * Ignores the JSON it receives and returns null on every call, so any VisionBenefitsResponseBody
 * that Gson routes through this adapter comes out as null.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsResponseBody;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class VisionBenefitsMemberDeserializer implements JsonDeserializer<VisionBenefitsResponseBody> {
    @Override
    public VisionBenefitsResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return null;
    }
}
