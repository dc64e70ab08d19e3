/*
 * Describes one plan member whose messages are to be deleted: a member identifier, a group number
 * and a wrapper of message entries. Inside the delete body it sits under the planMember key. It
 * travels as JSON through Gson and between Android components as a Parcel, with the two strings
 * written before the nested wrapper.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPDeleteMessagePlanMemberRequest implements LoggerProvider, Parcelable {
    /**
     * With no SerializedName, Gson uses the field names memberIdentifier and groupNumber as the
     * JSON keys.
     */
    private String memberIdentifier;
    private String groupNumber;
    /**
     * The JSON key is spelled the same as the field, so renaming the field alone still keeps this
     * wire name.
     */
    @SerializedName("messaages")
    private AIPDeleteMessages messaages;

    public AIPDeleteMessagePlanMemberRequest() {
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public AIPDeleteMessages getMessaages() {
        return messaages;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMessaages(AIPDeleteMessages messaages) {
        this.messaages = messaages;
    }

    @Override
    public String toString() {
        return "AIPDeleteMessagePlanMemberRequest{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", messaages=" + messaages +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order the Parcel constructor relies on: memberIdentifier, groupNumber,
        // then the messages wrapper. Null strings round-trip as null.
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.groupNumber);
        dest.writeParcelable(this.messaages, flags);
    }

    public AIPDeleteMessagePlanMemberRequest(Parcel in) {
        this.memberIdentifier = in.readString();
        this.groupNumber = in.readString();
        this.messaages = in.readParcelable(AIPDeleteMessages.class.getClassLoader());
    }

    public static final Creator<AIPDeleteMessagePlanMemberRequest> CREATOR = new Creator<AIPDeleteMessagePlanMemberRequest>() {
        @Override
        public AIPDeleteMessagePlanMemberRequest createFromParcel(Parcel source) {
            return new AIPDeleteMessagePlanMemberRequest(source);
        }

        @Override
        public AIPDeleteMessagePlanMemberRequest[] newArray(int size) {
            return new AIPDeleteMessagePlanMemberRequest[size];
        }
    };
}
