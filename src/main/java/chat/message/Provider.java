/*
 * Holds four strings: first name, last name, salutation and specialty name. Its nested
 * ProviderFactory turns JSON into instances. fromJson(JSONObject) reads the four keys directly.
 * The array, nullable and empty-fallback variants hand this factory to
 * JsonDeserializer2.DefaultImpls. Callers reach the factory through the shared static Factory
 * field rather than by constructing one.
 */
package chat.message;

import java.util.List;

import app.json.JsonDeserializer2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Provider {
    /**
     * Single shared factory. It is built through the marker constructor with a null marker,
     * because the no-argument constructor is private.
     */
    public static final ProviderFactory Factory = new ProviderFactory(null);
    private static final String FIRST_NAME_KEY = "first_name";
    private static final String LAST_NAME_KEY = "last_name";
    private static final String SALUTATION_KEY = "salutation";
    private static final String SPECIALTY_NAME_KEY = "specialty_name";

    public static final int $stable = 0;

    private final String firstName;

    private final String lastName;

    private final String salutation;

    private final String specialityName;

    public static final class ProviderFactory implements JsonDeserializer2 {
        /**
         * The marker argument is ignored; this constructor only forwards to the private one, so
         * passing null is expected.
         */
        public ProviderFactory(DefaultConstructorMarker marker) {
            this();
        }

        private ProviderFactory() {
        }

        @Override
        public Provider fromJsonOrNull(JSONObject object) {
            return (Provider) JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, object);
        }

        @Override
        public List<Provider> fromJson(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJson(this, array);
        }

        /**
         * optString yields an empty string for an absent key, so a JSON object with none of the
         * four keys still produces a Provider with four empty fields rather than failing. The
         * not-null checks after each read guard the constructor's own checks.
         */
        @Override
        public Provider fromJson(JSONObject rawData) {
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            String firstName = rawData.optString(Provider.FIRST_NAME_KEY);
            Intrinsics.checkNotNullExpressionValue(firstName, "optString(FIRST_NAME_KEY)");
            String lastName = rawData.optString(Provider.LAST_NAME_KEY);
            Intrinsics.checkNotNullExpressionValue(lastName, "optString(LAST_NAME_KEY)");
            String salutation = rawData.optString(Provider.SALUTATION_KEY);
            Intrinsics.checkNotNullExpressionValue(salutation, "optString(SALUTATION_KEY)");
            String speciality = rawData.optString(Provider.SPECIALTY_NAME_KEY);
            Intrinsics.checkNotNullExpressionValue(speciality, "optString(SPECIALTY_NAME_KEY)");
            return new Provider(firstName, lastName, salutation, speciality);
        }

        @Override
        public List<Provider> fromJsonOrNull(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrNull(this, array);
        }

        /**
         * Unlike the other list methods, this one is not marked as an override. It delegates the
         * same way, passing this factory.
         */
        public List<Provider> fromJsonOrEmpty(JSONArray array) {
            return JsonDeserializer2.DefaultImpls.fromJsonOrEmpty(this, array);
        }
    }

    /**
     * Each argument is checked for null, and a null throws before any field is assigned. Every
     * Provider therefore holds four non-null strings.
     */
    public Provider(String firstName, String lastName, String salutation, String specialityName) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(salutation, "salutation");
        Intrinsics.checkNotNullParameter(specialityName, "specialityName");
        this.firstName = firstName;
        this.lastName = lastName;
        this.salutation = salutation;
        this.specialityName = specialityName;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getSalutation() {
        return this.salutation;
    }

    public final String getSpecialityName() {
        return this.specialityName;
    }
}
