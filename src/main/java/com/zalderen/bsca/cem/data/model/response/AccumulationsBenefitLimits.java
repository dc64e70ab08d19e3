/*
 * Wraps the array of benefit-limit entries found under the JSON key benefitLimit and passes it
 * between Android components as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AccumulationsBenefitLimits implements Parcelable {

    @SerializedName("benefitLimit")
    private AccumulationBenefitLimit[] benefitLimit;

    public AccumulationsBenefitLimits(){}

    @Override
    public String toString() {
        return "AccumulationsBenefitLimits{" +
                "benefitLimit=" + Arrays.toString(benefitLimit) +
                '}';
    }

    public AccumulationsBenefitLimits(Parcel in){
        // readParcelableArray returns a plain Parcelable[] and uses this class loader to find each
        // element's CREATOR.
        Parcelable[] parcelables = in.readParcelableArray(AccumulationBenefitLimit.class.getClassLoader());
        if(parcelables != null){
            // Arrays.copyOf with the target array type converts it into
            // AccumulationBenefitLimit[]; an empty array becomes an empty typed array, and an
            // element of another class would raise ArrayStoreException. When the parcel yields
            // null, the field stays null.
            benefitLimit = Arrays.copyOf(parcelables, parcelables.length, AccumulationBenefitLimit[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(benefitLimit, flags);
    }

    public static final Creator<AccumulationsBenefitLimits> CREATOR = new Creator<AccumulationsBenefitLimits>() {
        @Override
        public AccumulationsBenefitLimits createFromParcel(Parcel in) {
            return new AccumulationsBenefitLimits(in);
        }

        @Override
        public AccumulationsBenefitLimits[] newArray(int size) {
            return new AccumulationsBenefitLimits[size];
        }
    };

    public AccumulationBenefitLimit[] getBenefitLimit() {
        return benefitLimit;
    }

    public void setBenefitLimit(AccumulationBenefitLimit[] benefitLimit) {
        this.benefitLimit = benefitLimit;
    }
}
