/*
 * Outer reply for validating forgot-password security answers. It holds the shared header and a
 * body that carries a password token. Parcelling writes header then body, and the Parcel
 * constructor reads them back in that order. Unlike its sibling replies, it has no toString of its
 * own, so logging it prints Object's default form.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordSecurityValidationResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private ForgotPasswordSecurityValidationResponseBody responseBody;


    /**
     * Used by Android to unparcel this type. createFromParcel goes through the Parcel constructor,
     * and newArray returns an array of nulls.
     */
    public static final Creator<ForgotPasswordSecurityValidationResponse> CREATOR = new Creator<ForgotPasswordSecurityValidationResponse>() {
        @Override
        public ForgotPasswordSecurityValidationResponse createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityValidationResponse(in);
        }

        @Override
        public ForgotPasswordSecurityValidationResponse[] newArray(int size) {
            return new ForgotPasswordSecurityValidationResponse[size];
        }
    };

    public ForgotPasswordSecurityValidationResponse() {
        /*no implementation*/
    }

    public ForgotPasswordSecurityValidationResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ForgotPasswordSecurityValidationResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both nested objects parcel themselves. A null header or body travels as a null marker and is
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    /**
     * The reads must stay in step with writeToParcel. The body's class loader lets its type be
     * found on the read.
     */
    public ForgotPasswordSecurityValidationResponse(Parcel parcel) {
        responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(ForgotPasswordSecurityValidationResponseBody.class.getClassLoader());
    }
}
