/*
 * Carries three results of a claim save as strings: a status, the claim record number and the
 * claim start date, each mapped from the JSON key of the same name. Nothing here parses the status
 * or the date. Both Gson and the Parcel constructor set these final fields exactly once.
 */
package com.zalderen.bsca.cem.data.model.response.submiitedclaims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaveDorreNixResponseBody implements Parcelable {

    @SerializedName("saveStatus")
    private final String saveStatus;
    @SerializedName("claimRecordNumber")
    private final String claimRecordNumber;
    @SerializedName("claimStartDate")
    private final String claimStartDate;

    /**
     * Reads the strings in the order writeToParcel writes them: status, record number, then start
     * date. Because all three are strings, swapping two reads would not throw an error but would
     * put values into the wrong fields. readString brings nulls back as null.
     */
    protected SaveDorreNixResponseBody(Parcel in) {
        saveStatus = in.readString();
        claimRecordNumber = in.readString();
        claimStartDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(saveStatus);
        dest.writeString(claimRecordNumber);
        dest.writeString(claimStartDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SaveDorreNixResponseBody> CREATOR = new Creator<SaveDorreNixResponseBody>() {
        @Override
        public SaveDorreNixResponseBody createFromParcel(Parcel in) {
            return new SaveDorreNixResponseBody(in);
        }

        @Override
        public SaveDorreNixResponseBody[] newArray(int size) {
            return new SaveDorreNixResponseBody[size];
        }
    };

    public String getClaimRecordNumber() {
        return claimRecordNumber;
    }

    public String getClaimStartDate() {
        return claimStartDate;
    }

    public String getSaveStatus() {
        return saveStatus;
    }

    @Override
    public String toString() {
        return "SaveDorreNixResponseBody{" +
                "saveStatus='" + saveStatus + '\'' +
                ", claimRecordNumber='" + claimRecordNumber + '\'' +
                ", claimStartDate='" + claimStartDate + '\'' +
                '}';
    }
}
