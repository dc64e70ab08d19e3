/*
 * Holds one member's identifiers, first and last name and two email addresses as strings, filled
 * through setters and sent between Android components as a Parcel. writeToParcel emits the seven
 * strings in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR is the entry point Android uses to rebuild an instance. IDCardMembers carries arrays of
 * this type.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardMember implements Parcelable {

    private String memberIdentifier;
    private String externalUserId;
    private String groupIdentifier;
    private String mbrFirstName;
    private String mbrLastName;
    private String emailAddress;
    private String csrEmailAddress;

    public IDCardMember() {

    }

    /**
     * Reads positionally, so this order must match writeToParcel exactly. Every field is a String,
     * so a swapped pair of lines would not be caught and would silently move, say, the last name
     * into mbrFirstName. Nulls survive the round trip because writeString and readString both
     * carry null.
     */
    public IDCardMember(Parcel in) {
        memberIdentifier = in.readString();
        externalUserId = in.readString();
        groupIdentifier = in.readString();
        mbrFirstName = in.readString();
        mbrLastName = in.readString();
        emailAddress = in.readString();
        csrEmailAddress = in.readString();
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    public String getMbrLastName() {
        return mbrLastName;
    }

    public void setMbrLastName(String mbrLastName) {
        this.mbrLastName = mbrLastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getCsrEmailAddress() {
        return csrEmailAddress;
    }

    public void setCsrEmailAddress(String csrEmailAddress) {
        this.csrEmailAddress = csrEmailAddress;
    }

    /**
     * Android looks this static field up by name. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates a null-filled array.
     */
    public static final Creator<IDCardMember> CREATOR = new Creator<IDCardMember>() {
        @Override
        public IDCardMember createFromParcel(Parcel in) {
            return new IDCardMember(in);
        }

        @Override
        public IDCardMember[] newArray(int size) {
            return new IDCardMember[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the parcel layout; add any new field at the same position here and
        // in the Parcel constructor.
        dest.writeString(memberIdentifier);
        dest.writeString(externalUserId);
        dest.writeString(groupIdentifier);
        dest.writeString(mbrFirstName);
        dest.writeString(mbrLastName);
        dest.writeString(emailAddress);
        dest.writeString(csrEmailAddress);
    }

    @Override
    public String toString() {
        // Prints every field, with an unset one shown as memberIdentifier='null'.
        return "IDCardMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", externalUserId='" + externalUserId + '\'' +
                ", groupIdentifier='" + groupIdentifier + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", csrEmailAddress='" + csrEmailAddress + '\'' +
                '}';
    }
}
