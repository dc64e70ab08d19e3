package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The coordinates of a geocoding result.
 */
public class GeocodingLocation implements Parcelable {
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public GeocodingLocation() {
    }

    protected GeocodingLocation(Parcel in) {
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<GeocodingLocation> CREATOR = new Creator<GeocodingLocation>() {
        @Override
        public GeocodingLocation createFromParcel(Parcel in) {
            return new GeocodingLocation(in);
        }

        @Override
        public GeocodingLocation[] newArray(int size) {
            return new GeocodingLocation[size];
        }
    };

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lat);
        dest.writeValue(lng);
    }

    @Override
    public String toString() {
        return "GeocodingLocation{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
