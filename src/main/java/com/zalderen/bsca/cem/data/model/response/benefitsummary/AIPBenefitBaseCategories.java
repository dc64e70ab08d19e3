/*
 * Top level of the tree in this package: an array of AIPBenefitBaseCategory, each of which holds
 * AIPBenefitCategories, which in turn hold AIPBenefitCategory entries with their subcategories.
 * Gson fills the array from the JSON key baseCategory. The whole tree is parceled recursively,
 * with each level calling writeParcelable or writeParcelableArray on the level below.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitBaseCategories implements Parcelable {

    @SerializedName("baseCategory")
    private AIPBenefitBaseCategory[] baseCategories;


    public AIPBenefitBaseCategories(Parcel parcel) {

        // The untyped array from readParcelableArray is copied into an AIPBenefitBaseCategory[] so
        // that getBaseCategories returns the right type. If writeToParcel wrote a null array, the
        // field stays null.
        Parcelable[] parcelableArray = parcel.readParcelableArray(AIPBenefitBaseCategory.class.getClassLoader());
        if (parcelableArray != null) {
            baseCategories = Arrays.copyOf(
                    parcelableArray,
                    parcelableArray.length,
                    AIPBenefitBaseCategory[].class
            );
        }

    }

    @Override
    public String toString() {
        return "AIPBenefitBaseCategories{" +
                "baseCategories=" + Arrays.toString(baseCategories) +
                '}';
    }

    /**
     * ** Getters and Setters for this class **
     */

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitBaseCategory[] getBaseCategories() {
        return baseCategories;
    }

    public void setBaseCategories(AIPBenefitBaseCategory[] baseCategories) {
        this.baseCategories = baseCategories;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For a two-element array, the Parcel gets the length and then each element with its class
        // name, which matches what the constructor reads.
        parcel.writeParcelableArray(baseCategories, flags);
    }


    public static final Parcelable.Creator<AIPBenefitBaseCategories> CREATOR = new Parcelable.Creator<AIPBenefitBaseCategories>() {
        @Override
        public AIPBenefitBaseCategories createFromParcel(Parcel parcel) {
            return new AIPBenefitBaseCategories(parcel);
        }

        @Override
        public AIPBenefitBaseCategories[] newArray(int size) {
            return new AIPBenefitBaseCategories[size];
        }
    };
}
