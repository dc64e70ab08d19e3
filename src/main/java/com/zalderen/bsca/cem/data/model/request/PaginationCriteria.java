/*
 * Carries two paging values, a record count and a start index, kept as strings, so no numeric
 * range or format is checked here; the Parcel constructor reads them in the same order
 * writeToParcel writes them, count first.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PaginationCriteria implements LoggerProvider, Parcelable {
    /**
     * Neither field has a SerializedName, so Gson takes the JSON key from its field naming, by
     * default the field name itself.
     */
    private String noOfRecords;
    private String startIndex;

    public PaginationCriteria() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.noOfRecords);
        parcel.writeString(this.startIndex);
    }

    /**
     * Either read may yield null, because writeString accepts null and the value round-trips as
     * null.
     */
    public PaginationCriteria(Parcel in) {
        this.noOfRecords = in.readString();
        this.startIndex = in.readString();
    }

    public static final Creator<PaginationCriteria> CREATOR = new Creator<PaginationCriteria>() {
        @Override
        public PaginationCriteria createFromParcel(Parcel in) {
            return new PaginationCriteria(in);
        }

        @Override
        public PaginationCriteria[] newArray(int size) {
            return new PaginationCriteria[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoOfRecords() {
        return this.noOfRecords;
    }

    public String getStartIndex() {
        return this.startIndex;
    }

    public void setNoOfRecords(String noOfRecords) {
        this.noOfRecords = noOfRecords;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        return "PaginationCriteria{noOfRecords='" + this.noOfRecords + '\'' + ", startIndex='" + this.startIndex + '\'' + '}';
    }
}
