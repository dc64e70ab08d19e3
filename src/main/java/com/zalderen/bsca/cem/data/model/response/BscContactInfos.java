/*
 * Wraps the array of contact entries that Gson reads from the bscContactInfo key and lets it
 * travel as a Parcelable. Each element is written with its own class, and on reading, the untyped
 * array is copied into a BscContactInfo array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BscContactInfos implements Parcelable {
    public static final Creator<BscContactInfos> CREATOR = new Creator<BscContactInfos>() {
        @Override
        public BscContactInfos createFromParcel(Parcel in) {
            return new BscContactInfos(in);
        }

        @Override
        public BscContactInfos[] newArray(int size) {
            return new BscContactInfos[size];
        }
    };
    @SerializedName("bscContactInfo")
    private BscContactInfo[] bscContactInfo;

    @Override
    public String toString() {
        return "{" +
                "bscContactInfo=" + Arrays.toString(bscContactInfo) +
                '}';
    }

    public BscContactInfos() {
    }

    public BscContactInfos(Parcel in) {
        // readParcelableArray returns a Parcelable[], which cannot be cast to BscContactInfo[];
        // Arrays.copyOf with the target array class builds a properly typed copy of the same
        // length. A null array is skipped, so the field stays null.
        Parcelable[] parcelables = in.readParcelableArray(BscContactInfo.class.getClassLoader());
        if (parcelables != null) {
            bscContactInfo = Arrays.copyOf(parcelables, parcelables.length, BscContactInfo[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BscContactInfo[] getBscContactInfo() {
        return bscContactInfo;
    }

    public void setBscContactInfo(BscContactInfo[] bscContactInfo) {
        this.bscContactInfo = bscContactInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and each element's class name and data; a null array is written
        // as null.
        dest.writeParcelableArray(bscContactInfo, flags);
    }
}
