/*
 * Carries the same member fields as TCEauthorizedMember plus a groupID, as plain mutable state
 * filled by Gson, by the setters, or by the Parcel constructor. writeToParcel emits fifteen
 * strings, groupID being the last of them, and then the address; the Parcel constructor reads them
 * back in that same order, so any field added to one side must be added to the other at the same
 * position. Fields never set remain null and keep that value through a parcel round trip, and
 * toString prints them as the text null.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class TCEprimaryMember implements LoggerProvider, Parcelable {
    private String lastName;


    private String firstName;

    private String middleName;
    private String dob;
    private String suffix;
    private String memberIdSuffix;
    private String gender;
    private String alphaPrefix;
    private String tierPlanCd;
    private String memberId;
    private String brandCode;
    private String insurerCode;
    private String productCode;
    /**
     * Gson reads and writes the JSON key "default" here because that word is reserved in Java and
     * cannot be used as the field name.
     */
    @SerializedName("default")
    private String default1;
    /**
     * Only this class carries the group identifier; it sits between default1 and address in both
     * parcel methods.
     */
    private String groupID;
    /**
     * Written with writeParcelable, so the parcel holds the TCEAddress class name before its data
     * and a null address survives as null.
     */
    private TCEAddress address;


    /**
     * The framework finds this field by the exact name CREATOR; createFromParcel delegates to the
     * Parcel constructor and newArray returns an array whose slots are all null.
     */
    public static final Creator<TCEprimaryMember> CREATOR = new Creator<TCEprimaryMember>() {
        @Override
        public TCEprimaryMember createFromParcel(Parcel in) {
            return new TCEprimaryMember(in);
        }

        @Override
        public TCEprimaryMember[] newArray(int size) {
            return new TCEprimaryMember[size];
        }
    };


    /**
     * Order matters because a Parcel keeps no field names: each writeString here must line up with
     * the readString at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(lastName);
        parcel.writeString(firstName);
        parcel.writeString(middleName);
        parcel.writeString(dob);
        parcel.writeString(suffix);
        parcel.writeString(memberIdSuffix);
        parcel.writeString(gender);
        parcel.writeString(alphaPrefix);
        parcel.writeString(tierPlanCd);
        parcel.writeString(memberId);
        parcel.writeString(brandCode);
        parcel.writeString(insurerCode);
        parcel.writeString(productCode);
        parcel.writeString(default1);
        // groupID is the fifteenth string, after default1; the Parcel constructor reads it at the
        // same position, just before the address.
        parcel.writeString(groupID);
        parcel.writeParcelable(address, flags);
    }

    /**
     * Reverses writeToParcel in the same order and is only valid on a Parcel positioned at the
     * start of this object's data, which CREATOR guarantees when the framework calls it.
     */
    public TCEprimaryMember(Parcel in) {
        lastName = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        dob = in.readString();
        suffix = in.readString();
        memberIdSuffix = in.readString();
        gender = in.readString();
        alphaPrefix = in.readString();
        tierPlanCd = in.readString();
        memberId = in.readString();
        brandCode = in.readString();
        insurerCode = in.readString();
        productCode = in.readString();
        default1 = in.readString();
        groupID = in.readString();
        // readParcelable needs TCEAddress's class loader to instantiate the class named in the
        // parcel; a stored null yields null.
        address = in.readParcelable(TCEAddress.class.getClassLoader());
    }


    /**
     * All fields start null; this is the entry point for Gson and for setter-based construction.
     */
    public TCEprimaryMember() {

    }

    /**
     * Static accessor for the shared CREATOR field; it creates nothing new.
     */
    public static Creator<TCEprimaryMember> getCREATOR() {
        return CREATOR;
    }

    /**
     * 0 signals that nothing in this object is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public TCEAddress getAddress() {
        return address;
    }

    public String getAlphaPrefix() {
        return alphaPrefix;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getDefault1() {
        return default1;
    }

    public String getDob() {
        return dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }
    public String getGroupID() {
        return groupID;
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberIdSuffix() {
        return memberIdSuffix;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTierPlanCd() {
        return tierPlanCd;
    }

    public void setAddress(TCEAddress address) {
        this.address = address;
    }

    public void setAlphaPrefix(String alphaPrefix) {
        this.alphaPrefix = alphaPrefix;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setDefault1(String default1) {
        this.default1 = default1;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = insurerCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberIdSuffix(String memberIdSuffix) {
        this.memberIdSuffix = memberIdSuffix;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTierPlanCd(String tierPlanCd) {
        this.tierPlanCd = tierPlanCd;
    }

    /**
     * Prints fields in declaration order, string values in single quotes and groupID just before
     * the address, which is rendered by its own toString or as null.
     */
    @Override
    public String toString() {
        return "{" +
                "lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", dob='" + dob + '\'' +
                ", suffix='" + suffix + '\'' +
                ", memberIdSuffix='" + memberIdSuffix + '\'' +
                ", gender='" + gender + '\'' +
                ", alphaPrefix='" + alphaPrefix + '\'' +
                ", tierPlanCd='" + tierPlanCd + '\'' +
                ", memberId='" + memberId + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", insurerCode='" + insurerCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", default1='" + default1 + '\'' +
                ", groupID='" + groupID + '\'' +
                ", address=" + address +
                '}';
    }
}
