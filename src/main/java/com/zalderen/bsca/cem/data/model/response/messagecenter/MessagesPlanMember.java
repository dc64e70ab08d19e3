/*
 * Holds one plan member's message-center data as fields filled by Gson from JSON and carries it
 * across Android Parcels. Gson matches keys to field names, with one field taking a differently
 * named key, and plain getters and setters expose the values with no checks. Every count, offset
 * and limit stays the String it arrived as. writeToParcel and the Parcel constructor must handle
 * the fields in one shared sequence, and CREATOR sends unparcelling through that constructor. The
 * folder counts and the messages object travel inside as nested Parcelables.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class MessagesPlanMember implements LoggerProvider, Parcelable {

    private String memberIdentifier;
    private String groupNumber;

    /**
     * Counts are kept as the raw strings from the response and nothing here parses them, so
     * callers must handle null or non-numeric text themselves.
     */
    private String totalMessagesCount;
    private String totalMessagesArchiveCount;
    private String messageUnreadCount;
    /**
     * The JSON key is messageUnreadArchiveCount while the field is messageArchiveUnreadCount;
     * without this annotation Gson would look for a key matching the field name and leave the
     * field null.
     */
    @SerializedName("messageUnreadArchiveCount")
    private String messageArchiveUnreadCount;
    private String messageUnreadUnarchiveCount;
    /**
     * offset and limit are stored and returned as received; this class does not page or slice
     * anything with them.
     */
    private String offset;
    private String limit;
    /**
     * The annotation names the key Gson would already derive from the field name, so it only keeps
     * the JSON key fixed if the field is renamed.
     */
    @SerializedName("foldersMessageCount")
    private FoldersMessageCount[] foldersMessageCount;

    @SerializedName("messages")
    private Messages messages;

    private String messageUnreadTrashCount;
    private String messageUnreadUntrashCount;
    private String messageReadTrashCount;
    private String totalMessagesTrashCount;
    private String messageReadArchiveCount;
    private String messageUnreadUnarchiveUntrashCount;

    /**
     * With no arguments every field starts null until deserialization or a setter fills it.
     */
    public MessagesPlanMember() {
    }

    /**
     * Parcelable methods
     */

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence is the parcel layout: nine strings, the folder array, messages, then six
        // more strings, seventeen values in all. The Parcel constructor reads them in exactly this
        // order, so any added, removed or moved line must be mirrored there or every later value
        // lands in the wrong field.
        parcel.writeString(memberIdentifier);
        parcel.writeString(groupNumber);
        parcel.writeString(totalMessagesCount);
        parcel.writeString(totalMessagesArchiveCount);
        parcel.writeString(messageUnreadCount);
        parcel.writeString(messageArchiveUnreadCount);
        parcel.writeString(messageUnreadUnarchiveCount);
        parcel.writeString(offset);
        parcel.writeString(limit);
        // A null array is written as length -1, so readParcelableArray returns null on the other
        // side. Each element is written with its class name so it can be recreated.
        parcel.writeParcelableArray(foldersMessageCount, flags);
        // writeParcelable records the class name before the contents; a null messages value is
        // read back as null.
        parcel.writeParcelable(messages, flags);
        parcel.writeString(messageUnreadTrashCount);
        parcel.writeString(messageUnreadUntrashCount);
        parcel.writeString(messageReadTrashCount);
        parcel.writeString(totalMessagesTrashCount);
        parcel.writeString(messageReadArchiveCount);
        parcel.writeString(messageUnreadUnarchiveUntrashCount);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. It is reached through
     * CREATOR.createFromParcel and expects the parcel positioned at the first field.
     */
    public MessagesPlanMember(Parcel parcel) {


        memberIdentifier = parcel.readString();
        groupNumber = parcel.readString();
        totalMessagesCount = parcel.readString();
        totalMessagesArchiveCount = parcel.readString();
        messageUnreadCount = parcel.readString();
        messageArchiveUnreadCount = parcel.readString();
        messageUnreadUnarchiveCount = parcel.readString();
        offset = parcel.readString();
        limit = parcel.readString();

        // readParcelableArray yields a Parcelable[], which cannot be cast to FoldersMessageCount[]
        // directly.
        Parcelable[] foldersParcalables = parcel.readParcelableArray(Message.class.getClassLoader());
        // When a null array was written, the field is left null rather than set to an empty array.
        if (foldersParcalables!= null) {
            // Arrays.copyOf with the array class builds a real FoldersMessageCount[] of the same
            // length, and an element of another type throws ArrayStoreException. For example,
            // three parcelled folder entries become a FoldersMessageCount[3] in the same order.
            foldersMessageCount = Arrays.copyOf(foldersParcalables, foldersParcalables.length, FoldersMessageCount[].class);

        }
        // messages is read after the folder array and before the trash counts, matching the write
        // side.
        messages = parcel.readParcelable(Messages.class.getClassLoader());
        messageUnreadTrashCount = parcel.readString();
        messageUnreadUntrashCount = parcel.readString();
        messageReadTrashCount = parcel.readString();
        totalMessagesTrashCount = parcel.readString();
        messageReadArchiveCount = parcel.readString();
        messageUnreadUnarchiveUntrashCount = parcel.readString();
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public FoldersMessageCount[] getFoldersMessageCount() {
        return foldersMessageCount;
    }

    /**
     * Getters & Setters
     */

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getLimit() {
        return limit;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMessageArchiveUnreadCount() {
        return messageArchiveUnreadCount;
    }

    public String getMessageReadArchiveCount() {
        return messageReadArchiveCount;
    }

    public String getMessageReadTrashCount() {
        return messageReadTrashCount;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public String getMessageUnreadTrashCount() {
        return messageUnreadTrashCount;
    }

    public String getMessageUnreadUnarchiveCount() {
        return messageUnreadUnarchiveCount;
    }

    public String getMessageUnreadUnarchiveUntrashCount() {
        return messageUnreadUnarchiveUntrashCount;
    }

    public String getMessageUnreadUntrashCount() {
        return messageUnreadUntrashCount;
    }

    public Messages getMessages() {
        return messages;
    }

    public String getOffset() {
        return offset;
    }

    public String getTotalMessagesArchiveCount() {
        return totalMessagesArchiveCount;
    }

    public String getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public String getTotalMessagesTrashCount() {
        return totalMessagesTrashCount;
    }

    public void setFoldersMessageCount(FoldersMessageCount[] foldersMessageCount) {
        this.foldersMessageCount = foldersMessageCount;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMessageArchiveUnreadCount(String messageArchiveUnreadCount) {
        this.messageArchiveUnreadCount = messageArchiveUnreadCount;
    }

    public void setMessageReadArchiveCount(String messageReadArchiveCount) {
        this.messageReadArchiveCount = messageReadArchiveCount;
    }

    public void setMessageReadTrashCount(String messageReadTrashCount) {
        this.messageReadTrashCount = messageReadTrashCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public void setMessageUnreadTrashCount(String messageUnreadTrashCount) {
        this.messageUnreadTrashCount = messageUnreadTrashCount;
    }

    public void setMessageUnreadUnarchiveCount(String messageUnreadUnarchiveCount) {
        this.messageUnreadUnarchiveCount = messageUnreadUnarchiveCount;
    }

    public void setMessageUnreadUnarchiveUntrashCount(String messageUnreadUnarchiveUntrashCount) {
        this.messageUnreadUnarchiveUntrashCount = messageUnreadUnarchiveUntrashCount;
    }

    public void setMessageUnreadUntrashCount(String messageUnreadUntrashCount) {
        this.messageUnreadUntrashCount = messageUnreadUntrashCount;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setTotalMessagesArchiveCount(String totalMessagesArchiveCount) {
        this.totalMessagesArchiveCount = totalMessagesArchiveCount;
    }

    public void setTotalMessagesCount(String totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    public void setTotalMessagesTrashCount(String totalMessagesTrashCount) {
        this.totalMessagesTrashCount = totalMessagesTrashCount;
    }

    @Override
    public String toString() {
        // Builds a debug string of the scalar fields and messages; foldersMessageCount and
        // messageReadArchiveCount do not appear in it.
        return "MessageCenterPlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", totalMessagesCount='" + totalMessagesCount + '\'' +
                ", totalMessagesArchiveCount;='" + totalMessagesArchiveCount + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", messageArchiveUnreadCount='" + messageArchiveUnreadCount + '\'' +
                ", messageUnreadUnarchiveCount='" + messageUnreadUnarchiveCount + '\'' +
                ", offset='" + offset + '\'' +
                ", limit='" + limit + '\'' +
                ", messages=" + messages + '\'' +
                ", messageUnreadTrashCount='" + messageUnreadTrashCount + '\'' +
                ", messageUnreadUntrashCount='" + messageUnreadUntrashCount + '\'' +
                ", messageReadTrashCount='" + messageReadTrashCount + '\'' +
                ", totalMessagesTrashCount='" + totalMessagesTrashCount + '\'' +
                ", messageUnreadUnarchiveUntrashCount=" + messageUnreadUnarchiveUntrashCount +
                '}';
    }

    /**
     * Parcelable Creator
     */
    public static final Creator<MessagesPlanMember> CREATOR = new Creator<MessagesPlanMember>() {
        // Android finds this static CREATOR field to rebuild instances, and createFromParcel
        // defers to the Parcel constructor, so that constructor's read order governs.
        @Override
        public MessagesPlanMember createFromParcel(Parcel in) {
            return new MessagesPlanMember(in);
        }

        @Override
        public MessagesPlanMember[] newArray(int size) {
            // Only allocates a typed array of nulls for the framework to fill.
            return new MessagesPlanMember[size];
        }
    };
}
