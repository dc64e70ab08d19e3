/*
 * Holds the provider of a review-read reply and passes it through a Parcel as a single nested
 * Parcelable. Its only declared constructor takes a Parcel, so code creating one directly goes
 * through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;

public class ReadReviewResponseBody implements Parcelable {

    private HealthCareProvider healthCareProvider;

    public ReadReviewResponseBody(Parcel in){
        // The HealthCareProvider class loader lets readParcelable find the class whose name
        // writeToParcel recorded; a provider written as null comes back as null.
        healthCareProvider = (HealthCareProvider) in.readParcelable(HealthCareProvider.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(healthCareProvider, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ReadReviewResponseBody> CREATOR = new Parcelable.Creator<ReadReviewResponseBody>() {
        @Override
        public ReadReviewResponseBody createFromParcel(Parcel parcel) {
            return new ReadReviewResponseBody(parcel);
        }

        @Override
        public ReadReviewResponseBody[] newArray(int size) {
            return new ReadReviewResponseBody[size];
        }
    };


    public HealthCareProvider getHealthCareProvider() {
        return healthCareProvider;
    }



    public void setHealthCareProvider(HealthCareProvider healthCareProvider) {
        this.healthCareProvider = healthCareProvider;
    }


    @Override
    public String toString() {
        // Prints the provider through its own toString, or null when unset.
        return "ReadReviewResponseBody{" +
                "healthCareProvider='" + healthCareProvider + '}';
    }
}
