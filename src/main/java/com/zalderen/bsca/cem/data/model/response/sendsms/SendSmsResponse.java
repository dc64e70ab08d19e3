/*
 * Holds the header and body of a send-SMS reply, which Gson fills from the "responseHeader" and
 * "responseBody" JSON keys, and lets the pair be passed between Android components through a
 * Parcel. writeToParcel writes the header and then the body, and the Parcel constructor reads them
 * back in that same order, so the two must stay aligned. Unlike the claim replies, both fields
 * have setters and can be replaced after the object is created.
 */
package com.zalderen.bsca.cem.data.model.response.sendsms;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.data.model.utils.DataUtils;
import com.google.gson.annotations.SerializedName;

public class SendSmsResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private SendSmsResponseBody responseBody;

    /**
     * Rebuilds the object from a Parcel, reading the header before the body to match the order
     * used by writeToParcel.
     */
    protected SendSmsResponse(Parcel in) {
        responseHeader = DataUtils.readParcelable(in, AIPResponseHeader.class);
        responseBody = DataUtils.readParcelable(in, SendSmsResponseBody.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class, so
     * the name must stay as it is.
     */
    public static final Creator<SendSmsResponse> CREATOR = new Creator<SendSmsResponse>() {
        @Override
        public SendSmsResponse createFromParcel(Parcel in) {
            return new SendSmsResponse(in);
        }

        @Override
        public SendSmsResponse[] newArray(int size) {
            return new SendSmsResponse[size];
        }
    };

    public SendSmsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(SendSmsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "SendSmsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
