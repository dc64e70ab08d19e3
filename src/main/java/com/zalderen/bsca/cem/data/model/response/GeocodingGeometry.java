/*
 * Holds the "location" object of a geocoding result and parcels it as one nested Parcelable. Gson
 * fills it from the "location" key, the one-argument constructor sets it directly, and the
 * no-argument constructor leaves it null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeocodingGeometry implements Parcelable {
    @SerializedName("location")
    private GeocodingLocation location = null;

    public GeocodingGeometry() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.location, flags);
    }

    public GeocodingGeometry(Parcel in) {
        // Mirrors writeToParcel: the single nested object is read with GeocodingLocation's class
        // loader, and a null written there comes back as null.
        this.location = in.readParcelable(GeocodingLocation.class.getClassLoader());
    }

    public static final Creator<GeocodingGeometry> CREATOR = new Creator<GeocodingGeometry>() {
        @Override
        public GeocodingGeometry createFromParcel(Parcel source) {
            return new GeocodingGeometry(source);
        }

        @Override
        public GeocodingGeometry[] newArray(int size) {
            return new GeocodingGeometry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public GeocodingGeometry(GeocodingLocation location) {
        this.location = location;
    }

    public GeocodingLocation getLocation() {
        return location;
    }

    public void setLocation(GeocodingLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "{" +
                "location=" + location +
                '}';
    }
}
