/*
 * Pairs a response header with a token body for JSON parsing and Parcel transfer. Gson maps the
 * JSON keys responseBody and responseHeader onto the fields, and the setters let callers build one
 * by hand. When parceled, writeToParcel writes the header and then the body as nested Parcelables.
 * The Parcel constructor must read them back in that same order, each through its own class
 * loader.
 */
package com.zalderen.bsca.cem.data.model.response.gardafen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Pairs the response header with a GardafenAuthTokenResponse body. Gson fills both fields by their
 * serialized names, and Parcel carries them in a fixed order.
 */
public class GardafenTokenResponse implements Parcelable{

    @SerializedName("responseBody")
    private GardafenAuthTokenResponse responseBody;

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    public GardafenTokenResponse() {
    }

    /**
     * Header is read before body to mirror writeToParcel. Swapping the order on one side only
     * would hand the header's bytes to the body's creator. A null field is written as a null
     * Parcelable and read back as null.
     */
    public GardafenTokenResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(GardafenAuthTokenResponse.class.getClassLoader());
    }

    public static final Creator<GardafenTokenResponse> CREATOR = new Creator<GardafenTokenResponse>() {
        @Override
        public GardafenTokenResponse createFromParcel(Parcel in) {
            return new GardafenTokenResponse(in);
        }

        @Override
        public GardafenTokenResponse[] newArray(int size) {
            return new GardafenTokenResponse[size];
        }
    };

    public GardafenAuthTokenResponse getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(GardafenAuthTokenResponse responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestionResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
