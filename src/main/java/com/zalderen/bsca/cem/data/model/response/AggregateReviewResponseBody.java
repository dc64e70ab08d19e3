/*
 * Response body that holds the health care provider data for an aggregate review. Gson reads it
 * from the "healthCareProviders" JSON key. Its Parcelable support writes that single object as a
 * nested parcelable and reads it back in the constructor, so the parcel carries exactly one entry.
 * It also implements LoggerProvider.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.HealthCareProviders;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AggregateReviewResponseBody implements LoggerProvider, Parcelable {

    @SerializedName("healthCareProviders")
    private HealthCareProvidersForAggregate healthCareProviders;

    public AggregateReviewResponseBody() {}

    /**
     * Reads the single nested object that writeToParcel wrote. If the provider object was null
     * when written, the field comes back null.
     */
    public AggregateReviewResponseBody(Parcel in) {
        healthCareProviders = in.readParcelable(HealthCareProviders.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Delegates to the provider object's own parceling. A null field is written as a null
        // marker instead.
        parcel.writeParcelable(healthCareProviders, flags);
    }

    public HealthCareProvidersForAggregate getHealthCareProviders() {
        return healthCareProviders;
    }

    public void setHealthCareProviders(HealthCareProvidersForAggregate hcp) {
        healthCareProviders = hcp;
    }

    @Override
    public String toString() {
        return "AggregateReviewResponse{" +
                "healthCareProviders='" + healthCareProviders + '}';
    }

    /**
     * Android calls this to rebuild bodies from a parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<AggregateReviewResponseBody> CREATOR = new Parcelable.Creator<AggregateReviewResponseBody>() {
        @Override
        public AggregateReviewResponseBody createFromParcel(Parcel in) {
            return new AggregateReviewResponseBody(in);
        }

        @Override
        public AggregateReviewResponseBody[] newArray(int size) {
            return new AggregateReviewResponseBody[size];
        }
    };
}
