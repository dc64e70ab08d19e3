/*
 * Holds the subcategory array that Gson fills from the JSON key "subcategory", and passes it
 * through a Parcel in one writeParcelableArray call, which the Parcel constructor reads back. Each
 * element writes its own services in turn, so parcelling this object writes the whole
 * subcategory-to-service tree below it.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitSubcategories implements Parcelable {
    @SerializedName("subcategory")
    private AIPBenefitSubcategory[] subcategories;

    public static final Creator<AIPBenefitSubcategories> CREATOR = new Creator<AIPBenefitSubcategories>() {
        @Override
        public AIPBenefitSubcategories createFromParcel(Parcel in) {
            return new AIPBenefitSubcategories(in);
        }

        @Override
        public AIPBenefitSubcategories[] newArray(int size) {
            return new AIPBenefitSubcategories[size];
        }
    };

    public AIPBenefitSubcategories(Parcel in) {
        Parcelable[] subcategoryParcelableArray = in.readParcelableArray(AIPBenefitSubcategory.class.getClassLoader());

        if (subcategoryParcelableArray != null) {
            // Copies the Parcelable[] into a typed AIPBenefitSubcategory[]; a direct cast would
            // fail because the read array's runtime type is Parcelable[]. A null array leaves the
            // field null.
            subcategories = Arrays.copyOf(subcategoryParcelableArray, subcategoryParcelableArray.length, AIPBenefitSubcategory[].class);
        }
    }
    @Override
    public String toString() {
        return "AIPBenefitSubcategories{" +
                "subcategories=" + Arrays.toString(subcategories) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitSubcategory[] getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(AIPBenefitSubcategory[] subcategories) {
        this.subcategories = subcategories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(subcategories, flags);
    }
}
