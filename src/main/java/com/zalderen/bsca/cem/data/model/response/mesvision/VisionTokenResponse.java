/*
 * Models the reply that delivers a vision token. Gson binds the header and body from the JSON keys
 * responseHeader and responseBody. The object crosses Android component boundaries as a Parcel.
 * writeToParcel writes the header and then the body, each as a nested Parcelable tagged with its
 * class name, and the Parcel constructor reads them back in that order. The token string itself
 * lives in VisionTokenResponseBody.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Implementation of {@link Parcelable}
 */
public class VisionTokenResponse implements Parcelable {
    /**
     * Shares the AIPResponseHeader type with the ID card print reply, so both replies carry the
     * same header structure.
     */
    @SerializedName(value = "responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName(value = "responseBody")
    private VisionTokenResponseBody responseBody;

    public VisionTokenResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first. The Parcel constructor depends on this order, and a null header
        // or body is written as null and read back as null.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Each read mirrors one write in writeToParcel. A new field has to be added at the same
     * position in both methods.
     */
    public VisionTokenResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(VisionTokenResponseBody.class.getClassLoader());
    }

    public VisionTokenResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(VisionTokenResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "VisionTokenResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    public static final Parcelable.Creator<VisionTokenResponse> CREATOR = new Parcelable.Creator<VisionTokenResponse>() {
        @Override
        public VisionTokenResponse createFromParcel(Parcel in) {
            return new VisionTokenResponse(in);
        }

        @Override
        public VisionTokenResponse[] newArray(int size) {
            return new VisionTokenResponse[size];
        }
    };
}
