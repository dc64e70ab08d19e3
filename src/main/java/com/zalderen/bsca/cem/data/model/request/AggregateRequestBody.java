/*
 * Carries a HealthCareProviders object as the body of an aggregate review request, which
 * AggregateReviewRequest embeds as its requestBody. The field has no @SerializedName, so any JSON
 * key comes from the field name under Gson's naming policy. Parcelling delegates to the nested
 * object through writeParcelable, and the Parcel constructor restores it with that type's class
 * loader.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class AggregateRequestBody implements LoggerProvider, Parcelable {
    private HealthCareProviders healthCareProviders;

    public AggregateRequestBody() { }

    /**
     * Reads back the single nested object; the result is null if a null was written.
     */
    public AggregateRequestBody(Parcel in) {
        healthCareProviders = in.readParcelable(HealthCareProviders.class.getClassLoader());
    }

    public static final Creator<AggregateRequestBody> CREATOR = new Creator<AggregateRequestBody>() {
        @Override
        public AggregateRequestBody createFromParcel(Parcel in) {
            return new AggregateRequestBody(in);
        }

        @Override
        public AggregateRequestBody[] newArray(int size) {
            return new AggregateRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public HealthCareProviders getHealthCareProviders() {
        return healthCareProviders;
    }

    public void setHealthCareProviders(HealthCareProviders healthCareProviders) {
        this.healthCareProviders = healthCareProviders;
    }

    @Override
    public String toString() {
        return "AggregateRequestBody{" +
                "healthCareProviders='" + healthCareProviders + '}';
    }

    /**
     * Forwards the flags to the nested object, whose own writeToParcel defines the rest of the
     * layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(healthCareProviders, flags);
    }
}
