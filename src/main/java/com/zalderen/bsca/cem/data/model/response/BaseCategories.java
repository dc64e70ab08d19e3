/*
 * Holds an array of Categories bound from the JSON "categories" key, and carries it through
 * parcels as a Parcelable array. The field starts as null and keeps that value when the parcel
 * holds a null array. Reading back goes through a copy into a Categories[], because the platform
 * returns a plain Parcelable[].
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BaseCategories implements Parcelable {
    @SerializedName("categories")
    private Categories[] categories = null;

    public BaseCategories() {
    }

    public BaseCategories(Categories[] categories) {
        this.categories=categories;
    }


    public BaseCategories(Parcel in) {
        // readParcelableArray returns Parcelable[] even when every element is a Categories, and a
        // direct cast to Categories[] would throw ClassCastException. Arrays.copyOf builds a new
        // array of the right component type, and each element must be a Categories.
        Parcelable p[] = in.readParcelableArray(BenefitCategory.class.getClassLoader());
        if (p != null)
            categories=Arrays.copyOf(p, p.length, Categories[].class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null array is written as a null marker, which the constructor reads back as null and
        // therefore skips.
        parcel.writeParcelableArray((android.os.Parcelable[]) categories, flags);
    }

    public static final Creator<BaseCategories> CREATOR = new Creator<BaseCategories>() {
        @Override
        public BaseCategories createFromParcel(Parcel in) {
            return new BaseCategories(in);
        }

        @Override
        public BaseCategories[] newArray(int size) {
            return new BaseCategories[size];
        }
    };


    public Categories[] getCategories() {
        return categories;
    }

    public void setCategories(Categories[] categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "BaseCategories{ categories=" + Arrays.toString(categories) + '}';
    }
}
