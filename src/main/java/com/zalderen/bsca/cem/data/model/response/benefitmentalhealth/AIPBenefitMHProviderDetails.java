/*
 * Wraps an array of AIPBenefitMHProviderDetail entries that Gson reads from the JSON key
 * mhProviderDetail, and parcels that array so it can cross Android component boundaries.
 * writeToParcel stores each element through that element's own writeToParcel. The Parcel
 * constructor reverses this, using the element class's loader to find its CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.benefitmentalhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitMHProviderDetails implements Parcelable {

    @SerializedName("mhProviderDetail")
    private AIPBenefitMHProviderDetail[] mhProviderDetails;

    public AIPBenefitMHProviderDetails() {
    }

    @Override
    public String toString() {
        return "AIPBenefitMHProviderDetails{" +
                "mhProviderDetails=" + Arrays.toString(mhProviderDetails) +
                '}';
    }

    public AIPBenefitMHProviderDetails(Parcel parcel) {
        // The element class's loader lets the Parcel resolve each stored class name. The untyped
        // result is copied into an AIPBenefitMHProviderDetail[] because a direct cast would fail.
        // A null that was written comes back as null and leaves the field unset.
        Parcelable[] parcelableArray = parcel.readParcelableArray(AIPBenefitMHProviderDetail.class.getClassLoader());
        if (parcelableArray != null) {
            mhProviderDetails = Arrays.copyOf(
                    parcelableArray,
                    parcelableArray.length,
                    AIPBenefitMHProviderDetail[].class
            );
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ** Getters and Setters for this class **
     */

    public AIPBenefitMHProviderDetail[] getMhProviderDetails() {
        // The array is returned as is, not copied, so writes into it change this object.
        return mhProviderDetails;
    }

    public void setMhProviderDetails(AIPBenefitMHProviderDetail[] mhProviderDetails) {
        this.mhProviderDetails = mhProviderDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(mhProviderDetails, flags);
    }

    public static final Parcelable.Creator<AIPBenefitMHProviderDetails> CREATOR = new Parcelable.Creator<AIPBenefitMHProviderDetails>() {
        @Override
        public AIPBenefitMHProviderDetails createFromParcel(Parcel parcel) {
            return new AIPBenefitMHProviderDetails(parcel);
        }

        @Override
        public AIPBenefitMHProviderDetails[] newArray(int size) {
            return new AIPBenefitMHProviderDetails[size];
        }
    };
}
