/*
 * Holds the token string from the vision token call and parcels it as one string. The Parcel
 * constructor and writeToParcel must stay symmetric. With no SerializedName on the field, Gson
 * binds it by its own name, token.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation of {@link Parcelable}
 * <p>
 * Stores an Vision Token
 */
public class VisionTokenResponseBody implements Parcelable {
    //Vision token from API call
    private String token;

    /**
     * Gson or a caller can create an empty body here. The token stays null until setToken or
     * deserialization fills it.
     */
    public VisionTokenResponseBody() {

    }

    //Constructor used to build the body from a Parcel
    public VisionTokenResponseBody(Parcel parcel) {

        // A null token written with writeString reads back as null.
        this.token = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Only the token is written, so the matching constructor reads exactly one string.
        dest.writeString(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "VisionIdCardInfoResponseBody{" +
                "token='" + token + '\'' +
                '}';
    }

    public static final Parcelable.Creator<VisionTokenResponseBody> CREATOR = new Parcelable.Creator<VisionTokenResponseBody>() {
        @Override
        public VisionTokenResponseBody createFromParcel(Parcel in) {
            return new VisionTokenResponseBody(in);
        }

        @Override
        public VisionTokenResponseBody[] newArray(int size) {
            return new VisionTokenResponseBody[size];
        }
    };
}
