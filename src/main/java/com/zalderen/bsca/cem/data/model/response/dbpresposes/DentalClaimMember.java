/*
 * Holds one dental claim member's identifiers, indicator strings, a DentalMemberName and a
 * relationship Code, as mapped from JSON by Gson and moved between Android components in a Parcel.
 * writeToParcel and the Parcel constructor walk the nine fields in the same order. The two nested
 * objects go through writeParcelable, so either may be null. The public no-argument constructor
 * lets an instance start empty and be filled through the setters.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimMember implements Parcelable {

    private String memberId;
    private String memberContrivedKey;
    private String ehbIndicator;

    /**
     * The key is pinned to the field name, so a Gson naming policy does not change it;
     * relationshipCode below works the same way.
     */
    @SerializedName("name")
    private DentalMemberName name;

    private String memberSuffix;

    @SerializedName("relationshipCode")
    private Code relationshipCode;

    private String subscriberEmployeeId;
    private String alternateIdIndicator;
    private String offshoreRestricted;

    /**
     * Reads values in the exact order writeToParcel writes them: memberId through ehbIndicator,
     * then the name, memberSuffix, the relationship code, and the last three strings. Adding or
     * moving a field on one side only shifts every later read and mixes up the values.
     */
    public DentalClaimMember(Parcel in) {
        memberId = in.readString();
        memberContrivedKey = in.readString();
        ehbIndicator = in.readString();
        // The class loader lets readParcelable resolve the class name stored by writeParcelable; a
        // null name reads back as null.
        name = in.readParcelable(DentalMemberName.class.getClassLoader());
        memberSuffix = in.readString();
        relationshipCode = in.readParcelable(Code.class.getClassLoader());
        subscriberEmployeeId = in.readString();
        alternateIdIndicator = in.readString();
        offshoreRestricted = in.readString();
    }


    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(memberId);
        parcel.writeString(memberContrivedKey);
        parcel.writeString(ehbIndicator);
        parcel.writeParcelable(name, flags);
        parcel.writeString(memberSuffix);
        parcel.writeParcelable(relationshipCode, flags);
        parcel.writeString(subscriberEmployeeId);
        parcel.writeString(alternateIdIndicator);
        parcel.writeString(offshoreRestricted);
    }
    public DentalClaimMember() {
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DentalClaimMember> CREATOR = new Creator<DentalClaimMember>() {
        @Override
        public DentalClaimMember createFromParcel(Parcel in) {
            return new DentalClaimMember(in);
        }

        @Override
        public DentalClaimMember[] newArray(int size) {
            return new DentalClaimMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlternateIdIndicator() {
        return alternateIdIndicator;
    }

    public String getEhbIndicator() {
        return ehbIndicator;
    }

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberSuffix() {
        return memberSuffix;
    }

    public DentalMemberName getName() {
        return name;
    }

    public String getOffshoreRestricted() {
        return offshoreRestricted;
    }

    public Code getRelationshipCode() {
        return relationshipCode;
    }

    public String getSubscriberEmployeeId() {
        return subscriberEmployeeId;
    }

    public void setAlternateIdIndicator(String alternateIdIndicator) {
        this.alternateIdIndicator = alternateIdIndicator;
    }

    public void setEhbIndicator(String ehbIndicator) {
        this.ehbIndicator = ehbIndicator;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberSuffix(String memberSuffix) {
        this.memberSuffix = memberSuffix;
    }

    public void setName(DentalMemberName name) {
        this.name = name;
    }

    public void setOffshoreRestricted(String offshoreRestricted) {
        this.offshoreRestricted = offshoreRestricted;
    }

    public void setRelationshipCode(Code relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public void setSubscriberEmployeeId(String subscriberEmployeeId) {
        this.subscriberEmployeeId = subscriberEmployeeId;
    }

    /**
     * Strings print in quotes, the nested name and relationship code print through their own
     * toString, and any null field prints as null.
     */
    @Override
    public String toString() {
        return "DentalClaimMember{" +
                "memberId='" + memberId + '\'' +
                ", memberContrivedKey='" + memberContrivedKey + '\'' +
                ", ehbIndicator='" + ehbIndicator + '\'' +
                ", name=" + name +
                ", memberSuffix='" + memberSuffix + '\'' +
                ", relationshipCode=" + relationshipCode +
                ", subscriberEmployeeId='" + subscriberEmployeeId + '\'' +
                ", alternateIdIndicator='" + alternateIdIndicator + '\'' +
                ", offshoreRestricted='" + offshoreRestricted + '\'' +
                '}';
    }
}
