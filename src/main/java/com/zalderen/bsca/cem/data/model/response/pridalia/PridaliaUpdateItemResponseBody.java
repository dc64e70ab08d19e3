/*
 * Holds the single result object of an update-item response, read from the JSON key result, and
 * parcels it by handing it to that object's own parcel format.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaUpdateItemResponseBody implements Parcelable {
    @SerializedName("result")
    PridaliaResult result;

    protected PridaliaUpdateItemResponseBody(Parcel in) {
        // A null result written by writeParcelable reads back as null, so callers of getResult
        // must allow for that.
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "PridaliaUpdateItemResponseBody{" +
                "result=" + result +
                '}';
    }

    public PridaliaResult getResult() {
        return result;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    public static final Creator<PridaliaUpdateItemResponseBody> CREATOR = new Creator<PridaliaUpdateItemResponseBody>() {
        @Override
        public PridaliaUpdateItemResponseBody createFromParcel(Parcel in) {
            return new PridaliaUpdateItemResponseBody(in);
        }

        @Override
        public PridaliaUpdateItemResponseBody[] newArray(int size) {
            return new PridaliaUpdateItemResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(result, flags);
    }
}
