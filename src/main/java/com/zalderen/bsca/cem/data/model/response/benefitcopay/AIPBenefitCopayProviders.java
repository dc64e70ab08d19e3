/*
 * Holds the array of AIPBenefitProvider objects found under a copay's providers block and moves it
 * through a Parcel as a parcelable array. writeParcelableArray stores a length followed by each
 * element, and the Parcel constructor reads that back and converts it to the element type.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProvider;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitCopayProviders implements Parcelable {

    /**
     * Gson fills this from the JSON key provider; a missing key leaves it null.
     */
    @SerializedName("provider")
    private AIPBenefitProvider[] aipBenefitProvider;

    public AIPBenefitCopayProviders() {

    }

    @Override
    public String toString() {
        return "AIPBenefitCopayProviders{" +
                "aipBenefitProvider=" + Arrays.toString(aipBenefitProvider) +
                '}';
    }

    public AIPBenefitCopayProviders(Parcel in) {
        // readParcelableArray returns an array typed Parcelable[], which cannot be cast to
        // AIPBenefitProvider[]. Arrays.copyOf with the target array class builds a correctly typed
        // copy: three read elements become an AIPBenefitProvider[3] in the same order.
        Parcelable[] parcelable = in.readParcelableArray(AIPBenefitProvider.class.getClassLoader());
        if(parcelable != null){
            aipBenefitProvider = Arrays.copyOf(parcelable, parcelable.length, AIPBenefitProvider[].class);
        }
        else{
            // A null array reads back as null, and the field stays null rather than becoming an
            // empty array.
            aipBenefitProvider = null;
        }
    }

    public static final Creator<AIPBenefitCopayProviders> CREATOR = new Creator<AIPBenefitCopayProviders>() {

        @Override
        public AIPBenefitCopayProviders createFromParcel(Parcel in) {
            return new AIPBenefitCopayProviders(in);
        }

        @Override
        public AIPBenefitCopayProviders[] newArray(int size) {
            return new AIPBenefitCopayProviders[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitProvider[] getAipBenefitProvider() {
        return aipBenefitProvider;
    }

    public void setAipBenefitProvider(AIPBenefitProvider[] aipBenefitProvider) {
        this.aipBenefitProvider = aipBenefitProvider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(aipBenefitProvider, flags);
    }
}
