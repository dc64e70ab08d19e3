/*
 * Carries a single message id, the innermost item of a delete request, which AIPDeleteMessages
 * holds in an array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPDeleteMessageRequest implements Parcelable {

    /**
     * Without SerializedName the JSON key is messageId.
     */
    private String messageId;

    public AIPDeleteMessageRequest() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "AIPDeleteMessageRequest{" +
                "messageId='" + messageId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only value in the parcel, so the writer and the Parcel constructor stay in
        // step while each handles just this string, and a null id comes back as null.
        dest.writeString(this.messageId);
    }

    public AIPDeleteMessageRequest(Parcel in) {
        this.messageId = in.readString();
    }

    public static final Creator<AIPDeleteMessageRequest> CREATOR = new Creator<AIPDeleteMessageRequest>() {
        @Override
        public AIPDeleteMessageRequest createFromParcel(Parcel source) {
            return new AIPDeleteMessageRequest(source);
        }

        @Override
        public AIPDeleteMessageRequest[] newArray(int size) {
            return new AIPDeleteMessageRequest[size];
        }
    };
}
