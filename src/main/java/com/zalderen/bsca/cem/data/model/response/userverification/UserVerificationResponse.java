/*
 * Holds the reply to a user verification as a header and a body. Gson fills the two fields from
 * the JSON keys named in @SerializedName. writeToParcel writes the two parts as nested
 * Parcelables, header first, and the Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.userverification;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class UserVerificationResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private UserVerificationResponseBody responseBody;

    public static final Parcelable.Creator<UserVerificationResponse> CREATOR = new Parcelable.Creator<UserVerificationResponse>() {
        @Override
        public UserVerificationResponse createFromParcel(Parcel in) {
            return new UserVerificationResponse(in);
        }

        @Override
        public UserVerificationResponse[] newArray(int size) {
            return new UserVerificationResponse[size];
        }
    };

    /**
     * The header is written before the body, and the constructor must read them in that order. A
     * parcel keeps no names, so reordering only one side would hand each field the other's data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name ahead of its data, so a null header or
        // body is written as a null marker and read back as null.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UserVerificationResponse(Parcel in) {
        // Each class loader is passed so that readParcelable can load the concrete class from the
        // name stored in the parcel.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(UserVerificationResponseBody.class.getClassLoader());
    }

    public UserVerificationResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(UserVerificationResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Builds its text from the toString of the header and the body.
     */
    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
