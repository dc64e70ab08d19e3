package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One name and value condition of a claims search.
 */
public class Criteria implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public Criteria() {
    }

    protected Criteria(Parcel in) {
        name = in.readString();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "Criteria{" +
                "name=" + name +
                ", value=" + value +
                '}';
    }
}
