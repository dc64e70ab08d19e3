/*
 * Wraps a funding-token reply as a header and a body, keyed "responseHeader" and "responseBody"
 * for Gson, and moves both through a Parcel. The header is written first and read first, and the
 * body follows.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaFundingTokenResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaFundingTokenResponseBody responseBody;

    protected PridaliaFundingTokenResponse(Parcel in) {

        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        // The body's own class loader lets readParcelable find PridaliaFundingTokenResponseBody by
        // the name that writeParcelable stored; a null body reads back as null.
        responseBody = in.readParcelable(PridaliaFundingTokenResponseBody.class.getClassLoader());
    }

    /**
     * Java initialises this static field with the class, so placing it above the other members has
     * no effect on unmarshalling.
     */
    public static final Creator<PridaliaFundingTokenResponse> CREATOR = new Creator<PridaliaFundingTokenResponse>() {
        @Override
        public PridaliaFundingTokenResponse createFromParcel(Parcel in) {
            return new PridaliaFundingTokenResponse(in);
        }

        @Override
        public PridaliaFundingTokenResponse[] newArray(int size) {
            return new PridaliaFundingTokenResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the same CREATOR instance as the static field, for callers that use a getter instead
     * of the field.
     */
    public static Creator<PridaliaFundingTokenResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaFundingTokenResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaFundingTokenResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "PridaliaFundingTokenResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
