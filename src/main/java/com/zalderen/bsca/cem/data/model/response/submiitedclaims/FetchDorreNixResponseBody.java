/*
 * Carries the list of submitted claims from a fetch reply and moves it through a Parcel as a typed
 * list of SubmittedClaim.
 */
package com.zalderen.bsca.cem.data.model.response.submiitedclaims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps the JSON array "claims" to dorreNixList.
 */
public class FetchDorreNixResponseBody implements Parcelable {

    @SerializedName("claims")
    private final List<SubmittedClaim> dorreNixList;


    /**
     * createTypedArrayList reads the count that writeTypedList wrote and rebuilds each item with
     * SubmittedClaim.CREATOR. A null list is read back as null, while an empty list stays empty.
     */
    protected FetchDorreNixResponseBody(Parcel in) {
        dorreNixList = in.createTypedArrayList(SubmittedClaim.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dorreNixList);
    }

    public static final Creator<FetchDorreNixResponseBody> CREATOR = new Creator<FetchDorreNixResponseBody>() {
        @Override
        public FetchDorreNixResponseBody createFromParcel(Parcel in) {
            return new FetchDorreNixResponseBody(in);
        }

        @Override
        public FetchDorreNixResponseBody[] newArray(int size) {
            return new FetchDorreNixResponseBody[size];
        }
    };

    /**
     * Returns the stored list itself rather than a copy, so changes made through it, such as a
     * claim's expanded flag, show up in this body.
     */
    public List<SubmittedClaim> getDorreNixList() {
        return dorreNixList;
    }

    @Override
    public String toString() {
        return "FetchDorreNixResponseBody{" +
                "dorreNixList=" + dorreNixList +
                '}';
    }
}
