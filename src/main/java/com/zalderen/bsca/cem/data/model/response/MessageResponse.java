/*
 * Holds one message's id, time, subject, body, sender address and unread flag as strings, and
 * carries them across Android Parcels. writeToParcel and the Parcel constructor use the same field
 * order, and no value is parsed or checked.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageResponse implements Parcelable {
    private String messageId;
    private String messageTime;
    private String subjectText;
    private String messageText;
    private String fromEmailAddress;
    /**
     * unreadIndicator is a string, so the flag's text is kept as received and callers must
     * interpret it.
     */
    private String unreadIndicator;


    public MessageResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in declaration order. The Parcel constructor relies on this order
     * because the parcel holds no names, and null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.messageTime);
        dest.writeString(this.subjectText);
        dest.writeString(this.messageText);
        dest.writeString(this.fromEmailAddress);
        dest.writeString(this.unreadIndicator);
    }

    /**
     * Reads back in exactly the order written. Adding a field means inserting it at the same place
     * in both methods.
     */
    public MessageResponse(Parcel in) {
        this.messageId = in.readString();
        this.messageTime = in.readString();
        this.subjectText = in.readString();
        this.messageText = in.readString();
        this.fromEmailAddress = in.readString();
        this.unreadIndicator = in.readString();
    }

    /**
     * Android locates this field by name to rebuild MessageResponse objects; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<MessageResponse> CREATOR = new Parcelable.Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel source) {
            return new MessageResponse(source);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getUnreadIndicator() {
        return unreadIndicator;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public void setUnreadIndicator(String unreadIndicator) {
        this.unreadIndicator = unreadIndicator;
    }

    /**
     * The output includes the full message text and the sender address.
     */
    @Override
    public String toString() {
        return "MessageResponse{" +
                "messageId='" + messageId + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", subjectText='" + subjectText + '\'' +
                ", messageText='" + messageText + '\'' +
                ", fromEmailAddress='" + fromEmailAddress + '\'' +
                ", unreadIndicator='" + unreadIndicator + '\'' +
                '}';
    }
}
