/*
 * Wraps a token reply as a header and a body, matched from JSON keys responseHeader and
 * responseBody, and passes both through a Parcel as nested Parcelables. writeToParcel writes the
 * header and then the body, and the Parcel constructor reads them in the same order.
 * readParcelable finds each part's class from the name recorded when it was written, using the
 * given class loader.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SSOTokenResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private  SSOTokenResponseBody responseBody;

    public SSOTokenResponse(){}

    public SSOTokenResponse(AIPResponseHeader responseHeader, SSOTokenResponseBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores a null marker for a missing part and readParcelable turns it back
        // into null, so either getter can return null after a round trip.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);

    }
    public SSOTokenResponse(Parcel in) {
        responseHeader = (AIPResponseHeader)in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = (SSOTokenResponseBody)in.readParcelable(IDCardRespBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSOTokenResponse> CREATOR = new Creator<SSOTokenResponse>() {
        @Override
        public SSOTokenResponse createFromParcel(Parcel parcel) {
            return new SSOTokenResponse(parcel);
        }

        @Override
        public SSOTokenResponse[] newArray(int size) {
            return new SSOTokenResponse[size];
        }
    };

    /**
     * Static accessor that returns the CREATOR object itself.
     */
    public static Parcelable.Creator<SSOTokenResponse> getCREATOR() {
        return CREATOR;
    }

    public SSOTokenResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(SSOTokenResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
