package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The column and the order (ascending or descending) a search asks its results in.
 */
public class SortCriteria implements Parcelable {
    @SerializedName("sortColumn")
    private String sortColumn;

    @SerializedName("order")
    private String order;

    public SortCriteria() {
    }

    protected SortCriteria(Parcel in) {
        sortColumn = in.readString();
        order = in.readString();
    }

    public static final Creator<SortCriteria> CREATOR = new Creator<SortCriteria>() {
        @Override
        public SortCriteria createFromParcel(Parcel in) {
            return new SortCriteria(in);
        }

        @Override
        public SortCriteria[] newArray(int size) {
            return new SortCriteria[size];
        }
    };

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortColumn);
        dest.writeString(order);
    }

    @Override
    public String toString() {
        return "SortCriteria{" +
                "sortColumn=" + sortColumn +
                ", order=" + order +
                '}';
    }
}
