/*
 * Wraps the array of deductible entries that Gson reads from the JSON key deductible. Writing uses
 * writeParcelableArray, which stores the array length and then each element with its class name.
 * Reading returns a plain Parcelable array, which has to be copied into a typed array before it
 * fits the field.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitGeneralDeductibles implements Parcelable {

    @SerializedName("deductible")
    private AIPBenefitGeneralDeductible[] aipBenefitGeneralDeductible;

    public AIPBenefitGeneralDeductibles(){

    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralDeductibles{" +
                "aipBenefitGeneralDeductible=" + Arrays.toString(aipBenefitGeneralDeductible) +
                '}';
    }

    /**
     * When the array was written as null, parcels is null, so the field stays null instead of
     * becoming an empty array.
     */
    public AIPBenefitGeneralDeductibles(Parcel in) {

        Parcelable[] parcels = in.readParcelableArray(AIPBenefitGeneralDeductible.class.getClassLoader());
        if (parcels != null) {
            // A direct cast would throw ClassCastException, because readParcelableArray builds a
            // Parcelable[]. copyOf with the target type copies the elements into a new
            // AIPBenefitGeneralDeductible[] instead. For example, three parcels give a typed array
            // of length three, and an element of any other type would throw ArrayStoreException.
            aipBenefitGeneralDeductible = Arrays.copyOf(parcels, parcels.length, AIPBenefitGeneralDeductible[].class);
        }

    }

    public static final Creator<AIPBenefitGeneralDeductibles> CREATOR = new Creator<AIPBenefitGeneralDeductibles>() {
        @Override
        public AIPBenefitGeneralDeductibles createFromParcel(Parcel in) {
            return new AIPBenefitGeneralDeductibles(in);
        }

        @Override
        public AIPBenefitGeneralDeductibles[] newArray(int size) {
            return new AIPBenefitGeneralDeductibles[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitGeneralDeductible[] getAipBenefitGeneralDeductible() {
        return aipBenefitGeneralDeductible;
    }

    public void setAipBenefitGeneralDeductible(AIPBenefitGeneralDeductible[] aipBenefitGeneralDeductible) {
        this.aipBenefitGeneralDeductible = aipBenefitGeneralDeductible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a -1 length and a null element as a null marker. Both come
        // back as null on the reading side.
        dest.writeParcelableArray(aipBenefitGeneralDeductible, flags);
    }
}
