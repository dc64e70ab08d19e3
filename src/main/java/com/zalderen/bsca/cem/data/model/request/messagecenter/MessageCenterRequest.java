/*
 * Top-level message center request: a shared header plus a MessageCenterRequestBody, which in turn
 * wraps a MessageCenterPlanMember. One writeToParcel call here therefore writes the whole tree:
 * header, body, plan member, messages and filter. Gson maps the two top-level parts to
 * requestHeader and requestBody. Reading walks the same tree in the same order through each
 * class's CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MessageCenterRequest implements LoggerProvider, Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private MessageCenterRequestBody requestBody;

    /**
     * Empty constructor for building the request in code; both parts stay null until the setters
     * run.
     */
    public MessageCenterRequest() {
    }

    /**
     * Reads the header before the body, matching writeToParcel; both reads use the untyped
     * readParcelable.
     */
    public MessageCenterRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(MessageCenterRequestBody.class.getClassLoader());
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public MessageCenterRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(MessageCenterRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public String toString() {
        return "MessagesReadResponse{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public static final Creator<MessageCenterRequest> CREATOR = new Creator<MessageCenterRequest>() {
        @Override
        public MessageCenterRequest createFromParcel(Parcel source) {
            return new MessageCenterRequest(source);
        }

        @Override
        public MessageCenterRequest[] newArray(int size) {
            return new MessageCenterRequest[size];
        }
    };
}
