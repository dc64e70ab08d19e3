package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The dental service token of the dbpdental token reply.
 */
public class DentalToken implements Parcelable {
    @SerializedName("accessToken")
    private String accessToken;

    public DentalToken() {
    }

    protected DentalToken(Parcel in) {
        accessToken = in.readString();
    }

    public static final Creator<DentalToken> CREATOR = new Creator<DentalToken>() {
        @Override
        public DentalToken createFromParcel(Parcel in) {
            return new DentalToken(in);
        }

        @Override
        public DentalToken[] newArray(int size) {
            return new DentalToken[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
    }

    @Override
    public String toString() {
        return "DentalToken{" +
                "accessToken=" + accessToken +
                '}';
    }
}
