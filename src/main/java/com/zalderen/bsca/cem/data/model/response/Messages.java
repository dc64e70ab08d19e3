/*
 * Holds one message's strings plus a local isChecked selection flag, and carries the strings
 * across Android Parcels. isChecked is never written to or read from the parcel, so any instance
 * rebuilt by CREATOR starts unchecked. Here messageText comes first in the parcel sequence, unlike
 * MessageResponse, so the two classes' parcels cannot be read as each other.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Messages implements Parcelable {
    private String messageText;
    private String messageId;
    private String unreadIndicator;
    private String fromEmailAddress;
    private String subjectText;
    private String messageTime;
    /**
     * Selection state is held only in memory. Both the six-argument constructor and the Parcel
     * constructor leave it false.
     */
    private boolean isChecked = false;

    public Messages() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the six strings are written. The Parcel constructor must read them in this same order,
     * and a null string is restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageText);
        dest.writeString(this.messageId);
        dest.writeString(this.unreadIndicator);
        dest.writeString(this.fromEmailAddress);
        dest.writeString(this.subjectText);
        dest.writeString(this.messageTime);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; isChecked keeps its default of
     * false.
     */
    public Messages(Parcel in) {
        this.messageText = in.readString();
        this.messageId = in.readString();
        this.unreadIndicator = in.readString();
        this.fromEmailAddress = in.readString();
        this.subjectText = in.readString();
        this.messageTime = in.readString();
    }

    /**
     * Parameters come in the order text, id, unread flag, sender, subject, time. All six are
     * strings, so arguments passed in a different order compile but land in the wrong fields.
     */
    public Messages(String messageText, String messageId, String unreadIndicator,
                    String fromEmailAddress, String subjectText, String messageTime){

        this.messageText = messageText;
        this.messageId = messageId;
        this.unreadIndicator = unreadIndicator;
        this.fromEmailAddress = fromEmailAddress;
        this.subjectText = subjectText;
        this.messageTime = messageTime;
    }
    /**
     * Android finds this field by name to unparcel Messages; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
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

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changing this flag has no effect on what writeToParcel produces.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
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
     * Unlike writeToParcel, this output also includes isChecked.
     */
    @Override
    public String toString() {
        return "Messages{" +
                "messageText='" + messageText + '\'' +
                ", messageId='" + messageId + '\'' +
                ", unreadIndicator='" + unreadIndicator + '\'' +
                ", fromEmailAddress='" + fromEmailAddress + '\'' +
                ", subjectText='" + subjectText + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
