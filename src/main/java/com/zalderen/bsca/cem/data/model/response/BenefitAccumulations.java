/*
 * Wraps the array of BenefitAccumulation records found under the benefitAccumulation JSON key so
 * that it can travel through an Android Parcel as a single array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BenefitAccumulations implements Parcelable {

    @SerializedName("benefitAccumulation")
    private BenefitAccumulation[] benefitAccumulation;

    public static final Creator<BenefitAccumulations> CREATOR = new Creator<BenefitAccumulations>() {
        @Override
        public BenefitAccumulations createFromParcel(Parcel in) {
            return new BenefitAccumulations(in);
        }

        @Override
        public BenefitAccumulations[] newArray(int size) {
            return new BenefitAccumulations[size];
        }
    };

    public BenefitAccumulations() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for a null array and otherwise calls each record's toString.
        return "BenefitAccumulations{" +
                "benefitAccumulation=" + Arrays.toString(benefitAccumulation) +
                '}';
    }

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to BenefitAccumulation[].
     * Arrays.copyOf with the target class builds a correctly typed copy, and it throws
     * ArrayStoreException if an element is of another type.
     */
    public BenefitAccumulations(Parcel in) {
        Parcelable[] outputArray = in.readParcelableArray(BenefitAccumulation.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, so the field stays null rather
        // than becoming an empty array.
        if (outputArray != null) {
            this.benefitAccumulation = Arrays.copyOf(outputArray, outputArray.length, BenefitAccumulation[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BenefitAccumulation[] getBenefitAccumulation() {
        return benefitAccumulation;
    }

    public void setBenefitAccumulation(BenefitAccumulation[] benefitAccumulation) {
        this.benefitAccumulation = benefitAccumulation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(benefitAccumulation, flags);
    }

}
