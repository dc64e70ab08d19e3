/*
 * Binds a JSON object to HealthcareProvider with plain Gson. When the object has a
 * "healthcareProviderRating" member, that member is parsed separately as a PerformanceRating
 * array, logged, and set as the provider's performance ratings. Objects without that member are
 * returned exactly as Gson produced them.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.providers.PerformanceRating;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;

import app.logging.LoggerProvider;

public class FacilityDeserializer implements JsonDeserializer<HealthcareProvider> {
    @Override
    public HealthcareProvider deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final HealthcareProvider healthcareProvider = new Gson().fromJson(json, HealthcareProvider.class);
        // The input is expected to be a JSON object; getAsJsonObject throws IllegalStateException
        // for arrays or primitives.
        final JsonObject object = json.getAsJsonObject();
        if(object.has("healthcareProviderRating")) {
            // If the key holds JSON null, the result is a null array, and that null is what gets
            // set as the ratings.
            final PerformanceRating[] rating = new Gson().fromJson(object.get("healthcareProviderRating"), PerformanceRating[].class);

            // The whole rating array is written to the log each time a rated provider is parsed.
            LoggerProvider.logger.log("FacilityDes" + Arrays.toString(rating));
            healthcareProvider.setPerformanceRatings(rating);

            return healthcareProvider;
        }
        // Objects without "healthcareProviderRating" are returned as parsed, without performance
        // ratings.
        return healthcareProvider;
    }
}
