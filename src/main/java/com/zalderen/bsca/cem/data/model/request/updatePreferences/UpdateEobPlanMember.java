/*
 * Describes one plan member: a nested delivery address under the JSON key address, ten strings
 * (names, member and group numbers, relationship code, e-mail, user id and others) and four
 * boolean flags. It appears both as the single member of UpdateEobWprRequestBody and inside each
 * UpdateEobFamilyMembers entry. Parceling writes the address first, then the strings and flags in
 * declaration order, storing each boolean as one byte. The parcel constructor reads the same
 * fifteen values in the same sequence.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateEobPlanMember implements Parcelable {

    public static final Creator<UpdateEobPlanMember> CREATOR = new Creator<UpdateEobPlanMember>() {
        @Override
        public UpdateEobPlanMember createFromParcel(Parcel in) {
            return new UpdateEobPlanMember(in);
        }

        @Override
        public UpdateEobPlanMember[] newArray(int size) {
            return new UpdateEobPlanMember[size];
        }
    };

    /**
     * Gson reads and writes this nested object under the key address; none of the other fields
     * carries an annotation.
     */
    @SerializedName("address")
    private EobDeliveryAddress address;

    private String birthDate;
    /**
     * Primitive booleans default to false, so a member built with the no-argument constructor
     * reports all four flags false until they are set.
     */
    private boolean claimsAlert;
    private String documentPreferences;
    private boolean eligibleForAutoDelegation;
    private String emailAddress;
    private String grpBlgUnitNum;
    private String mbrFirstName;
    private String mbrLastName;
    private String mbrMiddleInitial;
    private String mbrNum;
    private boolean registered;
    private String relationshipCd;
    private boolean restricted;
    private String userId;

    /**
     * Leaves the address and the strings null and the four flags false.
     */
    public UpdateEobPlanMember() {
    }

    public EobDeliveryAddress getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public boolean isClaimsAlert() {
        return claimsAlert;
    }

    public String getDocumentPreferences() {
        return documentPreferences;
    }

    public boolean isEligibleForAutoDelegation() {
        return eligibleForAutoDelegation;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public String getMbrLastName() {
        return mbrLastName;
    }

    public String getMbrMiddleInitial() {
        return mbrMiddleInitial;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getRelationshipCd() {
        return relationshipCd;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(EobDeliveryAddress address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaimsAlert(boolean claimsAlert) {
        this.claimsAlert = claimsAlert;
    }

    public void setDocumentPreferences(String documentPreferences) {
        this.documentPreferences = documentPreferences;
    }

    public void setEligibleForAutoDelegation(boolean eligibleForAutoDelegation) {
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    public void setMbrLastName(String mbrLastName) {
        this.mbrLastName = mbrLastName;
    }

    public void setMbrMiddleInitial(String mbrMiddleInitial) {
        this.mbrMiddleInitial = mbrMiddleInitial;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setRelationshipCd(String relationshipCd) {
        this.relationshipCd = relationshipCd;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Booleans are quoted like the strings, so a flag prints as claimsAlert='true'. The nested
        // address prints through its own toString, which has no class-name prefix.
        return "UpdateEobPlanMember{" +
                "address=" + address +
                ", birthDate='" + birthDate + '\'' +
                ", claimsAlert='" + claimsAlert + '\'' +
                ", documentPreferences='" + documentPreferences + '\'' +
                ", eligibleForAutoDelegation='" + eligibleForAutoDelegation + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", mbrMiddleInitial='" + mbrMiddleInitial + '\'' +
                ", mbrNum='" + mbrNum + '\'' +
                ", registered='" + registered + '\'' +
                ", relationshipCd='" + relationshipCd + '\'' +
                ", restricted='" + restricted + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address goes first so the reader rebuilds it before the flat values. A null address
        // writes a null marker and comes back as null.
        dest.writeParcelable(address, flags);
        dest.writeString(birthDate);
        // Each boolean is stored as one byte: true becomes 1 and false becomes 0. The constructor
        // turns the byte back with != 0, so any nonzero byte would read as true.
        dest.writeByte((byte) (claimsAlert ? 1 : 0));
        dest.writeString(documentPreferences);
        dest.writeByte((byte) (eligibleForAutoDelegation ? 1 : 0));
        dest.writeString(emailAddress);
        dest.writeString(grpBlgUnitNum);
        dest.writeString(mbrFirstName);
        dest.writeString(mbrLastName);
        dest.writeString(mbrMiddleInitial);
        dest.writeString(mbrNum);
        dest.writeByte((byte) (registered ? 1 : 0));
        dest.writeString(relationshipCd);
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeString(userId);
    }

    /**
     * Must consume values in exactly the order writeToParcel produced: the address, birthDate, a
     * flag byte, documentPreferences, another flag byte, six strings, a flag byte, relationshipCd,
     * a flag byte and userId. Reading one value too many or too few shifts every later field.
     */
    public UpdateEobPlanMember(Parcel in) {
        // The address class's loader resolves the class name stored by writeParcelable, and that
        // class supplies the CREATOR that rebuilds the address.
        address = in.readParcelable(EobDeliveryAddress.class.getClassLoader());
        birthDate = in.readString();
        claimsAlert = in.readByte() != 0;
        documentPreferences = in.readString();
        eligibleForAutoDelegation = in.readByte() != 0;
        emailAddress = in.readString();
        grpBlgUnitNum = in.readString();
        mbrFirstName = in.readString();
        mbrLastName = in.readString();
        mbrMiddleInitial = in.readString();
        mbrNum = in.readString();
        registered = in.readByte() != 0;
        relationshipCd = in.readString();
        restricted = in.readByte() != 0;
        userId = in.readString();
    }
}
