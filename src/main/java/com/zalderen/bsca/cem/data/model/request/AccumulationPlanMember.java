/*
 * Describes one plan member for an accumulation request: subscriber and group identifiers, a
 * member suffix, a request period and a member count, all held as strings. AccumulationRequestBody
 * wraps it under the JSON key "planMember". The Parcel constructor and writeToParcel exchange the
 * six fields in matching order. No date or number parsing happens here, so the field formats are
 * whatever the caller sets.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class AccumulationPlanMember implements LoggerProvider, Parcelable {
    private String subscriberIdentifier;
    private String groupNumber;
    private String memberIdentifierSuffixNumber;
    /**
     * Both period bounds are plain strings; nothing checks that the start precedes the end or that
     * either is a valid date.
     */
    private String requestPeriodStartDate;
    private String requestPeriodEndDate;
    /**
     * The member count is a string, so callers must convert it before any arithmetic, and a
     * non-numeric value is stored unchanged.
     */
    private String numberOfMembers;

    public AccumulationPlanMember() {

    }

    /**
     * Reads subscriberIdentifier, groupNumber, memberIdentifierSuffixNumber, the start date, the
     * end date, then numberOfMembers, mirroring writeToParcel. Since all six are strings, a
     * mismatch would go unnoticed and swap values such as the two dates.
     */
    public AccumulationPlanMember(Parcel in) {
        subscriberIdentifier = in.readString();
        groupNumber = in.readString();
        memberIdentifierSuffixNumber = in.readString();
        requestPeriodStartDate = in.readString();
        requestPeriodEndDate = in.readString();
        numberOfMembers = in.readString();
    }

    public static final Creator<AccumulationPlanMember> CREATOR = new Creator<AccumulationPlanMember>() {
        @Override
        public AccumulationPlanMember createFromParcel(Parcel in) {
            return new AccumulationPlanMember(in);
        }

        @Override
        public AccumulationPlanMember[] newArray(int size) {
            return new AccumulationPlanMember[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    public String getGroupNumber() { return groupNumber; }

    public String getMemberIdentifierSuffixNumber() { return memberIdentifierSuffixNumber; }

    public String getNumberOfMembers() { return numberOfMembers; }

    public String getRequestPeriodEndDate() { return requestPeriodEndDate; }

    public String getRequestPeriodStartDate() { return requestPeriodStartDate; }

    public String getSubscriberIdentifier() { return subscriberIdentifier; }

    public void setGroupNumber(String groupNumber) { this.groupNumber = groupNumber; }

    public void setMemberIdentifierSuffixNumber(String memberIdentifierSuffixNumber) {
        this.memberIdentifierSuffixNumber = memberIdentifierSuffixNumber;
    }

    public void setNumberOfMembers(String numberOfMembers) {
        this.numberOfMembers = numberOfMembers;
    }

    public void setRequestPeriodEndDate(String requestPeriodEndDate) {
        this.requestPeriodEndDate = requestPeriodEndDate;
    }

    public void setRequestPeriodStartDate(String requestPeriodStartDate) {
        this.requestPeriodStartDate = requestPeriodStartDate;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    /**
     * Quotes every value, including nulls, which print as 'null'; a count of "2" prints as
     * numberOfMembers='2'.
     */
    @Override
    public String toString() {
        return "AccumulationPlanMember{" + "subscriberIdentifier=\'" + subscriberIdentifier + '\'' +
                ", groupNumber=\'" + groupNumber + '\'' +
                ", memberIdentifierSuffixNumber=\'" + memberIdentifierSuffixNumber + '\'' +
                ", requestPeriodStartDate=\'" + requestPeriodStartDate + '\'' +
                ", requestPeriodEndDate=\'" + requestPeriodEndDate + '\'' +
                ", numberOfMembers=\'" + numberOfMembers + '\'' + '}';
    }

    /**
     * Field order here defines the parcel layout that the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subscriberIdentifier);
        parcel.writeString(groupNumber);
        parcel.writeString(memberIdentifierSuffixNumber);
        parcel.writeString(requestPeriodStartDate);
        parcel.writeString(requestPeriodEndDate);
        parcel.writeString(numberOfMembers);
    }
}
