/*
 * Pairs a response header with a body holding one decrypted string, and lets the pair cross
 * Android component boundaries as a Parcel. writeToParcel writes the header and then the body as
 * nested Parcelables, and the Parcel constructor reads them back in that order. The
 * @SerializedName keys tie the two fields to the JSON names responseHeader and responseBody.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO class for decryption response.
 */

public class DecryptionResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private DecryptionResponseBody responseBody;

    public static final Creator<DecryptionResponse> CREATOR = new Creator<DecryptionResponse>()
    {
        @Override
        public DecryptionResponse createFromParcel(Parcel in)
        {
            return new DecryptionResponse(in);
        }

        @Override
        public DecryptionResponse[] newArray(int size)
        {
            return new DecryptionResponse[size];
        }
    };

    public DecryptionResponse() {
    }

    public DecryptionResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(DecryptionResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable records the class name before the object's data, and a null field is
        // written as a null marker, so a missing header or body comes back as null.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public DecryptionResponse(Parcel in)
    {
        // Each class loader lets readParcelable find that nested class's CREATOR; reading the body
        // before the header would break the written order.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(DecryptionResponseBody.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestionResponse{" +
               "responseHeader=" + responseHeader +
               ", responseBody=" + responseBody +
               '}';
    }
}
