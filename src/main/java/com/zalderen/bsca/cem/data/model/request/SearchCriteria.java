package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The page and the conditions of a claims search.
 */
public class SearchCriteria implements Parcelable {
    @SerializedName("offset")
    private String offset;

    @SerializedName("maxRecords")
    private String maxRecords;

    @SerializedName("criteria")
    private Criteria[] criteria;

    public SearchCriteria() {
    }

    protected SearchCriteria(Parcel in) {
        offset = in.readString();
        maxRecords = in.readString();
        criteria = in.createTypedArray(Criteria.CREATOR);
    }

    public static final Creator<SearchCriteria> CREATOR = new Creator<SearchCriteria>() {
        @Override
        public SearchCriteria createFromParcel(Parcel in) {
            return new SearchCriteria(in);
        }

        @Override
        public SearchCriteria[] newArray(int size) {
            return new SearchCriteria[size];
        }
    };

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getMaxRecords() {
        return maxRecords;
    }

    public void setMaxRecords(String maxRecords) {
        this.maxRecords = maxRecords;
    }

    public Criteria[] getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria[] criteria) {
        this.criteria = criteria;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offset);
        dest.writeString(maxRecords);
        dest.writeTypedArray(criteria, flags);
    }

    @Override
    public String toString() {
        return "SearchCriteria{" +
                "offset=" + offset +
                ", maxRecords=" + maxRecords +
                ", criteria=" + java.util.Arrays.toString(criteria) +
                '}';
    }
}
