/*
 * Wraps the array of AIPBenefitCategory entries that Gson reads from the JSON key category; it
 * sits between AIPBenefitBaseCategory and each category. writeToParcel hands the array to
 * writeParcelableArray, and the Parcel constructor reads it back and copies it into a typed array.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitCategories implements Parcelable {

    @SerializedName("category")
    private AIPBenefitCategory[] aipBenefitCategories;


    public AIPBenefitCategories(Parcel parcel) {

        // readParcelableArray needs AIPBenefitCategory's loader to resolve the stored class names.
        // Its Parcelable[] result is copied with Arrays.copyOf into an AIPBenefitCategory[], since
        // a direct cast throws ClassCastException. A null array written earlier leaves the field
        // null.
        Parcelable[] parcelableArray = parcel.readParcelableArray(AIPBenefitCategory.class.getClassLoader());
        if (parcelableArray != null) {
            aipBenefitCategories = Arrays.copyOf(
                    parcelableArray,
                    parcelableArray.length,
                    AIPBenefitCategory[].class
            );
        }

    }

    @Override
    public String toString() {
        return "AIPBenefitCategories{" +
                "aipBenefitCategories=" + Arrays.toString(aipBenefitCategories) +
                '}';
    }

    /**
     * ** Getters and Setters for this class **
     */

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCategory[] getAipBenefitCategories() {
        // Returned without copying, so callers share the array with this object.
        return aipBenefitCategories;
    }

    public void setAipBenefitCategories(AIPBenefitCategory[] aipBenefitCategories) {
        this.aipBenefitCategories = aipBenefitCategories;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(aipBenefitCategories, flags);
    }


    public static final Parcelable.Creator<AIPBenefitCategories> CREATOR = new Parcelable.Creator<AIPBenefitCategories>() {
        @Override
        public AIPBenefitCategories createFromParcel(Parcel parcel) {
            return new AIPBenefitCategories(parcel);
        }

        @Override
        public AIPBenefitCategories[] newArray(int size) {
            return new AIPBenefitCategories[size];
        }
    };
}
