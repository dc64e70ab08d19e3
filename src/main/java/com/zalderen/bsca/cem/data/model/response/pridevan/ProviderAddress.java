package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The address of the provider of a prior authorization.
 */
public class ProviderAddress implements Parcelable {
    @SerializedName("streetAddress1")
    private String streetAddress1;

    @SerializedName("streetAddress2")
    private String streetAddress2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    public ProviderAddress() {
    }

    protected ProviderAddress(Parcel in) {
        streetAddress1 = in.readString();
        streetAddress2 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    public static final Creator<ProviderAddress> CREATOR = new Creator<ProviderAddress>() {
        @Override
        public ProviderAddress createFromParcel(Parcel in) {
            return new ProviderAddress(in);
        }

        @Override
        public ProviderAddress[] newArray(int size) {
            return new ProviderAddress[size];
        }
    };

    public String getStreetAddress1() {
        return streetAddress1;
    }

    public void setStreetAddress1(String streetAddress1) {
        this.streetAddress1 = streetAddress1;
    }

    public String getStreetAddress2() {
        return streetAddress2;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetAddress1);
        dest.writeString(streetAddress2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
    }

    @Override
    public String toString() {
        return "ProviderAddress{" +
                "streetAddress1=" + streetAddress1 +
                ", streetAddress2=" + streetAddress2 +
                ", city=" + city +
                ", state=" + state +
                ", zip=" + zip +
                '}';
    }
}
