/*
 * Carries one member's message-center data parsed from JSON: six text fields, including counts and
 * paging values kept as strings, plus the nested messages list under the key "messages". The class
 * is a Parcelable, so the Parcel constructor must read the seven values back in exactly the order
 * writeToParcel wrote them. Adding, removing or reordering a field means changing both places the
 * same way. Getters and setters only read and replace fields, with no checks or parsing.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMessagePlanMemberResponse implements LoggerProvider, Parcelable {

    private String memberIdentifier;
    private String groupNumber;
    /**
     * The counts, offset and limit are kept as the strings that were received, and nothing here
     * parses them. Callers that need numbers must convert them and handle null or non-numeric text
     * themselves.
     */
    private String messageUnreadCount;
    private String totalMessagesCount;
    private String offset;
    private String limit;

    @SerializedName("messages")
    private AIPMessagesResponse messages;
    public AIPMessagePlanMemberResponse(){}

    /**
     * Reads the six strings and then the nested messages object, matching the order in
     * writeToParcel. Reading out of order would shift every value into the wrong field.
     */
    public AIPMessagePlanMemberResponse(Parcel in) {
        memberIdentifier = in.readString();
        groupNumber = in.readString();
        messageUnreadCount = in.readString();
        totalMessagesCount = in.readString();
        offset = in.readString();
        limit = in.readString();
        messages = in.readParcelable(AIPMessagesResponse.class.getClassLoader());
    }

    public static final Creator<AIPMessagePlanMemberResponse> CREATOR = new Creator<AIPMessagePlanMemberResponse>() {
        @Override
        public AIPMessagePlanMemberResponse createFromParcel(Parcel in) {
            return new AIPMessagePlanMemberResponse(in);
        }

        @Override
        public AIPMessagePlanMemberResponse[] newArray(int size) {
            return new AIPMessagePlanMemberResponse[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance Android uses to unparcel this type.
     */
    public static Creator<AIPMessagePlanMemberResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(memberIdentifier);
        parcel.writeString(groupNumber);
        parcel.writeString(messageUnreadCount);
        parcel.writeString(totalMessagesCount);
        parcel.writeString(offset);
        parcel.writeString(limit);
        // The nested messages are written last, so the constructor must read them after the six
        // strings. writeParcelable also records null, so a missing list round-trips as null.
        parcel.writeParcelable(messages, flags);
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getLimit() {
        return limit;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public AIPMessagesResponse getMessages() {
        return messages;
    }

    public String getOffset() {
        return offset;
    }

    public String getTotalMessagesCount() {
        return totalMessagesCount;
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

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public void setMessages(AIPMessagesResponse messages) {
        this.messages = messages;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setTotalMessagesCount(String totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    @Override
    public String toString() {
        return "AIPMessagePlanMemberResponse{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", totalMessagesCount='" + totalMessagesCount + '\'' +
                ", offset='" + offset + '\'' +
                ", limit='" + limit + '\'' +
                ", messages=" + messages +
                '}';
    }
}
