/*
 * Holds the AIPBenefitMHProviderDetails wrapper that Gson reads from the JSON key
 * mhProviderDetails, and parcels it as a single nested object. The chain runs from
 * AIPBenefitMentalHealthResponse to this body, then to AIPBenefitMHProviderDetails, then to an
 * array of AIPBenefitMHProviderDetail.
 */
package com.zalderen.bsca.cem.data.model.response.benefitmentalhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitMentalHealthResponseBody implements Parcelable {

    @SerializedName("mhProviderDetails")
    private AIPBenefitMHProviderDetails mhProviderDetails;

    public AIPBenefitMentalHealthResponseBody() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores the wrapper's class name before its content; the Parcel
        // constructor needs that name to find the wrapper's CREATOR.
        parcel.writeParcelable(mhProviderDetails, flags);
    }

    public AIPBenefitMentalHealthResponseBody(Parcel parcel) {
        mhProviderDetails = parcel.readParcelable(AIPBenefitMHProviderDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

/**
 * ** Getters and Setters for this class **
 */

    public AIPBenefitMHProviderDetails getMhProviderDetails() {
        return mhProviderDetails;
    }

    public void setMhProviderDetails(AIPBenefitMHProviderDetails mhProviderDetails) {
        this.mhProviderDetails = mhProviderDetails;
    }

    @Override
    public String toString() {
        // Prints the wrapper through its own toString, which lists each provider detail using
        // Arrays.toString.
        return "AIPBenefitMentalHealthResponseBody{" +
                "mhProviderDetails=" + mhProviderDetails +
                '}';
    }

    public static final Parcelable.Creator<AIPBenefitMentalHealthResponseBody> CREATOR = new Parcelable.Creator<AIPBenefitMentalHealthResponseBody>() {
        @Override
        public AIPBenefitMentalHealthResponseBody createFromParcel(Parcel parcel) {
            return new AIPBenefitMentalHealthResponseBody(parcel);
        }

        @Override
        public AIPBenefitMentalHealthResponseBody[] newArray(int size) {
            return new AIPBenefitMentalHealthResponseBody[size];
        }
    };

}
