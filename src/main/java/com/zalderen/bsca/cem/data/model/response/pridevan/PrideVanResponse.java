/*
 * Wraps one service reply as a header and a body, read by Gson from "responseHeader" and
 * "responseBody". writeToParcel and the Parcel constructor move the two parts as nested
 * parcelables, header first and body second. Either part may be null.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class PrideVanResponse implements Parcelable {
    private static final String TAG = "PrideVanResponse";
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PrideVanResponseBody responseBody;

    public PrideVanResponse() {
    }

    public PrideVanResponse(Parcel in) {
        // Reads must match the write order in writeToParcel; swapping the two lines would rebuild
        // each part from the other's bytes.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PrideVanResponseBody.class.getClassLoader());
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<PrideVanResponse> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<PrideVanResponse> CREATOR = new Creator<PrideVanResponse>() {
        @Override
        public PrideVanResponse createFromParcel(Parcel in) {
            return new PrideVanResponse(in);
        }

        @Override
        public PrideVanResponse[] newArray(int size) {
            return new PrideVanResponse[size];
        }
    };

    public PrideVanResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PrideVanResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "PrideVanResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker for a null part, so a missing header or body comes
        // back as null and not as an empty object.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
