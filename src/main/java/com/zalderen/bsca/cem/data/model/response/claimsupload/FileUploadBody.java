/*
 * Holds the one uploaded-file key from an upload response body. It moves that string across
 * Android components by writing it to a Parcel and reading it back, and a Creator rebuilds
 * instances from the Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class FileUploadBody implements LoggerProvider, Parcelable {


    /**
     * Gson fills this from the JSON key of the same name when it builds a FileUploadResponse, or a
     * caller sets it through the setter. It may be null, and a null key comes back as null after
     * the parcel round trip.
     */
    private String uploadedFileKey;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uploadedFileKey);
}

    public FileUploadBody() {
    }

    public FileUploadBody(Parcel in) {
        this.uploadedFileKey = in.readString();
    }

    public static final Parcelable.Creator<FileUploadBody> CREATOR = new Parcelable.Creator<FileUploadBody>() {
        @Override
        public FileUploadBody createFromParcel(Parcel source) {
            return new FileUploadBody(source);
        }

        @Override
        public FileUploadBody[] newArray(int size) {
            return new FileUploadBody[size];
        }
    };

    public String getUploadedFileKey() {
        return uploadedFileKey;
    }

    public void setUploadedFileKey(String uploadedFileKey) {
        this.uploadedFileKey = uploadedFileKey;
    }

    @Override
    public String toString() {
        return "FileUploadBody{" +
                "uploadedFileKey='" + uploadedFileKey + '\'' +
                '}';
    }
}
