/*
 * Outer reply for the forgot-password security-question request. It pairs the shared header type
 * with a body that wraps a ForgotPasswordSecurityQuestions holder, which in turn holds the array
 * of questions. Parcelling walks this chain: each level writes its child through writeParcelable,
 * and the CREATOR rebuilds the levels in the same order through their Parcel constructors.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordSecurityQuestionResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private ForgotPasswordSecurityQuestionResponseBody responseBody;


    /**
     * Android calls createFromParcel while unparcelling, which goes through the Parcel
     * constructor. newArray only sizes an empty array.
     */
    public static final Creator<ForgotPasswordSecurityQuestionResponse> CREATOR = new Creator<ForgotPasswordSecurityQuestionResponse>() {
        @Override
        public ForgotPasswordSecurityQuestionResponse createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityQuestionResponse(in);
        }

        @Override
        public ForgotPasswordSecurityQuestionResponse[] newArray(int size) {
            return new ForgotPasswordSecurityQuestionResponse[size];
        }
    };

    public ForgotPasswordSecurityQuestionResponse() {
        /*no implementation*/
    }

    public ForgotPasswordSecurityQuestionResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ForgotPasswordSecurityQuestionResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestionResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Header first, then body. Each nested object writes itself, so the question array inside the
     * body ends up in this same parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    /**
     * The reads follow the write order exactly. The body's own class loader is passed so its
     * nested types can be found when they are read back.
     */
    public ForgotPasswordSecurityQuestionResponse(Parcel parcel) {
        responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(ForgotPasswordSecurityQuestionResponseBody.class.getClassLoader());
    }
}
