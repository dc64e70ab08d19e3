/*
 * Represents the top-level coverage response. Gson maps the responseHeader and responseBody JSON
 * objects onto two fields. Parcelling writes the header first and the body second, and the Parcel
 * constructor reads them back in that order. Either part may be null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverageResponse implements Parcelable {

    public static final Parcelable.Creator<CoverageResponse> CREATOR
            = new Parcelable.Creator<CoverageResponse>() {
        public CoverageResponse createFromParcel(Parcel in) {
            return new CoverageResponse(in);
        }

        public CoverageResponse[] newArray(int size) {
            return new CoverageResponse[size];
        }
    };
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private CoverageResponseBody responseBody;

    public CoverageResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoverageResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(CoverageResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first and the body second. writeParcelable stores each object's class
        // before its data and accepts null, so a missing part survives the round trip as null.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public String toString() {
        // Prints the header and body through their own toString, showing null for a missing part.
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    /**
     * Reads the header and then the body, mirroring writeToParcel. Each read passes that class's
     * own class loader so the stored class can be resolved.
     */
    public CoverageResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(CoverageResponseBody.class.getClassLoader());

    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<CoverageResponse> getCREATOR() {
        return CREATOR;
    }
}
