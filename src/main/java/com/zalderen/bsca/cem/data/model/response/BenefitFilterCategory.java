/*
 * Pairs a filter name with the category strings it covers, read from the JSON keys name and
 * categories and passed across Android Parcels.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BenefitFilterCategory implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("categories")
    private String[] categories;

    public static final Creator<BenefitFilterCategory> CREATOR = new Creator<BenefitFilterCategory>() {
        @Override
        public BenefitFilterCategory createFromParcel(Parcel in) {
            return new BenefitFilterCategory(in);
        }

        @Override
        public BenefitFilterCategory[] newArray(int size) {
            return new BenefitFilterCategory[size];
        }
    };

    public BenefitFilterCategory() {
    }

    @Override
    public String toString() {
        // The categories array is printed under the label services.
        return "BenefitFilterCategory{" +
                "name='" + name + '\'' +
                ", services=" + Arrays.toString(categories) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeStringArray records a length before the strings, so createStringArray in the Parcel
        // constructor rebuilds an array of the same size, and a null array round-trips as null.
        dest.writeStringArray(categories);

    }

    /**
     * Reads name first and categories second, matching writeToParcel.
     */
    public BenefitFilterCategory(Parcel in) {
        name = in.readString();
        categories = in.createStringArray();
    }

    public String[] getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public void setName(String name) {
        this.name = name;
    }

}
