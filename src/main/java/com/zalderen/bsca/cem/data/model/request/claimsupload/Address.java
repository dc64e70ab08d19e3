package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An address on an uploaded claim, such as where a service was given.
 */
public class Address implements Parcelable {
    @SerializedName("addressType")
    private String addressType;

    @SerializedName("addressLine1")
    private String addressLine1;

    @SerializedName("addressLine2")
    private String addressLine2;

    @SerializedName("cityName")
    private String cityName;

    @SerializedName("stateCode")
    private String stateCode;

    @SerializedName("zipCode")
    private String zipCode;

    @SerializedName("countryCode")
    private String countryCode;

    public Address() {
    }

    protected Address(Parcel in) {
        addressType = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        cityName = in.readString();
        stateCode = in.readString();
        zipCode = in.readString();
        countryCode = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressType);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(cityName);
        dest.writeString(stateCode);
        dest.writeString(zipCode);
        dest.writeString(countryCode);
    }

    @Override
    public String toString() {
        return "Address{" +
                "addressType=" + addressType +
                ", addressLine1=" + addressLine1 +
                ", addressLine2=" + addressLine2 +
                ", cityName=" + cityName +
                ", stateCode=" + stateCode +
                ", zipCode=" + zipCode +
                ", countryCode=" + countryCode +
                '}';
    }
}
