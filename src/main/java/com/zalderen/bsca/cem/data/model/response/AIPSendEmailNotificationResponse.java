/*
 * Models a response with a header and a body, which Gson fills from the JSON keys "responseHeader"
 * and "responseBody", and makes the pair Parcelable. writeToParcel writes the header and then the
 * body, and the Parcel constructor reads them back in that same order. Changing the order on one
 * side only would hand each reader the other type's data.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPSendEmailNotificationResponse implements Parcelable {


    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private AIPSendEmailResponseBody responseBody;

    /**
     * Each child is unparcelled with its own class's loader. Either child comes back null if it
     * was null when written.
     */
    public AIPSendEmailNotificationResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(AIPSendEmailResponseBody.class.getClassLoader());
    }

    public static final Creator<AIPSendEmailNotificationResponse> CREATOR = new Creator<AIPSendEmailNotificationResponse>() {
        @Override
        public AIPSendEmailNotificationResponse createFromParcel(Parcel in) {
            return new AIPSendEmailNotificationResponse(in);
        }

        @Override
        public AIPSendEmailNotificationResponse[] newArray(int size) {
            return new AIPSendEmailNotificationResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody,flags);
    }

    public AIPSendEmailNotificationResponse(){}


    @Override
    public int describeContents() {
        return 0;
    }

    public AIPSendEmailResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPSendEmailResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // The debug string starts with the literal label
        // AIPClaimDetailsSendEmailNotificationResponse, so log searches for this object must use
        // that text.
        return "AIPClaimDetailsSendEmailNotificationResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
