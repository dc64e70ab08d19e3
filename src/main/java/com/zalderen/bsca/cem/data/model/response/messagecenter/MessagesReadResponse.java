/*
 * Wraps a message-center read reply as a response header plus a body, which Gson maps from the
 * JSON keys responseHeader and responseBody. Both parts pass through a Parcel as nested
 * Parcelables: writeToParcel writes the header then the body, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * Message Center Read Response
 */
public class MessagesReadResponse implements LoggerProvider, Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private MessagesReadResponseBody responseBody;

    public MessagesReadResponse() {
    }

    /**
     * Parcelable class
     */


    public MessagesReadResponse(Parcel parcel) {
        // Reading must follow the write order, header first; a part written as null comes back
        // null.
        responseHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(MessagesReadResponseBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each nested object writes its class name and then its own fields, so the rest of the
        // layout is set by those two types' Parcel code.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    /**
     * Getters & Setters
     */


    public MessagesReadResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(MessagesReadResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "MessagesReadResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    /**
     * Parcelable Creator
     */
    public static final Creator<MessagesReadResponse> CREATOR = new Creator<MessagesReadResponse>() {
        // createFromParcel hands the parcel to the Parcel constructor, so the header-then-body
        // order applies there too.
        @Override
        public MessagesReadResponse createFromParcel(Parcel in) {
            return new MessagesReadResponse(in);
        }

        @Override
        public MessagesReadResponse[] newArray(int size) {
            return new MessagesReadResponse[size];
        }
    };
}
