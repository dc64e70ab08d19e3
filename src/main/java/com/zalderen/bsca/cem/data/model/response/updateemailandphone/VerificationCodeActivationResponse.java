/*
 * Holds the reply to a verification code activation as a header and a body. Gson fills the two
 * fields from the JSON keys named in @SerializedName. The body carries the member's email, name
 * and date of birth, and it is read through getResponseBody. CREATOR routes unparcelling to the
 * protected constructor.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeActivationResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    /**
     * Gson fills the nested body from the responseBody object, matching the inner keys against the
     * body's own field names.
     */
    @SerializedName("responseBody")
    private VerificationCodeActivationResponseBody responseBody;

    /**
     * This creator must stay public static final and named CREATOR, because Android finds it by
     * that name.
     */
    public static final Parcelable.Creator<VerificationCodeActivationResponse> CREATOR = new Parcelable.Creator<VerificationCodeActivationResponse>() {
        @Override
        public VerificationCodeActivationResponse createFromParcel(Parcel in) {
            return new VerificationCodeActivationResponse(in);
        }

        @Override
        public VerificationCodeActivationResponse[] newArray(int size) {
            return new VerificationCodeActivationResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VerificationCodeActivationResponse(Parcel in) {

    }

    public VerificationCodeActivationResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(VerificationCodeActivationResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The text nests the body's toString, so the member details appear in the output.
     */
    @Override
    public String toString() {
        return "VerificationCodeActivationResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
