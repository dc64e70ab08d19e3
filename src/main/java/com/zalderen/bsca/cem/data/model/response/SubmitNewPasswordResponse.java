/*
 * Wraps the reply to a new password submission as a header and a body, filled from JSON by Gson
 * through the responseHeader and responseBody keys and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order, header then body, because the
 * Parcel stores values by position and not by name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * This bean models submitNewPassword response.
 * </p>
 */
public class SubmitNewPasswordResponse implements Parcelable {
    public static final Parcelable.Creator<SubmitNewPasswordResponse> CREATOR =
            new Parcelable.Creator<SubmitNewPasswordResponse>() {
                @Override
                public SubmitNewPasswordResponse createFromParcel(Parcel source) {
                    return new SubmitNewPasswordResponse(source);
                }

                @Override
                public SubmitNewPasswordResponse[] newArray(int size) {
                    return new SubmitNewPasswordResponse[size];
                }
            };
    /**
     * Holds response header.
     */
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader = null;
    /**
     * Holds response body.
     */
    @SerializedName("responseBody")
    private SubmitNewPasswordResponseBody responseBody = null;

    /**
     * Leaves both parts null so that Gson or the setters can fill them.
     */
    public SubmitNewPasswordResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public SubmitNewPasswordResponse(Parcel in) {
        // Each part is read with its own class's loader, and a part that was null when written
        // comes back null.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(SubmitNewPasswordResponseBody.class.getClassLoader());
    }

    /**
     * Returns the body as stored, which is null when the reply carried none and nothing set it.
     */
    public SubmitNewPasswordResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(SubmitNewPasswordResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "SubmitNewPasswordResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
