/*
 * Carries the insertStatus string of a filename submission reply, set by Gson or setInsertStatus
 * and copied through a Parcel as its single string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitFilenameResponseBody implements Parcelable {

    String insertStatus;
    public static final Creator<SubmitFilenameResponseBody> CREATOR = new Creator<SubmitFilenameResponseBody>() {
        @Override
        public SubmitFilenameResponseBody createFromParcel(Parcel source) {
            return new SubmitFilenameResponseBody(source);
        }

        @Override
        public SubmitFilenameResponseBody[] newArray(int size) {
            return new SubmitFilenameResponseBody[size];
        }
    };

    protected SubmitFilenameResponseBody(Parcel source) {
        this.insertStatus = source.readString();
    }

    public SubmitFilenameResponseBody() {
    }


    public String getInsertStatus() {
        return insertStatus;
    }

    public void setInsertStatus(String insertStatus) {
        this.insertStatus = insertStatus;
    }

    @Override
    public String toString() {
        return "SubmitFilenameResponseBody{" +
                "insertStatus='" + insertStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one value the Parcel constructor reads back, and a null status survives as
        // null.
        dest.writeString(this.insertStatus);
    }
}
