/*
 * Top-level request for reading message center content, combining an AIPRequestHeader with an
 * AIPReadMessageRequestBody, which Gson maps to requestHeader and requestBody. Both parts go into
 * a Parcel as nested Parcelables, header first, and the Parcel constructor reads them back in that
 * order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPReadMessageCenterRequest implements LoggerProvider, Parcelable{

    @SerializedName("requestHeader") private AIPRequestHeader requestHeader;
    @SerializedName("requestBody") private AIPReadMessageRequestBody requestBody;

    public AIPReadMessageCenterRequest(){

    }

    /**
     * Each nested read passes its class's loader so that the matching CREATOR can be found.
     * Reading the body before the header would not match the written data.
     */
    public AIPReadMessageCenterRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AIPReadMessageRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPReadMessageCenterRequest> CREATOR = new Creator<AIPReadMessageCenterRequest>() {
        @Override
        public AIPReadMessageCenterRequest createFromParcel(Parcel in) {
            return new AIPReadMessageCenterRequest(in);
        }

        @Override
        public AIPReadMessageCenterRequest[] newArray(int size) {
            return new AIPReadMessageCenterRequest[size];
        }
    };

    public AIPReadMessageRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPReadMessageRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPReadMessageCenterRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Returns 0 because nothing in the object needs special marshalling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header and then the body; null parts stay null across the round trip.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
