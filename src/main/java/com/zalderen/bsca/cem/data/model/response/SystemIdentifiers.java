/*
 * Holds the array of SystemIdentifier objects found under the "systemIdentifier" JSON key and
 * moves it through an Android Parcel. writeToParcel writes the whole array in one call. The Parcel
 * constructor reads it back as a generic Parcelable array and copies it into a typed array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SystemIdentifiers implements Parcelable {

    @SerializedName("systemIdentifier")
    private SystemIdentifier[] systemIdentifier;
    public static final Creator<SystemIdentifiers> CREATOR = new Creator<SystemIdentifiers>() {
        @Override
        public SystemIdentifiers createFromParcel(Parcel in) {
            return new SystemIdentifiers(in);
        }

        @Override
        public SystemIdentifiers[] newArray(int size) {
            return new SystemIdentifiers[size];
        }
    };

    public SystemIdentifiers(Parcel in) {
        // readParcelableArray returns an array whose runtime type is Parcelable[], so the result
        // cannot be cast straight to SystemIdentifier[].
        Parcelable[] parcelableSystemIdentifier = in.readParcelableArray(SystemIdentifier.class.getClassLoader());

        // A null array written by writeToParcel reads back as null; the field then stays null
        // instead of becoming an empty array.
        if (parcelableSystemIdentifier != null) {
            // Copies every element into a new SystemIdentifier[] of the same length; for example,
            // three entries read give a three-slot typed array.
            systemIdentifier = Arrays.copyOf(parcelableSystemIdentifier, parcelableSystemIdentifier.length, SystemIdentifier[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(systemIdentifier, flags);
    }

    public SystemIdentifier[] getSystemIdentifier() {
        return systemIdentifier;
    }

    public void setSystemIdentifier(SystemIdentifier[] systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }

    public SystemIdentifiers() {

    }


    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array and uses each element's toString
        // otherwise.
        return "{" + "systemIdentifier=" + Arrays.toString(systemIdentifier) + "}";
    }
}
