/*
 * Holds the array of provider identifiers that a read-reviews request body sends under the JSON
 * key healthCareProvider. It is parcelled as a Parcelable array whose elements each carry their
 * class name.
 */
package com.zalderen.bsca.cem.data.model.request.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ReadReviewsHealthCareProviders implements Parcelable {

    @SerializedName("healthCareProvider")
    private ReadHealtCareProviderIdentifiers[] healthCareProvider;

    public ReadReviewsHealthCareProviders() {

    }

    public ReadReviewsHealthCareProviders(Parcel in) {
        // readParcelableArray returns a Parcelable[], not the element type, and returns null when
        // a null array was written. In that case the field stays null.
        Parcelable[] parcelables = in.readParcelableArray(ReadHealtCareProviderIdentifiers.class.getClassLoader());

        if (parcelables != null) {
            // Arrays.copyOf with the target array class copies into a
            // ReadHealtCareProviderIdentifiers[]. An element of any other class would throw
            // ArrayStoreException.
            healthCareProvider = Arrays.copyOf(parcelables, parcelables.length, ReadHealtCareProviderIdentifiers[].class);
        }
    }

    public static final Creator<ReadReviewsHealthCareProviders> CREATOR = new Creator<ReadReviewsHealthCareProviders>() {
        @Override
        public ReadReviewsHealthCareProviders createFromParcel(Parcel in) {
            return new ReadReviewsHealthCareProviders(in);
        }

        @Override
        public ReadReviewsHealthCareProviders[] newArray(int size) {
            return new ReadReviewsHealthCareProviders[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadHealtCareProviderIdentifiers[] getHealthCareProvider() {
        return healthCareProvider;
    }

    public void setHealthCareProvider(ReadHealtCareProviderIdentifiers[] healthCareProvider) {
        this.healthCareProvider = healthCareProvider;
    }

    @Override
    public String toString() {
        return "ReadReviewsHealthCareProviders{" +
                "healthCareProvider=" + healthCareProvider +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the length and then each element with its class name, which is what the
        // constructor's readParcelableArray expects.
        dest.writeParcelableArray(healthCareProvider, flags);
    }
}
