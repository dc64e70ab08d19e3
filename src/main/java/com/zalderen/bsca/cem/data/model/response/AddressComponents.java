package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One part of a geocoded address, with its kinds (postal_code, locality, ...).
 */
public class AddressComponents implements Parcelable {
    @SerializedName("long_name")
    private String long_name;

    @SerializedName("short_name")
    private String short_name;

    @SerializedName("types")
    private String[] types;

    public AddressComponents() {
    }

    protected AddressComponents(Parcel in) {
        long_name = in.readString();
        short_name = in.readString();
        types = in.createStringArray();
    }

    public static final Creator<AddressComponents> CREATOR = new Creator<AddressComponents>() {
        @Override
        public AddressComponents createFromParcel(Parcel in) {
            return new AddressComponents(in);
        }

        @Override
        public AddressComponents[] newArray(int size) {
            return new AddressComponents[size];
        }
    };

    public String getLong_name() {
        return long_name;
    }

    public void setLong_name(String long_name) {
        this.long_name = long_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String[] getTypes() {
        return types;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(long_name);
        dest.writeString(short_name);
        dest.writeStringArray(types);
    }

    @Override
    public String toString() {
        return "AddressComponents{" +
                "long_name=" + long_name +
                ", short_name=" + short_name +
                ", types=" + java.util.Arrays.toString(types) +
                '}';
    }
}
