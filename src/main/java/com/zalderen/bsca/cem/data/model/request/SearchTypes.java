package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One kind of provider search a request asks for.
 */
public class SearchTypes implements Parcelable {
    @SerializedName("searchTypeValue")
    private String searchTypeValue;

    public SearchTypes() {
    }

    protected SearchTypes(Parcel in) {
        searchTypeValue = in.readString();
    }

    public static final Creator<SearchTypes> CREATOR = new Creator<SearchTypes>() {
        @Override
        public SearchTypes createFromParcel(Parcel in) {
            return new SearchTypes(in);
        }

        @Override
        public SearchTypes[] newArray(int size) {
            return new SearchTypes[size];
        }
    };

    public String getSearchTypeValue() {
        return searchTypeValue;
    }

    public void setSearchTypeValue(String searchTypeValue) {
        this.searchTypeValue = searchTypeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchTypeValue);
    }

    @Override
    public String toString() {
        return "SearchTypes{" +
                "searchTypeValue=" + searchTypeValue +
                '}';
    }
}
