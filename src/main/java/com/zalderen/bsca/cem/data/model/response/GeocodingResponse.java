/*
 * Holds the top level of a geocoding reply: a status string and an array of results. Gson maps
 * "results" by annotation and status by its field name. writeToParcel writes the status and then
 * the array, and the Parcel constructor reads them back in that order, converting the array to its
 * element type.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class GeocodingResponse implements Parcelable {
    private String status;
    @SerializedName("results")
    private GeocodingResult[] results;

    public GeocodingResponse() {

    }

    @Override
    public String toString() {
        return "{" +
                "status='" + status + '\'' +
                ", results=" + Arrays.toString(results) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeParcelableArray(this.results, flags);
    }

    public GeocodingResponse(Parcel in) {
        this.status = in.readString();
        // The array comes back typed as Parcelable[], and copyOf makes a GeocodingResult[] of the
        // same length, so two results become a two-slot GeocodingResult[]. When a null array was
        // written, temp is null and results stays null.
        Parcelable[] temp = in.readParcelableArray(GeocodingResult.class.getClassLoader());
        if (temp != null) {
            this.results = Arrays.copyOf(temp, temp.length, GeocodingResult[].class);
        }
    }

    public static final Creator<GeocodingResponse> CREATOR = new Creator<GeocodingResponse>() {
        @Override
        public GeocodingResponse createFromParcel(Parcel source) {
            return new GeocodingResponse(source);
        }

        @Override
        public GeocodingResponse[] newArray(int size) {
            return new GeocodingResponse[size];
        }
    };

    public static Parcelable.Creator<GeocodingResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GeocodingResponse(String status, GeocodingResult[] results) {
        this.status = status;
        this.results = results;
    }

    public GeocodingResult[] getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setResults(GeocodingResult[] results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
