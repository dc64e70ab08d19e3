package com.zalderen.bsca.cem.data.model.request.documentsearch.elasticsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One key and value condition of a document search.
 */
public class Criteria implements Parcelable {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public Criteria() {
    }

    protected Criteria(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<Criteria> CREATOR = new Creator<Criteria>() {
        @Override
        public Criteria createFromParcel(Parcel in) {
            return new Criteria(in);
        }

        @Override
        public Criteria[] newArray(int size) {
            return new Criteria[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "Criteria{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
