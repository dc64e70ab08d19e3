/*
 * Models the plan member part of a message request: a member identifier, a group number and a
 * nested AIPMessages list, which Gson serializes under the key messaages. The parcel form is the
 * two strings followed by the nested object. Any new field must be added at the same position in
 * writeToParcel and in the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMessagePlanMemberRequest implements LoggerProvider, Parcelable {

    private String memberIdentifier;
    private String groupNumber;
    @SerializedName("messaages") private AIPMessages messaages;

    public AIPMessagePlanMemberRequest() {

    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public AIPMessages getMessaages() {
        return messaages;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMessaages(AIPMessages messaages) {
        this.messaages = messaages;
    }

    @Override
    public String toString() {
        return "AIPMessagePlanMemberRequest{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", messaages=" + messaages +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: memberIdentifier, groupNumber, then messaages.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(groupNumber);
        dest.writeParcelable(messaages, flags);
    }

    public AIPMessagePlanMemberRequest(Parcel in) {
        memberIdentifier = in.readString();
        groupNumber = in.readString();
        // readParcelable returns null when null was written, so an absent message list survives
        // the round trip as null.
        messaages = in.readParcelable(AIPMessages.class.getClassLoader());
    }

    public static final Creator<AIPMessagePlanMemberRequest> CREATOR = new Creator<AIPMessagePlanMemberRequest>() {
        @Override
        public AIPMessagePlanMemberRequest createFromParcel(Parcel in) {
            return new AIPMessagePlanMemberRequest(in);
        }

        @Override
        public AIPMessagePlanMemberRequest[] newArray(int size) {
            return new AIPMessagePlanMemberRequest[size];
        }
    };
}
