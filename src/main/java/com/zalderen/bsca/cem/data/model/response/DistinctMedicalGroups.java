/*
 * Pairs an id and a name, both strings, that Gson reads from the JSON keys id and name. It travels
 * between Android components as a Parcelable that writes and then reads the two strings in the
 * same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DistinctMedicalGroups implements Parcelable {

    @SerializedName("id")
    private String galnoVikId;
    @SerializedName("name")
    private String galnoVikName;


    public static final Creator<DistinctMedicalGroups> CREATOR = new Creator<DistinctMedicalGroups>() {
        @Override
        public DistinctMedicalGroups createFromParcel(Parcel source) {
            return new DistinctMedicalGroups(source);
        }

        @Override
        public DistinctMedicalGroups[] newArray(int size) {
            return new DistinctMedicalGroups[size];
        }
    };

    /**
     * Either value may be null; the parcel methods then write it and read it back as null.
     */
    public DistinctMedicalGroups(String galnoVikId, String galnoVikName) {
        this.galnoVikId = galnoVikId;
        this.galnoVikName = galnoVikName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first and the name second, and the Parcel constructor below reads them
        // in that order.
        dest.writeString(this.galnoVikId);
        dest.writeString(this.galnoVikName);
    }

    public DistinctMedicalGroups(Parcel in) {
        this.galnoVikId = in.readString();
        this.galnoVikName = in.readString();
    }

    public String getGalnoVikId() {
        return galnoVikId;
    }

    public String getGalnoVikName() {
        return galnoVikName;
    }

    public void setGalnoVikId(String galnoVikId) {
        this.galnoVikId = galnoVikId;
    }

    public void setGalnoVikName(String galnoVikName) {
        this.galnoVikName = galnoVikName;
    }

    @Override
    public String toString() {
        // Prints with no class-name prefix, for example {galnoVikId='7', galnoVikName='null'} when
        // the name is null.
        return '{' + "galnoVikId='" + galnoVikId + '\'' +
                ", galnoVikName='" + galnoVikName + '\'' +
                '}';
    }
}
