/*
 * Holds seven address strings: two address lines, city, state, postal code, country code and
 * address type. UpdateEobPlanMember nests this object under the JSON key address and writes it
 * into its own parcel. The accessors getCityName, getStateCode and getZipCode read the fields
 * city, state and zipcode, so accessor names and field names differ. writeToParcel and the parcel
 * constructor must keep the same seven-step order.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

/**
 * A delivery address that implements both LoggerProvider and Parcelable, so it can travel in a
 * parcel.
 */
public class EobDeliveryAddress implements LoggerProvider,Parcelable {

    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zipcode;
    private String countryCode;
    private String addressType;

    public static final Creator<EobDeliveryAddress> CREATOR = new Creator<EobDeliveryAddress>() {
        @Override
        public EobDeliveryAddress createFromParcel(Parcel in) {
            return new EobDeliveryAddress(in);
        }

        @Override
        public EobDeliveryAddress[] newArray(int size) {
            return new EobDeliveryAddress[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<EobDeliveryAddress> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public EobDeliveryAddress() {
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getCityName() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return state;
    }

    public String getZipCode() {
        return zipcode;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setCityName(String cityName) {
        this.city = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setStateCode(String stateCode) {
        this.state = stateCode;
    }

    public void setZipCode(String zipCode) {
        this.zipcode = zipCode;
    }

    @Override
    public String toString() {
        // The output has no class-name prefix and labels fields by the accessor names cityName,
        // stateCode and zipCode rather than the field names.
        return  "{" +
                "addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", cityName='" + city + '\'' +
                ", stateCode='" + state + '\'' +
                ", zipCode='" + zipcode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", addressType='" + addressType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is city, then state, then zipcode. The parcel constructor reads in that
        // same order, so swapping two lines on one side only would, for example, put the state
        // into city.
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(countryCode);
        dest.writeString(addressType);
    }

    /**
     * Rebuilds an address from a parcel written by writeToParcel, reading the seven strings in
     * write order; nulls survive as nulls.
     */
    public EobDeliveryAddress(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        countryCode = in.readString();
        addressType = in.readString();
    }
}
