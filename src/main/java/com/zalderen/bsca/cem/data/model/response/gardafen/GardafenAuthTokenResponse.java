/*
 * Carries a single token string between components. The no-arg constructor and setter fill it
 * directly, while the Parcel constructor and writeToParcel move it through a Parcel as one string.
 * CREATOR is how Android rebuilds it from a Parcel, including when it is nested inside
 * GardafenTokenResponse.
 */
package com.zalderen.bsca.cem.data.model.response.gardafen;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

/**
 * Holds the auth token string and carries it through a Parcel. The only field is gardafenAuthToken,
 * written and read as a single string.
 */
public class GardafenAuthTokenResponse implements LoggerProvider, Parcelable {
    private String gardafenAuthToken;

    public GardafenAuthTokenResponse() {
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so a null token round-trips as null.
     */
    public GardafenAuthTokenResponse(Parcel in) {
        gardafenAuthToken = in.readString();
    }

    public String getGardafenAuthToken() {
        return gardafenAuthToken;
    }

    public void setGardafenAuthToken(String gardafenAuthToken) {
        this.gardafenAuthToken = gardafenAuthToken;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gardafenAuthToken);
    }

    public static final Creator<GardafenAuthTokenResponse> CREATOR = new Creator<GardafenAuthTokenResponse>() {
        @Override
        public GardafenAuthTokenResponse createFromParcel(Parcel in) {
            return new GardafenAuthTokenResponse(in);
        }

        @Override
        public GardafenAuthTokenResponse[] newArray(int size) {
            return new GardafenAuthTokenResponse[size];
        }
    };

    @Override
    public String toString() {
        return "GardafenAuthTokenResponse{" +
                "gardafenAuthToken='" + gardafenAuthToken + '\'' +
                '}';
    }
}
