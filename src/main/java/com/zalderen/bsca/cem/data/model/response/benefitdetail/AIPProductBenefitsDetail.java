/*
 * Holds the product benefit entries that Gson reads from the JSON key productBenefit, and lets the
 * whole list travel between Android components inside a Parcel. writeToParcel and the Parcel
 * constructor work as a pair: the array goes out through writeParcelableArray, comes back through
 * readParcelableArray, and is then copied into a typed array.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPProductBenefitsDetail implements Parcelable {

    /**
     * Gson fills this from the JSON array named productBenefit; the field stays null when that key
     * is absent.
     */
    @SerializedName("productBenefit")
    private AIPBenefitProductResponse[] aipBenefitProductResponses;

    // AIPProductBenefitsDetail body
    public AIPProductBenefitsDetail() {
    }

    @Override
    public String toString() {
        return "AIPProductBenefitsDetail{" +
                "aipBenefitProductResponses=" + Arrays.toString(aipBenefitProductResponses) +
                '}';
    }

    public AIPProductBenefitsDetail(Parcel parcel) {
        // readParcelableArray returns a Parcelable[], so a plain cast to
        // AIPBenefitProductResponse[] would fail at run time. Arrays.copyOf builds an array of the
        // right runtime type instead. When writeToParcel wrote a null array, the read returns null
        // and the field is left null.
        Parcelable[] parcelableArray = parcel.readParcelableArray(AIPBenefitProductResponse.class.getClassLoader());
        if (parcelableArray != null) {
            aipBenefitProductResponses = Arrays.copyOf(
                    parcelableArray,
                    parcelableArray.length,
                    AIPBenefitProductResponse[].class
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
    public AIPBenefitProductResponse[] getAipBenefitProductResponses() {
        return aipBenefitProductResponses;
    }

    public void setAipBenefitProductResponses(AIPBenefitProductResponse[] aipBenefitProductResponses) {
        this.aipBenefitProductResponses = aipBenefitProductResponses;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(aipBenefitProductResponses, flags);
    }

    public static final Parcelable.Creator<AIPProductBenefitsDetail> CREATOR = new Parcelable.Creator<AIPProductBenefitsDetail>() {
        @Override
        public AIPProductBenefitsDetail createFromParcel(Parcel parcel) {
            return new AIPProductBenefitsDetail(parcel);
        }

        @Override
        public AIPProductBenefitsDetail[] newArray(int size) {
            return new AIPProductBenefitsDetail[size];
        }
    };
}
