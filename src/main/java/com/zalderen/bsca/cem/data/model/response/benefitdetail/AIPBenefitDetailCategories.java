/*
 * Wraps an array of category objects that Gson binds from the JSON key "category", and carries
 * that array through a Parcel as a Parcelable array. The Parcel constructor turns the generic
 * array it reads back into a copy typed as a category array.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailCategories implements Parcelable {

    /**
     * The JSON key differs from the plural class name, and this annotation fixes the binding even
     * if the field is renamed.
     */
    @SerializedName("category")
    private AIPBenefitDetailCategory[] category;

    public AIPBenefitDetailCategories() {
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailCategories{" +
                "category=" + Arrays.toString(category) +
                '}';
    }

    public AIPBenefitDetailCategories(Parcel in) {
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to the category
        // array type, so Arrays.copyOf builds a new array of the right type. For example, two
        // categories written out come back as a two-element typed array in the same order. A null
        // array comes back as null, and the field stays null.
        Parcelable[] array = in.readParcelableArray(AIPBenefitDetailCategory.class.getClassLoader());
        if (array != null) {
            category = Arrays.copyOf(array, array.length, AIPBenefitDetailCategory[].class);
        }
    }

    public static final Creator<AIPBenefitDetailCategories> CREATOR = new Creator<AIPBenefitDetailCategories>() {
        @Override
        public AIPBenefitDetailCategories createFromParcel(Parcel in) {
            return new AIPBenefitDetailCategories(in);
        }

        @Override
        public AIPBenefitDetailCategories[] newArray(int size) {
            return new AIPBenefitDetailCategories[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailCategory[] getCategory() {
        return category;
    }

    public void setCategory(AIPBenefitDetailCategory[] category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(category, flags);
    }
}
