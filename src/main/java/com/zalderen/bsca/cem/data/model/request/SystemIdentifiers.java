/*
 * Carries an array of SystemIdentifier under the JSON key systemIdentifier and parcels it as a
 * whole array. The array is written with writeParcelableArray, which stores each element's class
 * name and contents, and it is read back with SystemIdentifier's class loader.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SystemIdentifiers implements Parcelable {

    @SerializedName("systemIdentifier")
    private SystemIdentifier[] systemIdentifier;

    public SystemIdentifiers() {

    }

    @Override
    public String toString() {
        return "{" +
                "systemIdentifier=" + Arrays.toString(systemIdentifier) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(systemIdentifier,flags);
    }

    public SystemIdentifiers(Parcel in) {

        // readParcelableArray gives a Parcelable[], which cannot be cast to SystemIdentifier[].
        // Arrays.copyOf builds an array of the right runtime type, so two read elements become a
        // SystemIdentifier[2], and it throws ArrayStoreException if an element is of another
        // class.
        Parcelable[] p = in.readParcelableArray(SystemIdentifier.class.getClassLoader());
        // A null array read back leaves the field null.
        if (p != null) {
            systemIdentifier = Arrays.copyOf(p, p.length, SystemIdentifier[].class);
        }
    }

    public static final Creator<SystemIdentifiers> CREATOR = new Creator<SystemIdentifiers>() {
        @Override
        public SystemIdentifiers createFromParcel(Parcel source) {
            return new SystemIdentifiers(source);
        }

        @Override
        public SystemIdentifiers[] newArray(int size) {
            return new SystemIdentifiers[size];
        }
    };

    public SystemIdentifier[] getSystemIdentifier() {
        return systemIdentifier;
    }

    public void setSystemIdentifier(SystemIdentifier[] systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }
}
