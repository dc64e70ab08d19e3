/*
 * Pairs a response header with a message center response body, bound by Gson from the
 * responseHeader and responseBody keys and carried across Android Parcels. writeToParcel writes
 * the header, then the body, and the Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageCenterResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private AIPMessageCenterResponseBody responseBody;

    public MessageCenterResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each part is written together with its class name, so either one may be null and is read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * Builds a response from parts created in code, storing the references as given with no
     * copying or null checks.
     */
    public MessageCenterResponse(AIPResponseHeader responseHeader, AIPMessageCenterResponseBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    /**
     * The read order must mirror writeToParcel, header first and then body, or each part would be
     * read with the wrong class loader and data.
     */
    public MessageCenterResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(AIPMessageCenterResponseBody.class.getClassLoader());
    }

    public static final Creator<MessageCenterResponse> CREATOR = new Creator<MessageCenterResponse>() {
        @Override
        public MessageCenterResponse createFromParcel(Parcel source) {
            return new MessageCenterResponse(source);
        }

        @Override
        public MessageCenterResponse[] newArray(int size) {
            return new MessageCenterResponse[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR that Android uses for unparceling.
     */
    public static Parcelable.Creator<MessageCenterResponse> getCREATOR() {
        return CREATOR;
    }

    public AIPMessageCenterResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPMessageCenterResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The header and body print through their own toString; a missing part prints as null.
     */
    @Override
    public String toString() {
        return "MessageCenterResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
