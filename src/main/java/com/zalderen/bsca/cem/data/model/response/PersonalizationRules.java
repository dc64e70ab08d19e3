/*
 * Holds an array of CoverageVisibilityData entries, filled by Gson from the "visibilityData" key,
 * together with a pharmacyCoverage string. writeToParcel stores the array first and then the
 * string, and the Parcel constructor, reached through CREATOR, reads them back in that order. The
 * constructor also turns the untyped array it reads into a CoverageVisibilityData array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Response object that holds coverage visibility data and the pharmacy coverage.
 */
public class PersonalizationRules implements Parcelable {


    @SerializedName("visibilityData")
    private CoverageVisibilityData[] visibilityData;

    private String pharmacyCoverage;

    /**
     * Default constructor
     */
    public PersonalizationRules() {
        //Default constructor
    }

    /**
     * @return String representation of this object
     */
    @Override
    public String toString() {
        // Arrays.toString prints each element rather than the array's identity, and prints null
        // for a missing array.
        return "{" +
                "visibilityData=" + Arrays.toString(visibilityData) +
                ", pharmacyCoverage=\'" + pharmacyCoverage + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a null marker, which the constructor reads back as null.
        dest.writeParcelableArray(visibilityData, flags);
        dest.writeString(pharmacyCoverage);
    }

    public PersonalizationRules(Parcel in) {
        // readParcelableArray returns Parcelable[], which cannot be cast to
        // CoverageVisibilityData[]; Arrays.copyOf with the target array class builds a typed copy,
        // e.g. a 3-element Parcelable[] becomes a 3-element CoverageVisibilityData[].
        Parcelable[] parcelables = in.readParcelableArray(CoverageVisibilityData.class.getClassLoader());
        // Skipping the copy for a null result leaves visibilityData null instead of failing inside
        // copyOf.
        if (parcelables != null) {
            visibilityData = Arrays.copyOf(parcelables, parcelables.length, CoverageVisibilityData[].class);
        }
        // Read after the array, matching the write order in writeToParcel.
        pharmacyCoverage = (in.readString());
    }

    public static final Parcelable.Creator<PersonalizationRules> CREATOR = new Parcelable.Creator<PersonalizationRules>() {
        @Override
        public PersonalizationRules createFromParcel(Parcel in) {
            return new PersonalizationRules(in);
        }

        @Override
        public PersonalizationRules[] newArray(int size) {
            return new PersonalizationRules[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the contents need no special marshalling.
        return 0;
    }

    public String getPharmacyCoverage() {
        return pharmacyCoverage;
    }

    public CoverageVisibilityData[] getVisibilityData() {
        return visibilityData;
    }

    public void setPharmacyCoverage(String pharmacyCoverage) {
        this.pharmacyCoverage = pharmacyCoverage;
    }

    public void setVisibilityData(CoverageVisibilityData[] visibilityData) {
        this.visibilityData = visibilityData;
    }
}
