/*
 * Wraps the JSON array under the key maximum as an array of AIPBenefitGeneralMaximum so it can
 * travel in a Parcel. writeToParcel writes the whole array in one call, and the Parcel constructor
 * reads it back and copies it into the element type.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitGeneralMaximums implements Parcelable {

    @SerializedName("maximum")
    private AIPBenefitGeneralMaximum[] aipBenefitGeneralMaximum;


    public final static Creator<AIPBenefitGeneralMaximums> CREATOR = new Creator<AIPBenefitGeneralMaximums>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AIPBenefitGeneralMaximums createFromParcel(Parcel in) {
            return new AIPBenefitGeneralMaximums(in);
        }

        public AIPBenefitGeneralMaximums[] newArray(int size) {
            return (new AIPBenefitGeneralMaximums[size]);
        }

    };

    public AIPBenefitGeneralMaximums() {
    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralMaximums{" +
                "aipBenefitGeneralMaximum=" + Arrays.toString(aipBenefitGeneralMaximum) +
                '}';
    }

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to the element array type,
     * so copyOf builds a new AIPBenefitGeneralMaximum[] of the same length; for example, three
     * entries read give a three-slot array. If a null array was written, the field stays null.
     */
    public AIPBenefitGeneralMaximums(Parcel in) {
        Parcelable value[] = in.readParcelableArray(AIPBenefitGeneralMaximum.class
                .getClassLoader());
        if (value != null) {
            this.aipBenefitGeneralMaximum = java.util.Arrays.copyOf(value, value.length, AIPBenefitGeneralMaximum[].class);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, so changes to its slots change this object.
     */
    public AIPBenefitGeneralMaximum[] getAipBenefitGeneralMaximum() {
        return aipBenefitGeneralMaximum;
    }

    public void setAipBenefitGeneralMaximum(AIPBenefitGeneralMaximum[] aipBenefitGeneralMaximum) {
        this.aipBenefitGeneralMaximum = aipBenefitGeneralMaximum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(aipBenefitGeneralMaximum, flags);

    }

}
