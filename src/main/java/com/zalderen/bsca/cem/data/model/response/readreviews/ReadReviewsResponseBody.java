/*
 * A response body holding one wrapper of provider review results under the key
 * healthCareProviders, parcelled as a single nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ReadReviewsResponseBody implements LoggerProvider, Parcelable {
    @SerializedName("healthCareProviders")
    private ReadReviewHealthCareProviderResponse healthCareProviders;

    /**
     * Empty instance for a deserializer or caller; the wrapper starts null.
     */
    public ReadReviewsResponseBody() {
    }

    public ReadReviewsResponseBody(Parcel parcel) {
        // Reads the one value that writeToParcel writes. The wrapper's class loader lets the
        // framework find its CREATOR, and a null written out stays null.
        healthCareProviders = parcel.readParcelable(ReadReviewHealthCareProviderResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadReviewHealthCareProviderResponse getHealthCareProviders() {
        return healthCareProviders;

    }

    public void setHealthCareProviders(ReadReviewHealthCareProviderResponse healthCareProviders) {
        this.healthCareProviders = healthCareProviders;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(healthCareProviders, flags);
    }

    public static final Parcelable.Creator<ReadReviewsResponseBody> CREATOR = new Parcelable.Creator<ReadReviewsResponseBody>() {

        @Override
        public ReadReviewsResponseBody createFromParcel(Parcel source) {
            return new ReadReviewsResponseBody(source);
        }

        @Override
        public ReadReviewsResponseBody[] newArray(int size) {
            return new ReadReviewsResponseBody[size];
        }
    };
}
