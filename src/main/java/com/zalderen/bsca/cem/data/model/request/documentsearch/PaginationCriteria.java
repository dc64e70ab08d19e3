/*
 * Holds the paging values of a document search, a start index and a record count, keeps both as
 * strings rather than numbers, and carries them through an Android Parcel.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class PaginationCriteria implements Parcelable {
    public static final Parcelable.Creator<PaginationCriteria> CREATOR = new Parcelable.Creator<PaginationCriteria>() {
        @Override
        public PaginationCriteria createFromParcel(Parcel source) {
            return new PaginationCriteria(source);
        }

        @Override
        public PaginationCriteria[] newArray(int size) {
            return new PaginationCriteria[size];
        }
    };
    /**
     * Both values are stored as strings, so nothing here checks their range or numeric form. A
     * value such as "0" or "abc" passes through unchanged, and null stays null.
     */
    private String startIndex;
    private String noOfRecords;

    public PaginationCriteria() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startIndex);
        dest.writeString(this.noOfRecords);
    }

    /**
     * Reads startIndex before noOfRecords, the order writeToParcel used; swapping one side alone
     * would exchange the two values.
     */
    public PaginationCriteria(Parcel in) {
        this.startIndex = in.readString();
        this.noOfRecords = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoOfRecords() {
        return noOfRecords;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setNoOfRecords(String noOfRecords) {
        this.noOfRecords = noOfRecords;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        return "PaginationCriteria{" +
                "startIndex='" + startIndex + '\'' +
                ", noOfRecords='" + noOfRecords + '\'' +
                '}';
    }
}
