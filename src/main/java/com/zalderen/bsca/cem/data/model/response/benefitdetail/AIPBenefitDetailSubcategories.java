/*
 * Holds the "subcategory" JSON array as a typed array of AIPBenefitDetailSubcategory and carries
 * it across Android Parcels. Gson fills the array through the no-arg constructor. writeToParcel
 * writes it as one parcelable array, and the Parcel constructor reads it back and converts the
 * untyped result to the element type. A null array stays null on both paths.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailSubcategories implements Parcelable {
    @SerializedName("subcategory")
    private AIPBenefitDetailSubcategory[] aipBenefitDetailSubcategory;

    @Override
    public String toString() {
        return "AIPBenefitDetailSubcategories{" +
                "aipBenefitDetailSubcategory=" + Arrays.toString(aipBenefitDetailSubcategory) +
                '}';
    }

    public AIPBenefitDetailSubcategory[] getAipBenefitDetailSubcategory() {
        return aipBenefitDetailSubcategory;
    }

    public void setAipBenefitDetailSubcategory(AIPBenefitDetailSubcategory[] aipBenefitDetailSubcategory) {
        this.aipBenefitDetailSubcategory = aipBenefitDetailSubcategory;
    }

    public AIPBenefitDetailSubcategories() {
    }

    public AIPBenefitDetailSubcategories(Parcel in) {
        // The element type's class loader lets the Parcel find each element's CREATOR. The
        // returned array's runtime type is Parcelable[], not the element array type.
        Parcelable p[] = in.readParcelableArray(AIPBenefitDetailSubcategory.class.getClassLoader());
        if (p != null) {
            // Casting a Parcelable[] to AIPBenefitDetailSubcategory[] would throw
            // ClassCastException, so the elements are copied into a new array of the right type;
            // three parcelled entries give a three-element typed array.
            this.aipBenefitDetailSubcategory = java.util.Arrays.copyOf(p, p.length, AIPBenefitDetailSubcategory[].class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.aipBenefitDetailSubcategory, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AIPBenefitDetailSubcategories> CREATOR = new Parcelable.Creator<AIPBenefitDetailSubcategories>() {
        @Override
        public AIPBenefitDetailSubcategories createFromParcel(Parcel source) {
            return new AIPBenefitDetailSubcategories(source);
        }

        @Override
        public AIPBenefitDetailSubcategories[] newArray(int size) {
            return new AIPBenefitDetailSubcategories[size];
        }
    };
}
