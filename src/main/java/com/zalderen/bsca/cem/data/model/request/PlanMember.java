/*
 * Holds one plan member's identifying data: subscriber, group, suffix and member identifiers,
 * coverage start and end dates as raw strings, and a nested SystemIdentifiers object.
 * writeToParcel writes the six strings and then the nested object, and the Parcel constructor
 * reads them back in the same sequence, so the two lists must change together whenever a field is
 * added. The getters and setters do no checking, so any field may be null or hold any text.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PlanMember implements LoggerProvider, Parcelable {

    private String subscriberIdentifier;

    private String groupNumber;

    private String memberIdentifierSuffixNumber;

    /**
     * Coverage dates are plain strings; nothing here parses them, enforces a format or checks that
     * the start comes before the end.
     */
    private String memberCoverageStartDate;

    private String memberCoverageEndDate;

    private String memberIdentifier;

    /**
     * Only this field has an explicit JSON key, and that key matches the field name.
     */
    @SerializedName("systemIdentifiers")
    private SystemIdentifiers systemIdentifiers;

    public PlanMember() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.subscriberIdentifier);
        parcel.writeString(this.groupNumber);
        parcel.writeString(this.memberIdentifierSuffixNumber);
        parcel.writeString(this.memberCoverageStartDate);
        parcel.writeString(this.memberCoverageEndDate);
        parcel.writeString(this.memberIdentifier);
        // Written last, after the strings, so the readParcelable call in the Parcel constructor
        // must also come last.
        parcel.writeParcelable(this.systemIdentifiers, flags);
    }

    /**
     * Reads fields by position because the Parcel stores no field names; reading groupNumber
     * before subscriberIdentifier, for example, would silently swap the two values.
     */
    public PlanMember(Parcel in) {
        this.subscriberIdentifier = in.readString();
        this.groupNumber = in.readString();
        this.memberIdentifierSuffixNumber = in.readString();
        this.memberCoverageStartDate = in.readString();
        this.memberCoverageEndDate = in.readString();
        this.memberIdentifier = in.readString();
        this.systemIdentifiers = in.readParcelable(SystemIdentifiers.class.getClassLoader());
    }

    public static final Creator<PlanMember> CREATOR = new Creator<PlanMember>() {
        @Override
        public PlanMember createFromParcel(Parcel in) {
            return new PlanMember(in);
        }

        @Override
        public PlanMember[] newArray(int size) {
            return new PlanMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupNumber() {
        return this.groupNumber;
    }

    public String getMemberCoverageEndDate() {
        return this.memberCoverageEndDate;
    }

    public String getMemberCoverageStartDate() {
        return this.memberCoverageStartDate;
    }

    public String getMemberIdentifier() {
        return this.memberIdentifier;
    }

    public String getMemberIdentifierSuffixNumber() {
        return this.memberIdentifierSuffixNumber;
    }

    public String getSubscriberIdentifier() {
        return this.subscriberIdentifier;
    }

    public SystemIdentifiers getSystemIdentifiers() {
        return this.systemIdentifiers;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberCoverageEndDate(String memberCoverageEndDate) {
        this.memberCoverageEndDate = memberCoverageEndDate;
    }

    public void setMemberCoverageStartDate(String memberCoverageStartDate) {
        this.memberCoverageStartDate = memberCoverageStartDate;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMemberIdentifierSuffixNumber(String memberIdentifierSuffixNumber) {
        this.memberIdentifierSuffixNumber = memberIdentifierSuffixNumber;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    public void setSystemIdentifiers(SystemIdentifiers systemIdentifiers) {
        this.systemIdentifiers = systemIdentifiers;
    }

    @Override
    public String toString() {
        // The output has no class name prefix, only braces around the fields; strings are quoted
        // and the nested object prints through its own toString or as null.
        return "{subscriberIdentifier='" + this.subscriberIdentifier + '\'' + ", groupNumber='" + this.groupNumber + '\'' + ", memberIdentifierSuffixNumber='" + this.memberIdentifierSuffixNumber + '\'' + ", memberCoverageStartDate='" + this.memberCoverageStartDate + '\'' + ", memberCoverageEndDate='" + this.memberCoverageEndDate + '\'' + ", memberIdentifier='" + this.memberIdentifier + '\'' + ", systemIdentifiers=" + this.systemIdentifiers + '}';
    }
}
