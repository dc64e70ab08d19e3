/*
 * Wraps a forgot-username reply as a header plus a body, read by Gson from "responseHeader" and
 * "responseBody", and parcels both as nested Parcelables. writeToParcel writes the header and then
 * the body. The Parcel constructor reads them back in that same order, so the two methods must
 * change together.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotUsernameResponse implements Parcelable {
    private static final String TAG = ForgotUsernameResponse.class.getSimpleName();

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private ForgotUsernameResponseBody responseBody;

    public ForgotUsernameResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * Each readParcelable uses the class loader of the expected type so the nested object can be
     * rebuilt. A null written by writeToParcel comes back as null.
     */
    public ForgotUsernameResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(ForgotUsernameResponseBody.class.getClassLoader());
    }

    public static final Creator<ForgotUsernameResponse> CREATOR = new Creator<ForgotUsernameResponse>() {
        @Override
        public ForgotUsernameResponse createFromParcel(Parcel source) {
            return new ForgotUsernameResponse(source);
        }

        @Override
        public ForgotUsernameResponse[] newArray(int size) {
            return new ForgotUsernameResponse[size];
        }
    };

    public static Parcelable.Creator<ForgotUsernameResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ForgotUsernameResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ForgotUsernameResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Returns the fixed text "{}", so neither the header nor the body, including the username
        // it carries, shows up when this object is printed or logged.
        return "{}";
    }
}
