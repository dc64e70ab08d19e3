/*
 * Holds the reply to a verification code request as a header and a body. Gson fills the two fields
 * from the JSON keys named in @SerializedName, and callers read them through the getters. CREATOR
 * meets the Parcelable contract by passing each parcel to the protected constructor.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeResponse implements Parcelable{

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    /**
     * Gson maps the JSON key responseBody here and builds a VerificationCodeResponseBody from it.
     */
    @SerializedName("responseBody")
    private VerificationCodeResponseBody responseBody;

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so the name and the
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<VerificationCodeResponse> CREATOR = new Parcelable.Creator<VerificationCodeResponse>() {
        @Override
        public VerificationCodeResponse createFromParcel(Parcel in) {
            return new VerificationCodeResponse(in);
        }

        @Override
        public VerificationCodeResponse[] newArray(int size) {
            return new VerificationCodeResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VerificationCodeResponse(Parcel in) {

    }

    public VerificationCodeResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(VerificationCodeResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The text includes both parts through their own toString, and a null part prints as null.
     */
    @Override
    public String toString() {
        return "VerificationCodeResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
