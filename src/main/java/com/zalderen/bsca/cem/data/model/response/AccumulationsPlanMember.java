/*
 * Holds a plan member's subscriber, group and suffix identifiers together with a nested
 * BenefitAccumulations object, and passes all four between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the three strings first and the nested
 * object last, in the same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccumulationsPlanMember implements Parcelable {

    private String subscriberIdentifier;

    private String groupNumber;

    private String memberIdentifierSuffixNumber;

    /**
     * Filled by Gson from the JSON key benefitAccumulations; the unannotated fields are matched by
     * their field names under Gson's default naming.
     */
    @SerializedName("benefitAccumulations")
    private BenefitAccumulations benefitAccumulations;

    public AccumulationsPlanMember(){}


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(memberIdentifierSuffixNumber);
        // writeParcelable records the object's class name before its contents, so the reader can
        // find the right CREATOR; a null object is written as a null marker.
        dest.writeParcelable(benefitAccumulations, flags);
    }

    public AccumulationsPlanMember(Parcel in){
        subscriberIdentifier = in.readString();
        groupNumber = in.readString();
        memberIdentifierSuffixNumber = in.readString();
        // The class loader of BenefitAccumulations is passed so the recorded class name can be
        // resolved; a null written earlier reads back as null.
        benefitAccumulations = in.readParcelable(BenefitAccumulations.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccumulationsPlanMember> CREATOR = new Creator<AccumulationsPlanMember>() {
        @Override
        public AccumulationsPlanMember createFromParcel(Parcel in) {
            return new AccumulationsPlanMember(in);
        }

        @Override
        public AccumulationsPlanMember[] newArray(int size) {
            return new AccumulationsPlanMember[size];
        }
    };

    public BenefitAccumulations getBenefitAccumulations() {
        return benefitAccumulations;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifierSuffixNumber() {
        return memberIdentifierSuffixNumber;
    }

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    public void setBenefitAccumulations(BenefitAccumulations benefitAccumulations) {
        this.benefitAccumulations = benefitAccumulations;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifierSuffixNumber(String memberIdentifierSuffixNumber) {
        this.memberIdentifierSuffixNumber = memberIdentifierSuffixNumber;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    @Override
    public String toString() {
        // Embeds the nested object's own toString, or 'null' when it is absent.
        return "AccumulationsPlanMember{" +
                "subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", memberIdentifierSuffixNumber='" + memberIdentifierSuffixNumber + '\'' +
                ", benefitAccumulations=" + benefitAccumulations +
                '}';
    }
}
