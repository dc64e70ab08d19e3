/*
 * Wraps the array of per-provider review results found under the key healthCareProviderResponse
 * and carries it across Android components as a Parcelable. The array is its only state:
 * writeToParcel writes it as a Parcelable array, and the Parcel constructor copies what comes back
 * into a typed array.
 */
package com.zalderen.bsca.cem.data.model.response.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class ReadReviewHealthCareProviderResponse implements LoggerProvider, Parcelable {
    @SerializedName("healthCareProviderResponse")
    private ReadReviewsProviderResponse[] healthCareProviderResponse;

    @Override
    public String toString() {
        return "ReadReviewHealthCareProviderResponse{" +
                "healthCareProviderResponse=" + Arrays.toString(healthCareProviderResponse) +
                '}';
    }

    /**
     * For building the object by hand or by a deserializer; the array starts null.
     */
    public ReadReviewHealthCareProviderResponse() {
    }

    public ReadReviewHealthCareProviderResponse(Parcel parcel) {
        // readParcelableArray yields Parcelable[], so the result is copied into a
        // ReadReviewsProviderResponse[] to match the field's type. A null array written out comes
        // back null, and the field then stays null.
        Parcelable[] parcelableReviewProvider = parcel.readParcelableArray(ReadReviewsProviderResponse.class.getClassLoader());
        if (parcelableReviewProvider != null) {
            this.healthCareProviderResponse = Arrays.copyOf(parcelableReviewProvider, parcelableReviewProvider.length, ReadReviewsProviderResponse[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadReviewsProviderResponse[] getHealthCareProviderResponse() {
        return healthCareProviderResponse;

    }

    public void setHealthCareProviderResponse(ReadReviewsProviderResponse[] healthCareProviderResponse) {
        this.healthCareProviderResponse = healthCareProviderResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This array is the whole parcel content; null is allowed and comes back as null.
        parcel.writeParcelableArray(healthCareProviderResponse, flags);
    }

    public static final Parcelable.Creator<ReadReviewHealthCareProviderResponse> CREATOR = new Parcelable.Creator<ReadReviewHealthCareProviderResponse>() {

        @Override
        public ReadReviewHealthCareProviderResponse createFromParcel(Parcel source) {
            return new ReadReviewHealthCareProviderResponse(source);
        }

        @Override
        public ReadReviewHealthCareProviderResponse[] newArray(int size) {
            return new ReadReviewHealthCareProviderResponse[size];
        }
    };
}
