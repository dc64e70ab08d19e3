/*
 * Holds a request made of a header and a message body, which Gson writes under the JSON keys
 * requestHeader and requestBody and which Android can pass between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order, header
 * first, and CREATOR hands incoming parcels to that constructor. Either field may be null, since
 * writeParcelable and readParcelable carry a null through.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MessageCenterRequest implements LoggerProvider, Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AIPMessageRequestBody aipMessageRequestBody;

    /**
     * Leaves both fields null until the setters or Gson fill them in.
     */
    public MessageCenterRequest() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.requestHeader, flags);
        parcel.writeParcelable(this.aipMessageRequestBody, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, because a Parcel holds only values in
     * sequence; swapping the two reads would hand the header's data to the body's class loader.
     */
    public MessageCenterRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.aipMessageRequestBody = in.readParcelable(AIPMessageRequestBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageCenterRequest> CREATOR = new Parcelable.Creator<MessageCenterRequest>() {
        @Override
        public MessageCenterRequest createFromParcel(Parcel in) {
            return new MessageCenterRequest(in);
        }

        @Override
        public MessageCenterRequest[] newArray(int size) {
            return new MessageCenterRequest[size];
        }
    };

    public MessageCenterRequest(AIPRequestHeader requestHeader,
                                AIPMessageRequestBody aipMessageRequestBody) {
        this.requestHeader = requestHeader;
        this.aipMessageRequestBody = aipMessageRequestBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPMessageRequestBody getAipMessageRequestBody() {
        return this.aipMessageRequestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return this.requestHeader;
    }

    public void setAipMessageRequestBody(AIPMessageRequestBody aipMessageRequestBody) {
        this.aipMessageRequestBody = aipMessageRequestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "MessageCenterRequest{requestHeader=" + this.requestHeader + ", aipMessageRequestBody=" + this.aipMessageRequestBody + '}';
    }
}
