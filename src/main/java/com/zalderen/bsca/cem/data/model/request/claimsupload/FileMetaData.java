/*
 * Holds two string arrays, one of uploaded file keys and one of uploaded NAS file names, and
 * copies them through a Parcel in a fixed order. The fields have no Gson annotations, and nothing
 * in this code ties the two arrays' lengths together.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class FileMetaData implements Parcelable {
    private String[] uploadedFileKeys;

    private String[] uploadedNASFileNames;

    public static final Creator<FileMetaData> CREATOR = new Creator<FileMetaData>() {
        @Override
        public FileMetaData createFromParcel(Parcel in) {
            return new FileMetaData(in);
        }

        @Override
        public FileMetaData[] newArray(int size) {
            return new FileMetaData[size];
        }
    };

    public FileMetaData() {
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints "null" for an array that was never set, so this works on a
        // freshly constructed object.
        return "FileMetaData{" +
                "uploadedFileKeys=" + Arrays.toString(uploadedFileKeys) +
                ", uploadedNASFileNames=" + Arrays.toString(uploadedNASFileNames) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys are written before names to match the read order in the Parcel constructor. A null
        // array is recorded as such, so createStringArray returns null for it rather than an empty
        // array.
        dest.writeStringArray(this.uploadedFileKeys);
        dest.writeStringArray(this.uploadedNASFileNames);
    }

    protected FileMetaData(Parcel in) {
        this.uploadedFileKeys = in.createStringArray();
        this.uploadedNASFileNames = in.createStringArray();
    }
    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * object.
     */
    public String[] getUploadedFileKeys() {
        return uploadedFileKeys;
    }

    public String[] getUploadedNASFileNames() {
        return uploadedNASFileNames;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setUploadedFileKeys(String[] uploadedFileKeys) {
        this.uploadedFileKeys = uploadedFileKeys;
    }

    public void setUploadedNASFileNames(String[] uploadedNASFileNames) {
        this.uploadedNASFileNames = uploadedNASFileNames;
    }
}
