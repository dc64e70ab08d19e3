/*
 * Wraps a single decision string, read from the JSON key "decisonStatus", and carries it across
 * Parcels. Its only constructor reads from a Parcel, and writeToParcel writes that same one
 * string, so the two stay in step.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DecisonStatus implements Parcelable {
    @SerializedName("decisonStatus")
    private String decisonStatus;


    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array whose
     * slots are all null.
     */
    public static final Creator<DecisonStatus> CREATOR = new Creator<DecisonStatus>() {
        @Override
        public DecisonStatus createFromParcel(Parcel in) {
            return new DecisonStatus(in);
        }

        @Override
        public DecisonStatus[] newArray(int size) {
            return new DecisonStatus[size];
        }
    };

    /**
     * Reads the one string written by writeToParcel; a null written there reads back as null.
     */
    public DecisonStatus(Parcel in) {
        decisonStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDecisonStatus() {
        return decisonStatus;
    }

    public void setDecisonStatus(String decisonStatus) {
        this.decisonStatus = decisonStatus;
    }

    @Override
    public String toString() {
        return "DecisonStatus{" +
                "decisonStatus='" + decisonStatus + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(decisonStatus);
    }
}
