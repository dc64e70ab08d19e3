/*
 * Holds one family member's record as a flat set of strings, boxed Booleans, one boxed Integer and
 * two nested Parcelable objects, and carries it across Android component boundaries through
 * Parcel. writeToParcel streams every field in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two lists form a positional contract
 * with no field names, tags or version marker between them. Strings and noOfMembers keep null
 * through a round trip, while each Boolean comes back as true or false. Getters and setters only
 * read and write the fields, with no checks or copying.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyMembers implements Parcelable{
    /**
     * Each String field is written with writeString and read with readString, which keep null, so
     * an unset name or code comes back as null rather than as an empty string.
     */
    private String mbrFirstName;
    private String mbrLastName;
    /**
     * Every date in this class, here and in the access and physician fields below, is a plain
     * string; nothing in this class parses or checks its format, so callers own any date handling.
     */
    private String cvrgEffectiveDate;
    private String coverageStatus;
    private String relationshipCd;
    private String relationshipDesc;
    private String grpBlgUnitNum;
    private String birthDate;
    private String mbrNum;
    private String mbrMiddleInitial;
    private String svcExternalUserId;
    private String genderCd;
    private String srcSysCd;
    /**
     * Boxed, so it can be null in memory, but the parcel carries only a 0 or 1 for it: null and
     * false both become 0 and read back as false.
     */
    private Boolean delegatedMember;
    private String personIdNum;
    private String prefix;
    private String legacyId;
    /**
     * Nested Parcelables are written with writeParcelable and read with the class loader of their
     * own type; a null reference is written as null and reads back as null.
     */
    private MailingAddress address;
    private Coverage coverage;
    private Boolean assignerMember;
    private String delegationAccessEndDate;
    private String assignerAccessEndDate;
    private String assignerAccessGrantDate;
    private String delegationAccessRequestedEndDate;
    private String assignerAccessRequestedEndDate;
    private Boolean eligibleForAutoDelegation;
    private Boolean delegationAccessRequested;
    private Boolean assignerAccessRequested;
    /**
     * The accessors are getRegistered and setRegistered, without the is prefix, so the accessor
     * name and the field name differ; the same holds for isRestricted.
     */
    private Boolean isRegistered;
    private Boolean isRestricted;
    private String emailAddress;
    private Boolean lookedUpMember;
    private String userID;
    private String primaryCarePhysicianName;
    private String primaryCarePhysicianId;
    private String primaryCarePhysicianEffDate;
    private String primaryCarePhysicianEndDate;
    private String galnoVikName;
    private String galnoVikId;
    /**
     * Boxed Integer. writeToParcel writes it with writeValue, so a null survives parcelling.
     */
    private Integer noOfMembers;
    private String csrEmailAddress;
    private String documentPreferences;
    private String claimAlert;
    /**
     * Last field in the parcel order, so a new field appended to the class belongs after this one
     * on both the write and the read side.
     */
    private Boolean sameAddressAsUser;

    /**
     * Leaves every field null. writeToParcel writes a null Boolean as false and keeps a null
     * noOfMembers as null.
     */
    public FamilyMembers() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read, giving wrong
     * values or a parcel exception. Each Boolean is rebuilt from a number, so a flag that was null
     * before parcelling comes back as Boolean.FALSE. For example, a null delegatedMember is
     * written as 0, and 0 != 0 gives false here.
     */
    public FamilyMembers(Parcel in) {
        mbrFirstName = in.readString();
        mbrLastName = in.readString();
        cvrgEffectiveDate = in.readString();
        coverageStatus = in.readString();
        relationshipCd = in.readString();
        relationshipDesc = in.readString();
        grpBlgUnitNum = in.readString();
        birthDate = in.readString();
        mbrNum = in.readString();
        mbrMiddleInitial = in.readString();
        svcExternalUserId = in.readString();
        genderCd = in.readString();
        srcSysCd = in.readString();
        // A written 1 becomes true and a 0 becomes false; no value maps back to null.
        delegatedMember = in.readByte() != 0;
        personIdNum = in.readString();
        prefix = in.readString();
        legacyId = in.readString();
        // The MailingAddress class loader lets the nested class be found while unparcelling; the
        // address and coverage reads must stay in the same order as the two writeParcelable calls.
        address = in.readParcelable(MailingAddress.class.getClassLoader());
        coverage = in.readParcelable(Coverage.class.getClassLoader());
        assignerMember = in.readByte() != 0;
        delegationAccessEndDate = in.readString();
        assignerAccessEndDate = in.readString();
        assignerAccessGrantDate = in.readString();
        delegationAccessRequestedEndDate = in.readString();
        assignerAccessRequestedEndDate = in.readString();
        // These five flags are read back to back, matching the five consecutive writeByte calls
        // for them in writeToParcel.
        eligibleForAutoDelegation = in.readByte() != 0;
        delegationAccessRequested = in.readByte() != 0;
        assignerAccessRequested = in.readByte() != 0;
        isRegistered = in.readByte() != 0;
        isRestricted = in.readByte() != 0;
        emailAddress = in.readString();
        lookedUpMember = in.readByte() != 0;
        userID = in.readString();
        primaryCarePhysicianName = in.readString();
        primaryCarePhysicianId = in.readString();
        primaryCarePhysicianEffDate = in.readString();
        primaryCarePhysicianEndDate = in.readString();
        galnoVikName = in.readString();
        galnoVikId = in.readString();
        // readValue restores the boxed value, so a null noOfMembers comes back as null.
        noOfMembers = (Integer) in.readValue(Integer.class.getClassLoader());
        csrEmailAddress = in.readString();
        documentPreferences = in.readString();
        claimAlert = in.readString();
        // Final read; it must match the final write, or the read position is left out of step for
        // whatever the caller reads after this object.
        sameAddressAsUser = in.readByte() != 0;
    }

    /**
     * Android's unparcelling looks up this public static CREATOR field by name to rebuild the
     * object; createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<FamilyMembers> CREATOR = new Creator<FamilyMembers>() {
        @Override
        public FamilyMembers createFromParcel(Parcel in) {
            return new FamilyMembers(in);
        }

        @Override
        public FamilyMembers[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Parcelable contract
            // for typed arrays expects.
            return new FamilyMembers[size];
        }
    };

    /**
     * Returns the same MailingAddress reference held in this object, not a copy.
     */
    public MailingAddress getAddress() {
        return address;
    }

    public String getAssignerAccessEndDate() {
        return assignerAccessEndDate;
    }

    public String getAssignerAccessGrantDate() {
        return assignerAccessGrantDate;
    }

    /**
     * May be null on an object built with the no-argument constructor and setters, but never null
     * on one rebuilt from a parcel; comparing with Boolean.TRUE.equals handles both cases.
     */
    public Boolean getAssignerAccessRequested() {
        return assignerAccessRequested;
    }

    public String getAssignerAccessRequestedEndDate() {
        return assignerAccessRequestedEndDate;
    }

    public Boolean getAssignerMember() {
        return assignerMember;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getClaimAlert() {
        return claimAlert;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public String getCoverageStatus() {
        return coverageStatus;
    }

    public String getCsrEmailAddress() {
        return csrEmailAddress;
    }

    public String getCvrgEffectiveDate() {
        return cvrgEffectiveDate;
    }

    public Boolean getDelegatedMember() {
        return delegatedMember;
    }

    public String getDelegationAccessEndDate() {
        return delegationAccessEndDate;
    }

    public Boolean getDelegationAccessRequested() {
        return delegationAccessRequested;
    }

    public String getDelegationAccessRequestedEndDate() {
        return delegationAccessRequestedEndDate;
    }

    public String getDocumentPreferences() {
        return documentPreferences;
    }

    public Boolean getEligibleForAutoDelegation() {
        return eligibleForAutoDelegation;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public Boolean getLookedUpMember() {
        return lookedUpMember;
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

    public String getGalnoVikId() {
        return galnoVikId;
    }

    public String getGalnoVikName() {
        return galnoVikName;
    }

    /**
     * Unlike the Boolean getters, this can return null even after a parcel round trip, so unboxing
     * it into an int without a check throws NullPointerException when it was never set.
     */
    public Integer getNoOfMembers() {
        return noOfMembers;
    }

    public String getPersonIdNum() {
        return personIdNum;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPrimaryCarePhysicianEffDate() {
        return primaryCarePhysicianEffDate;
    }

    public String getPrimaryCarePhysicianEndDate() {
        return primaryCarePhysicianEndDate;
    }

    public String getPrimaryCarePhysicianId() {
        return primaryCarePhysicianId;
    }

    public String getPrimaryCarePhysicianName() {
        return primaryCarePhysicianName;
    }

    /**
     * Returns the isRegistered field; null only if it was never set and the object was not rebuilt
     * from a parcel.
     */
    public Boolean getRegistered() {
        return isRegistered;
    }

    public String getRelationshipCd() {
        return relationshipCd;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public Boolean getRestricted() {
        return isRestricted;
    }

    public Boolean getSameAddressAsUser() {
        return sameAddressAsUser;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Stores the given reference itself; null is allowed and is parcelled as null.
     */
    public void setAddress(MailingAddress address) {
        this.address = address;
    }

    public void setAssignerAccessEndDate(String assignerAccessEndDate) {
        this.assignerAccessEndDate = assignerAccessEndDate;
    }

    public void setAssignerAccessGrantDate(String assignerAccessGrantDate) {
        this.assignerAccessGrantDate = assignerAccessGrantDate;
    }

    /**
     * Accepts null, but a null flag does not survive parcelling: it is written as 0 and read back
     * as false.
     */
    public void setAssignerAccessRequested(Boolean assignerAccessRequested) {
        this.assignerAccessRequested = assignerAccessRequested;
    }

    public void setAssignerAccessRequestedEndDate(String assignerAccessRequestedEndDate) {
        this.assignerAccessRequestedEndDate = assignerAccessRequestedEndDate;
    }

    public void setAssignerMember(Boolean assignerMember) {
        this.assignerMember = assignerMember;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaimAlert(String claimAlert) {
        this.claimAlert = claimAlert;
    }

    public void setCoverage(Coverage coverage) {
        this.coverage = coverage;
    }

    public void setCoverageStatus(String coverageStatus) {
        this.coverageStatus = coverageStatus;
    }

    public void setCsrEmailAddress(String csrEmailAddress) {
        this.csrEmailAddress = csrEmailAddress;
    }

    public void setCvrgEffectiveDate(String cvrgEffectiveDate) {
        this.cvrgEffectiveDate = cvrgEffectiveDate;
    }

    public void setDelegatedMember(Boolean delegatedMember) {
        this.delegatedMember = delegatedMember;
    }

    public void setDelegationAccessEndDate(String delegationAccessEndDate) {
        this.delegationAccessEndDate = delegationAccessEndDate;
    }

    public void setDelegationAccessRequested(Boolean delegationAccessRequested) {
        this.delegationAccessRequested = delegationAccessRequested;
    }

    public void setDelegationAccessRequestedEndDate(String delegationAccessRequestedEndDate) {
        this.delegationAccessRequestedEndDate = delegationAccessRequestedEndDate;
    }

    public void setDocumentPreferences(String documentPreferences) {
        this.documentPreferences = documentPreferences;
    }

    public void setEligibleForAutoDelegation(Boolean eligibleForAutoDelegation) {
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setLookedUpMember(Boolean lookedUpMember) {
        this.lookedUpMember = lookedUpMember;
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

    public void setGalnoVikId(String galnoVikId) {
        this.galnoVikId = galnoVikId;
    }

    public void setGalnoVikName(String galnoVikName) {
        this.galnoVikName = galnoVikName;
    }

    /**
     * Null is allowed and, unlike a null Boolean, is preserved through writeValue and readValue.
     */
    public void setNoOfMembers(Integer noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrimaryCarePhysicianEffDate(String primaryCarePhysicianEffDate) {
        this.primaryCarePhysicianEffDate = primaryCarePhysicianEffDate;
    }

    public void setPrimaryCarePhysicianEndDate(String primaryCarePhysicianEndDate) {
        this.primaryCarePhysicianEndDate = primaryCarePhysicianEndDate;
    }

    public void setPrimaryCarePhysicianId(String primaryCarePhysicianId) {
        this.primaryCarePhysicianId = primaryCarePhysicianId;
    }

    public void setPrimaryCarePhysicianName(String primaryCarePhysicianName) {
        this.primaryCarePhysicianName = primaryCarePhysicianName;
    }

    /**
     * Writes the isRegistered field; the parameter name drops the is prefix.
     */
    public void setRegistered(Boolean registered) {
        isRegistered = registered;
    }

    public void setRelationshipCd(String relationshipCd) {
        this.relationshipCd = relationshipCd;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public void setRestricted(Boolean restricted) {
        isRestricted = restricted;
    }

    public void setSameAddressAsUser(Boolean sameAddressAsUser) {
        this.sameAddressAsUser = sameAddressAsUser;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * String fields are wrapped in single quotes, while Booleans, the Integer and the nested
     * objects are not. A null name therefore prints as mbrFirstName='null' and a null flag as
     * delegatedMember=null. Address and coverage print through their own toString. The result
     * lists every field, including names, birth dates and email addresses.
     */
    @Override
    public String toString() {
        return "FamilyMembers{" +
                "mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", cvrgEffectiveDate='" + cvrgEffectiveDate + '\'' +
                ", coverageStatus='" + coverageStatus + '\'' +
                ", relationshipCd='" + relationshipCd + '\'' +
                ", relationshipDesc='" + relationshipDesc + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", mbrNum='" + mbrNum + '\'' +
                ", mbrMiddleInitial='" + mbrMiddleInitial + '\'' +
                ", svcExternalUserId='" + svcExternalUserId + '\'' +
                ", genderCd='" + genderCd + '\'' +
                ", srcSysCd='" + srcSysCd + '\'' +
                ", delegatedMember=" + delegatedMember +
                ", personIdNum='" + personIdNum + '\'' +
                ", prefix='" + prefix + '\'' +
                ", legacyId='" + legacyId + '\'' +
                ", address=" + address +
                ", coverage=" + coverage +
                ", assignerMember=" + assignerMember +
                ", delegationAccessEndDate='" + delegationAccessEndDate + '\'' +
                ", assignerAccessEndDate='" + assignerAccessEndDate + '\'' +
                ", assignerAccessGrantDate='" + assignerAccessGrantDate + '\'' +
                ", delegationAccessRequestedEndDate='" + delegationAccessRequestedEndDate + '\'' +
                ", assignerAccessRequestedEndDate='" + assignerAccessRequestedEndDate + '\'' +
                ", eligibleForAutoDelegation=" + eligibleForAutoDelegation +
                ", delegationAccessRequested=" + delegationAccessRequested +
                ", assignerAccessRequested=" + assignerAccessRequested +
                ", isRegistered=" + isRegistered +
                ", isRestricted=" + isRestricted +
                ", emailAddress='" + emailAddress + '\'' +
                ", lookedUpMember=" + lookedUpMember +
                ", userID='" + userID + '\'' +
                ", primaryCarePhysicianName='" + primaryCarePhysicianName + '\'' +
                ", primaryCarePhysicianId='" + primaryCarePhysicianId + '\'' +
                ", primaryCarePhysicianEffDate='" + primaryCarePhysicianEffDate + '\'' +
                ", primaryCarePhysicianEndDate='" + primaryCarePhysicianEndDate + '\'' +
                ", galnoVikName='" + galnoVikName + '\'' +
                ", galnoVikId='" + galnoVikId + '\'' +
                ", noOfMembers=" + noOfMembers +
                ", csrEmailAddress='" + csrEmailAddress + '\'' +
                ", documentPreferences='" + documentPreferences + '\'' +
                ", claimAlert='" + claimAlert + '\'' +
                ", sameAddressAsUser=" + sameAddressAsUser +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the flattened data holds no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, field for field. A null Boolean is written as
     * false, and noOfMembers is written with writeValue so a null is kept. The flags argument i is
     * passed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mbrFirstName);
        parcel.writeString(mbrLastName);
        parcel.writeString(cvrgEffectiveDate);
        parcel.writeString(coverageStatus);
        parcel.writeString(relationshipCd);
        parcel.writeString(relationshipDesc);
        parcel.writeString(grpBlgUnitNum);
        parcel.writeString(birthDate);
        parcel.writeString(mbrNum);
        parcel.writeString(mbrMiddleInitial);
        parcel.writeString(svcExternalUserId);
        parcel.writeString(genderCd);
        parcel.writeString(srcSysCd);
        // Boolean.TRUE.equals avoids unboxing a null, which would throw NullPointerException; null
        // and FALSE both write 0, TRUE writes 1.
        parcel.writeByte((byte) (Boolean.TRUE.equals(delegatedMember) ? 1 : 0));
        parcel.writeString(personIdNum);
        parcel.writeString(prefix);
        parcel.writeString(legacyId);
        // writeParcelable records the nested object's class name before its data, which is what
        // lets readParcelable rebuild it with the given class loader.
        parcel.writeParcelable(address, flags);
        parcel.writeParcelable(coverage, flags);
        parcel.writeByte((byte) (Boolean.TRUE.equals(assignerMember) ? 1 : 0));
        parcel.writeString(delegationAccessEndDate);
        parcel.writeString(assignerAccessEndDate);
        parcel.writeString(assignerAccessGrantDate);
        parcel.writeString(delegationAccessRequestedEndDate);
        parcel.writeString(assignerAccessRequestedEndDate);
        parcel.writeByte((byte) (Boolean.TRUE.equals(eligibleForAutoDelegation) ? 1 : 0));
        parcel.writeByte((byte) (Boolean.TRUE.equals(delegationAccessRequested) ? 1 : 0));
        parcel.writeByte((byte) (Boolean.TRUE.equals(assignerAccessRequested) ? 1 : 0));
        parcel.writeByte((byte) (Boolean.TRUE.equals(isRegistered) ? 1 : 0));
        parcel.writeByte((byte) (Boolean.TRUE.equals(isRestricted) ? 1 : 0));
        parcel.writeString(emailAddress);
        parcel.writeByte((byte) (Boolean.TRUE.equals(lookedUpMember) ? 1 : 0));
        parcel.writeString(userID);
        parcel.writeString(primaryCarePhysicianName);
        parcel.writeString(primaryCarePhysicianId);
        parcel.writeString(primaryCarePhysicianEffDate);
        parcel.writeString(primaryCarePhysicianEndDate);
        parcel.writeString(galnoVikName);
        parcel.writeString(galnoVikId);
        // writeValue writes a type tag ahead of the value, so the matching read must be readValue
        // and not readInt.
        parcel.writeValue(noOfMembers);
        parcel.writeString(csrEmailAddress);
        parcel.writeString(documentPreferences);
        parcel.writeString(claimAlert);
        // Final write; any new field must be added at the same position here and in the Parcel
        // constructor.
        parcel.writeByte((byte) (Boolean.TRUE.equals(sameAddressAsUser) ? 1 : 0));
    }
}
