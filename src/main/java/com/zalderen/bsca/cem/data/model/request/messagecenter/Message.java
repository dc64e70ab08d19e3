package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One message named in a message center update request (archive, delete or mark as read), by
 * its id.
 */
public class Message implements Parcelable {
    @SerializedName("messageId")
    private String messageId;

    public Message() {
    }

    public Message(Parcel in) {
        this.messageId = in.readString();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageId=" + messageId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override public Message createFromParcel(Parcel source) {return new Message(source);}

        @Override public Message[] newArray(int size) {return new Message[size];}
    };
}
