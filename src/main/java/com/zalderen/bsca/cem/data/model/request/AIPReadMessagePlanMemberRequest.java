/*
 * Describes which member's messages to read and how to page and sort them: a member identifier, a
 * group number, offset, limit, sort field and sort order, plus a nested AIPMessages list under the
 * Gson key messaages. All paging and sort values are plain strings passed through unchanged.
 * writeToParcel writes the six strings and then the nested list, and the Parcel constructor reads
 * them back in that same order through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPReadMessagePlanMemberRequest implements LoggerProvider, Parcelable {


    private String memberIdentifier;
    private String groupNumber;
    /**
     * offset and limit are Strings, so they are neither parsed nor range checked here, and
     * whatever text is set is sent as is.
     */
    private String offset;
    private String limit;
    private String sortBy;
    private String sortOrder;
    @SerializedName("messaages") private AIPMessages messaages;

    public AIPReadMessagePlanMemberRequest() {

    }

    /**
     * Static access to CREATOR. It returns the initialized creator whenever it is called, because
     * the class is fully initialized before any of its static methods run.
     */
    public static Creator<AIPReadMessagePlanMemberRequest> getCREATOR() {
        return CREATOR;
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

    public AIPMessages getMessaages() {
        return messaages;
    }

    public String getOffset() {
        return offset;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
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

    public void setMessaages(AIPMessages messaages) {
        this.messaages = messaages;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return "AIPReadMessagePlanMemberRequest{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", offset='" + offset + '\'' +
                ", limit='" + limit + '\'' +
                ", sortBy='" + sortBy + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", messaages=" + messaages +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings in a fixed order, then the nested list. Swapping any two of these writes
     * would make the constructor load one value into another field, for example limit into offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(offset);
        dest.writeString(limit);
        dest.writeString(sortBy);
        dest.writeString(sortOrder);
        dest.writeParcelable(messaages, flags);
    }

    /**
     * The reads mirror writeToParcel one to one; a string written as null is read back as null.
     */
    public AIPReadMessagePlanMemberRequest(Parcel in) {
        memberIdentifier = in.readString();
        groupNumber = in.readString();
        offset = in.readString();
        limit = in.readString();
        sortBy = in.readString();
        sortOrder = in.readString();
        // Read last because it was written last; a null list reads back as null.
        messaages = in.readParcelable(AIPMessages.class.getClassLoader());
    }

    public static final Creator<AIPReadMessagePlanMemberRequest> CREATOR = new Creator<AIPReadMessagePlanMemberRequest>() {
        @Override
        public AIPReadMessagePlanMemberRequest createFromParcel(Parcel in) {
            return new AIPReadMessagePlanMemberRequest(in);
        }

        @Override
        public AIPReadMessagePlanMemberRequest[] newArray(int size) {
            return new AIPReadMessagePlanMemberRequest[size];
        }
    };
}
