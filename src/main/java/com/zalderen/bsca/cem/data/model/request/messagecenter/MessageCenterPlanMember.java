/*
 * Gathers the values of a message query: member and group identifiers, offset and limit, a sort
 * field and a sort order, plus a nested Messages array and a MessagesFilter. Every scalar is a
 * String, so offset "0" and limit "20" travel as text and no range check runs here. Gson writes
 * the six scalars under their field names and the two nested objects under messages and filter.
 * The Parcel constructor and writeToParcel share one fixed order: six strings, then messages, then
 * filter.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MessageCenterPlanMember implements LoggerProvider, Parcelable {
    private String memberIdentifier;
    private String groupNumber;
    private String offset;
    private String limit;
    private String sortBy;
    private String sortOrder;

    @SerializedName("messages")
    private Messages messages;

    @SerializedName("filter")
    private MessagesFilter filter;

    public MessageCenterPlanMember() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field on one side only would shift
     * every later value, so limit, for example, would receive sortBy's text.
     */
    public MessageCenterPlanMember(Parcel in) {
        this.memberIdentifier = in.readString();
        this.groupNumber = in.readString();
        this.offset = in.readString();
        this.limit = in.readString();
        this.sortBy = in.readString();
        this.sortOrder = in.readString();
        // The nested objects come after the six strings; their class loaders let Parcel find the
        // Messages and MessagesFilter creators.
        this.messages = in.readParcelable(Messages.class.getClassLoader());
        this.filter = in.readParcelable(MessagesFilter.class.getClassLoader());
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * The limit is stored exactly as given; nothing here checks that it is numeric or positive.
     */
    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public MessagesFilter getFilter() {
        return filter;
    }

    public void setFilter(MessagesFilter filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        // messages is quoted like the strings, but the text inside the quotes is the nested
        // object's own toString.
        return "MessageCenterPlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", offset='" + offset + '\'' +
                ", limit='" + limit + '\'' +
                ", sortBy='" + sortBy + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", messages='" + messages + '\'' +
                ", filter=" + filter +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.groupNumber);
        dest.writeString(this.offset);
        dest.writeString(this.limit);
        dest.writeString(this.sortBy);
        dest.writeString(this.sortOrder);
        dest.writeParcelable(this.messages, flags);
        // filter goes last, matching the final read in the Parcel constructor.
        dest.writeParcelable(this.filter, flags);
    }

    public static final Creator<MessageCenterPlanMember> CREATOR = new Creator<MessageCenterPlanMember>() {
        @Override public MessageCenterPlanMember createFromParcel(Parcel source) {
            return new MessageCenterPlanMember(source);
        }

        @Override public MessageCenterPlanMember[] newArray(int size) {
            return new MessageCenterPlanMember[size];
        }
    };
}
