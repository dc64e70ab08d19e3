/*
 * Wraps the ReadReviewsHealthCareProviders list under the JSON key healthCareProviders and parcels
 * it as one nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReadReviewsRequestBody implements Parcelable {

    @SerializedName("healthCareProviders")
    private ReadReviewsHealthCareProviders healthCareProviders;

    public ReadReviewsRequestBody() {

    }
    public ReadReviewsRequestBody(Parcel in) {
        // The ReadReviewsHealthCareProviders loader resolves the class name that writeParcelable
        // stored. A null field that was written out reads back as null.
        healthCareProviders = in.readParcelable(ReadReviewsHealthCareProviders.class.getClassLoader());
    }

    /**
     * readParcelable in ReadReviewsRequest uses this to rebuild the body.
     */
    public static final Creator<ReadReviewsRequestBody> CREATOR = new Creator<ReadReviewsRequestBody>() {
        @Override
        public ReadReviewsRequestBody createFromParcel(Parcel in) {
            return new ReadReviewsRequestBody(in);
        }

        @Override
        public ReadReviewsRequestBody[] newArray(int size) {
            return new ReadReviewsRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadReviewsHealthCareProviders getHealthCareProviders() {
        return healthCareProviders;
    }

    public void setHealthCareProviders(ReadReviewsHealthCareProviders healthCareProviders) {
        this.healthCareProviders = healthCareProviders;
    }

    @Override
    public String toString() {
        return "ReadReviewsRequestBody{" +
                "healthCareProviders=" + healthCareProviders +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name and then delegates to its writeToParcel, so the
        // constructor can rebuild it with readParcelable.
        dest.writeParcelable(healthCareProviders,flags);
    }
}
