/*
 * Holds a postal address as eight strings: three address lines, city, state code, zip code,
 * country code and an address type. It passes through a Parcel by writing and reading them in that
 * order. Besides the CREATOR field, a static getCREATOR method returns the same Creator instance.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PrimaryCareProviderAddress implements LoggerProvider, Parcelable {
    /**
     * No SerializedName annotations, so with Gson's defaults these field names are the JSON keys.
     */
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String cityName;
    private String stateCode;
    private String zipCode;
    private String countryCode;
    private String addressType;

    public PrimaryCareProviderAddress() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.addressLine3);
        dest.writeString(this.cityName);
        dest.writeString(this.stateCode);
        dest.writeString(this.zipCode);
        dest.writeString(this.countryCode);
        dest.writeString(this.addressType);
    }

    /**
     * Each readString returns what was written at that position, including null for an unset line
     * such as addressLine3.
     */
    public PrimaryCareProviderAddress(Parcel in) {
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.addressLine3 = in.readString();
        this.cityName = in.readString();
        this.stateCode = in.readString();
        this.zipCode = in.readString();
        this.countryCode = in.readString();
        this.addressType = in.readString();
    }

    /**
     * Returns the CREATOR field itself, not a new Creator, so callers of either get the same
     * instance. Although declared above the field, it runs only after class initialization has
     * assigned CREATOR.
     */
    public static Parcelable.Creator<PrimaryCareProviderAddress> getCREATOR() {
        return CREATOR;
    }

    public static final Parcelable.Creator<PrimaryCareProviderAddress> CREATOR = new Parcelable.Creator<PrimaryCareProviderAddress>() {
        @Override
        public PrimaryCareProviderAddress createFromParcel(Parcel source) {
            return new PrimaryCareProviderAddress(source);
        }

        @Override
        public PrimaryCareProviderAddress[] newArray(int size) {
            return new PrimaryCareProviderAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        // Has no class name prefix and prints absent lines as 'null', for example
        // addressLine2='null' when only one street line is set.
        return "{" +
                "addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", addressLine3='" + addressLine3 + '\'' +
                ", cityName='" + cityName + '\'' +
                ", stateCode='" + stateCode + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", addressType='" + addressType + '\'' +
                '}';
    }
}
