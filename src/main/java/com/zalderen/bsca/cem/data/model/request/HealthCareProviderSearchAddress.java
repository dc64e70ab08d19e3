package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The place a provider search is made around.
 */
public class HealthCareProviderSearchAddress implements Parcelable {
    @SerializedName("address1")
    private String address1;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("latitudeNumber")
    private String latitudeNumber;

    @SerializedName("longitudeNumber")
    private String longitudeNumber;

    /** Miles around the place to search within (for example "15"). */
    @SerializedName("searchRadiusMile")
    private String searchRadiusMile;

    public HealthCareProviderSearchAddress() {
    }

    protected HealthCareProviderSearchAddress(Parcel in) {
        address1 = in.readString();
        zipcode = in.readString();
        latitudeNumber = in.readString();
        longitudeNumber = in.readString();
        searchRadiusMile = in.readString();
    }

    public static final Creator<HealthCareProviderSearchAddress> CREATOR = new Creator<HealthCareProviderSearchAddress>() {
        @Override
        public HealthCareProviderSearchAddress createFromParcel(Parcel in) {
            return new HealthCareProviderSearchAddress(in);
        }

        @Override
        public HealthCareProviderSearchAddress[] newArray(int size) {
            return new HealthCareProviderSearchAddress[size];
        }
    };

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getSearchRadiusMile() {
        return searchRadiusMile;
    }

    public void setSearchRadiusMile(String searchRadiusMile) {
        this.searchRadiusMile = searchRadiusMile;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLatitudeNumber() {
        return latitudeNumber;
    }

    public void setLatitudeNumber(String latitudeNumber) {
        this.latitudeNumber = latitudeNumber;
    }

    public String getLongitudeNumber() {
        return longitudeNumber;
    }

    public void setLongitudeNumber(String longitudeNumber) {
        this.longitudeNumber = longitudeNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(zipcode);
        dest.writeString(latitudeNumber);
        dest.writeString(longitudeNumber);
        dest.writeString(searchRadiusMile);
    }

    @Override
    public String toString() {
        return "HealthCareProviderSearchAddress{" +
                "address1=" + address1 +
                ", zipcode=" + zipcode +
                ", latitudeNumber=" + latitudeNumber +
                ", longitudeNumber=" + longitudeNumber +
                ", searchRadiusMile=" + searchRadiusMile +
                '}';
    }
}
