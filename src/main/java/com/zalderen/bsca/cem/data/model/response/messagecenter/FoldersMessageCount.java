/*
 * Holds message counts for one folder: a folder name and seven counts covering combinations of
 * unread, total, archive and trash. Every count is kept as a String, exactly as it was set or
 * read, so callers must parse it before doing arithmetic and must handle null or non-numeric text.
 * The eight fields travel through a Parcel in one fixed order shared by writeToParcel and the
 * Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class FoldersMessageCount implements LoggerProvider, Parcelable {
    /**
     * Under the no-argument constructor all eight fields start null, so a count that was never set
     * reads as null, not as "0".
     */
    private String folderName, messageUnreadCount, totalMessagesCount, messageUnreadUnarchiveCount, totalMessagesTrashCount, messageUnreadUnTrashCount, messageReadTrashCount, messageUnreadUnarchiveUntrashCount;

    public FoldersMessageCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The folder name goes first and the counts follow in declaration order. A new field must
        // be added at the same position here and in the constructor below; otherwise every later
        // field would be read into the wrong slot with no error.
        dest.writeString(this.folderName);
        dest.writeString(this.messageUnreadCount);
        dest.writeString(this.totalMessagesCount);
        dest.writeString(this.messageUnreadUnarchiveCount);
        dest.writeString(this.totalMessagesTrashCount);
        dest.writeString(this.messageUnreadUnTrashCount);
        dest.writeString(this.messageReadTrashCount);
        dest.writeString(this.messageUnreadUnarchiveUntrashCount);
    }

    /**
     * Mirrors writeToParcel with eight readString calls, one per field, in the same order. A null
     * string written there comes back as null here.
     */
    public FoldersMessageCount(Parcel in) {
        this.folderName = in.readString();
        this.messageUnreadCount = in.readString();
        this.totalMessagesCount = in.readString();
        this.messageUnreadUnarchiveCount = in.readString();
        this.totalMessagesTrashCount = in.readString();
        this.messageUnreadUnTrashCount = in.readString();
        this.messageReadTrashCount = in.readString();
        this.messageUnreadUnarchiveUntrashCount = in.readString();
    }

    /**
     * CREATOR rebuilds single instances from a Parcel and sizes typed arrays when the platform
     * unparcels several instances together.
     */
    public static final Creator<FoldersMessageCount> CREATOR = new Creator<FoldersMessageCount>() {
        @Override
        public FoldersMessageCount createFromParcel(Parcel source) {
            return new FoldersMessageCount(source);
        }

        @Override
        public FoldersMessageCount[] newArray(int size) {
            return new FoldersMessageCount[size];
        }
    };

    public String getFolderName() {
        return folderName;
    }

    public String getMessageReadTrashCount() {
        return messageReadTrashCount;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public String getMessageUnreadUnTrashCount() {
        return messageUnreadUnTrashCount;
    }

    public String getMessageUnreadUnarchiveCount() {
        return messageUnreadUnarchiveCount;
    }

    public String getMessageUnreadUnarchiveUntrashCount() {
        return messageUnreadUnarchiveUntrashCount;
    }

    public String getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public String getTotalMessagesTrashCount() {
        return totalMessagesTrashCount;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMessageReadTrashCount(String messageReadTrashCount) {
        this.messageReadTrashCount = messageReadTrashCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public void setMessageUnreadUnTrashCount(String messageUnreadUnTrashCount) {
        this.messageUnreadUnTrashCount = messageUnreadUnTrashCount;
    }

    public void setMessageUnreadUnarchiveUntrashCount(String messageUnreadUnarchiveUntrashCount) {
        this.messageUnreadUnarchiveUntrashCount = messageUnreadUnarchiveUntrashCount;
    }

    public void setTotalMessagesCount(String totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    public void setTotalMessagesTrashCount(String totalMessagesTrashCount) {
        this.totalMessagesTrashCount = totalMessagesTrashCount;
    }

    @Override
    public String toString() {
        return "FoldersMessageCount{" +
                "folderName='" + folderName + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", totalMessagesCount='" + totalMessagesCount + '\'' +
                ", messageUnreadUnarchiveCount='" + messageUnreadUnarchiveCount + '\'' +
                ", totalMessagesTrashCount='" + totalMessagesTrashCount + '\'' +
                ", messageUnreadUnTrashCount='" + messageUnreadUnTrashCount + '\'' +
                ", messageReadTrashCount='" + messageReadTrashCount + '\'' +
                ", messageUnreadUnarchiveUntrashCount='" + messageUnreadUnarchiveUntrashCount +
                '}';
    }
}
