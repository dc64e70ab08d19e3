/*
 * Holds one geocoding result: a formatted address, a geometry and an array of address components.
 * No field carries @SerializedName, so Gson matches JSON keys to the field names exactly as
 * written, underscores included. Parcelling writes the string, then the geometry, then the array.
 * The Parcel constructor must read them in that same order, or later fields would pick up the
 * wrong data.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class GeocodingResult implements Parcelable {
    private String formatted_address = null;
    private GeocodingGeometry geometry = null;
    private AddressComponents[] address_components;
    public GeocodingResult() {

    }

    @Override
    public String toString() {
        return "{" +
                "formatted_address='" + formatted_address + '\'' +
                ", geometry=" + geometry +
                ", address_components=" + Arrays.toString(address_components) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.formatted_address);
        dest.writeParcelable(this.geometry, flags);
        dest.writeParcelableArray(this.address_components, flags);
    }

    public GeocodingResult(Parcel in) {
        this.formatted_address = in.readString();
        this.geometry = in.readParcelable(GeocodingGeometry.class.getClassLoader());
        // readParcelableArray yields a Parcelable[], which copyOf rebuilds as an
        // AddressComponents[] of the same length. copyOf throws ArrayStoreException if any element
        // is not an AddressComponents. A null array leaves address_components null.
        Parcelable[] temp = in.readParcelableArray(GeocodingResult.class.getClassLoader());
        if (temp != null) {
            this.address_components = Arrays.copyOf(temp, temp.length, AddressComponents[].class);
        }
    }

    public static final Creator<GeocodingResult> CREATOR = new Creator<GeocodingResult>() {
        @Override
        public GeocodingResult createFromParcel(Parcel source) {
            return new GeocodingResult(source);
        }

        @Override
        public GeocodingResult[] newArray(int size) {
            return new GeocodingResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the passed array reference without copying it, so later changes to that array show
     * through this object.
     */
    public GeocodingResult(String formatted_address, GeocodingGeometry geometry, AddressComponents[] address_components) {
        this.formatted_address = formatted_address;
        this.geometry = geometry;
        this.address_components = address_components;
    }

    public AddressComponents[] getAddress_components() {
        return address_components;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public GeocodingGeometry getGeometry() {
        return geometry;
    }

    public void setAddress_components(AddressComponents[] address_components) {
        this.address_components = address_components;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setGeometry(GeocodingGeometry geometry) {
        this.geometry = geometry;
    }
}
