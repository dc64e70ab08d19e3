/*
 * Wraps a single mhProvider string and carries it as a Parcelable, with one string written and
 * read. It can be built empty, from a value, or from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Categories implements Parcelable {
    public static final Creator<Categories> CREATOR = new Creator<Categories>() {
        @Override
        public Categories createFromParcel(Parcel in) {
            return new Categories(in);
        }

        @Override
        public Categories[] newArray(int size) {
            return new Categories[size];
        }
    };
    /**
     * No SerializedName is given, so Gson matches the JSON key mhProvider exactly.
     */
    private String mhProvider;

    public Categories() {
    }

    public Categories(Parcel in) {
        mhProvider = in.readString();
    }

    public Categories(String mhProvider) {
        this.mhProvider = mhProvider;
    }

    /**
     * Returns the same shared CREATOR instance that Android reads from the static field.
     */
    public static Creator<Categories> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMhProvider() {
        return mhProvider;
    }

    public void setMhProvider(String mhProvider) {
        this.mhProvider = mhProvider;
    }

    @Override
    public String toString() {
        return "Categories{" +
                "mhProvider='" + mhProvider + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value in the parcel, which the Parcel constructor reads back as its single
        // readString.
        dest.writeString(mhProvider);
    }
}
