/*
 * Holds one member record as a flat bean that Gson fills from a JSON response and that Android's
 * Parcel mechanism flattens so the record can pass between components. Most values are kept as
 * strings, including ones that read like flags or counts, beside three booleans, one int and
 * nested Coverage, MailingAddress, ClaimsTotalAmount, Claims and Messages objects. writeToParcel
 * and the Parcel constructor are a matched pair: each handles every instance field in one fixed
 * sequence, and CREATOR routes incoming parcels to that constructor. The getters and setters read
 * and write the fields directly, with no checks and no copying.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Implements Parcelable, so the class needs the public static CREATOR, describeContents and
 * writeToParcel below. The field order in writeToParcel is the wire format, and it does not follow
 * the declaration order here.
 */
public class Member implements Parcelable {

    /**
     * Kept as a String rather than a boolean, so whatever text the response carries is stored and
     * parceled unchanged, and callers must compare it as text.
     */
    private String isAutoDelegation;
    /**
     * A primitive int, so it can never be null. It stays 0 unless JSON, a setter or a parcel
     * supplies a value, and it is the only field parceled with writeInt.
     */
    private int noOfMembers = 0;
    private String mbrShortNum = null;
    private String mbrNum = null;
    private String grpBlgUnitNum = null;
    private String srcSysCd = null;
    /**
     * One of three booleans; each is parceled as a single byte, 1 for true and 0 for false,
     * because that is how the constructor reads it back.
     */
    private boolean isRegistered = false;
    private String birthDate = null;
    private String sequenceDate = null;
    private String prefix = null;
    private String personIdNum = null;
    private String mbrFirstName = null;
    private String mbrLastName = null;

    /**
     * Has no initializer but still starts as null. In the parcel it sits between messages and
     * claimsTotalAmount, not beside mbrLastName where it is declared here.
     */
    private String legacyId;




    private boolean isRestricted = false;
    /**
     * Gson maps the JSON key named in the annotation onto this field, whatever the field itself is
     * called; an absent key leaves the null default.
     */
    @SerializedName("coverage")
    private Coverage coverage = null;
    /**
     * Same type as address below but a separate object with its own JSON key. It is parceled right
     * after isRestricted, and address is parceled after genderDesc.
     */
    @SerializedName("mailingAddress")
    private MailingAddress mailingAddress = null;
    private String relationshipDesc = null;
    private String svcExternalUserId = null;
    private String mbrMiddleInitial = null;
    private String genderDesc = null;
    /**
     * A second MailingAddress read from the "address" key. It is independent of mailingAddress:
     * setting or parceling one never touches the other.
     */
    @SerializedName("address")
    private MailingAddress address = null;
    private boolean internalMember = false;
    private String relationshipCd = null;
    /**
     * Both message counts are Strings, not numbers, so a caller must parse them before doing
     * arithmetic and must handle null when the response omits them.
     */
    private String messageUnreadCount;
    private String totalMessagesCount;
    /**
     * Null unless set. The parcel code writes it with writeParcelableArray and rebuilds it as a
     * Messages[] on read, so every element must be a Messages.
     */
    private Messages[] messages;

    /**
     * Parceled with writeParcelable directly after legacyId and before the claims array.
     */
    @SerializedName("claimsTotalAmount")
    private ClaimsTotalAmount claimsTotalAmount;

    /**
     * Array of claim objects from the "claims" key; it stays null when the key is missing, and the
     * parcel reader keeps it null in that case.
     */
    @SerializedName("claims")
    private Claims[] claims;
    private String mbrSrvcsPrtyId;
    private String emailAddress;
    private String csrEmailAddress;

    private String userID;
    private String srcSysMbrNum;





    /**
     * The primary care physician fields are plain strings that are only stored, parceled and
     * printed; no code here checks or formats them.
     */
    private String primaryCarePhysicianId;
    private String galnoVikId;


    private String genderCd;
    private String smallGroupInd;
    private String fehBPMember;
    private String isCCPOAMember;
    private String typeOfContract;
    private String groupCustomerNumber;
    private String isShiftAffected;
    private String grandFatherPlanInd;
    private String eligibleForAutoDelegation;
    private String goiDescription;
    private String groupName;
    private String exchangeIndicator;
    private String largeGroupInd;
    private String isCalpersMember;
    private String galnoVikName;
    /**
     * This field and the four after it are never set by the all-arguments constructor, so they
     * stay null there until their setters are called.
     */
    private String primaryCarePhysicianName;
    private String primaryCarePhysicianAddress;
    private String primaryCarePhysicianCity;
    private String primaryCarePhysicianStateCd;
    private String primaryCarePhysicianZip;
    private String primaryCarePhysicianPhone;

    /**
     * Android calls createFromParcel to rebuild a Member from a parcel and newArray to allocate
     * typed arrays, for example when an array of members is read back.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            // Hands the parcel to the Parcel constructor, which must consume values in exactly the
            // order writeToParcel produced them.
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them in afterwards.
            return new Member[size];
        }
    };

    /**
     * Leaves every field at its initializer. When Gson deserializes, it uses a no-argument
     * constructor if one exists, so defaults such as noOfMembers = 0 apply before JSON values are
     * copied in.
     */
    public Member() {

    }

    // Reads fields in the same order writeToParcel writes them
    public Member(Parcel in) {
        // Coverage is the first value in the parcel, so it is the first one read. Reading any
        // other value first would shift every later read onto the wrong bytes. readParcelable
        // returns null when null was written.
        coverage = in.readParcelable(Coverage.class.getClassLoader());
        isAutoDelegation = in.readString();
        noOfMembers = in.readInt();
        mbrShortNum = in.readString();
        mbrNum = in.readString();
        grpBlgUnitNum = in.readString();
        srcSysCd = in.readString();
        // The boolean was written as a byte of 1 or 0, so any nonzero byte is taken as true.
        isRegistered = in.readByte() != 0;
        birthDate = in.readString();
        sequenceDate = in.readString();
        prefix = in.readString();
        personIdNum = in.readString();
        mbrFirstName = in.readString();
        mbrLastName = in.readString();
        isRestricted = in.readByte() != 0;
        // Uses the MailingAddress class loader so the framework can locate that class while
        // rebuilding the nested object.
        mailingAddress = in.readParcelable(MailingAddress.class.getClassLoader());
        relationshipDesc = in.readString();
        svcExternalUserId = in.readString();
        mbrMiddleInitial = in.readString();
        genderDesc = in.readString();
        address = in.readParcelable(MailingAddress.class.getClassLoader());
        internalMember = in.readByte() != 0;
        relationshipCd = in.readString();
        messageUnreadCount = in.readString();
        totalMessagesCount = in.readString();
        // readParcelableArray returns a Parcelable[]. Arrays.copyOf with Messages[].class copies
        // the same element references into a properly typed array. For example, a three-element
        // parcel array becomes a Messages[3]. An element that is not a Messages would cause an
        // ArrayStoreException.
        Parcelable[] tempMessages = in.readParcelableArray(Messages[].class.getClassLoader());
        // A null array written by writeToParcel comes back as null, so the field is only assigned
        // when an array was present and otherwise stays null.
        if (tempMessages != null)
            messages = Arrays.copyOf(tempMessages, tempMessages.length, Messages[].class);
        // Read here, after the messages array, to match where writeToParcel places it.
        legacyId = in.readString();
        claimsTotalAmount = in.readParcelable(ClaimsTotalAmount.class.getClassLoader());
        // Converted to a typed Claims[] the same way as messages, and left null when no array was
        // written.
        Parcelable[] tempClaims = in.readParcelableArray(Member.class.getClassLoader());
        if (tempClaims != null)
            claims = Arrays.copyOf(tempClaims, tempClaims.length, Claims[].class);
        mbrSrvcsPrtyId = in.readString();
        emailAddress = in.readString();
        csrEmailAddress = in.readString();
        userID = in.readString();
        srcSysMbrNum = in.readString();
        primaryCarePhysicianId = in.readString();
        galnoVikId = in.readString();
        genderCd = in.readString();
        smallGroupInd = in.readString();
        fehBPMember = in.readString();
        isCCPOAMember = in.readString();
        typeOfContract = in.readString();
        groupCustomerNumber = in.readString();
        isShiftAffected = in.readString();
        grandFatherPlanInd = in.readString();
        eligibleForAutoDelegation = in.readString();
        goiDescription = in.readString();
        groupName = in.readString();
        exchangeIndicator = in.readString();
        // isCalpersMember comes before largeGroupInd here and in writeToParcel, which is the
        // reverse of their declaration order. Keep both sides consistent if either one moves.
        isCalpersMember = in.readString();
        largeGroupInd = in.readString();
        galnoVikName = in.readString();
        primaryCarePhysicianName = in.readString();
        primaryCarePhysicianAddress = in.readString();
        primaryCarePhysicianCity = in.readString();
        primaryCarePhysicianStateCd = in.readString();
        primaryCarePhysicianZip = in.readString();
        // The last value in the parcel. A new field must be added at the same position in both
        // this constructor and writeToParcel, or every value after it will be misread.
        primaryCarePhysicianPhone = in.readString();
    }

    /**
     * Copies each argument into its field. Arrays and nested objects are stored by reference, not
     * copied. The parameter order differs from the field order and from the parcel order, so match
     * arguments by name. The five primary care physician address and contact fields have no
     * parameter and stay null.
     */
    public Member(String isAutoDelegation, int noOfMembers, String mbrShortNum, String mbrNum, String grpBlgUnitNum, String srcSysCd, boolean isRegistered,
                  String birthDate, String sequenceDate, String prefix, String personIdNum, String mbrFirstName, String mbrLastName, String legacyId,
                  boolean isRestricted, Coverage coverage, MailingAddress mailingAddress, String relationshipDesc, String svcExternalUserId, String mbrMiddleInitial,
                  String genderDesc, MailingAddress address, boolean internalMember, String relationshipCd,
                  ClaimsTotalAmount claimsTotalAmount, Claims[] claims, String mbrSrvcsPrtyId, String emailAddress, String csrEmailAddress,
                  String userID, String genderCd, String smallGroupInd, String fehBPMember,
                  String isCCPOAMember, String typeOfContract, String groupCustomerNumber, String isShiftAffected, String grandFatherPlanInd,
                  String eligibleForAutoDelegation, String goiDescription, String groupName, String exchangeIndicator, String isCalpersMember,
                  String largeGroupInd, String messageUnreadCount, String totalMessagesCount, Messages[] messages, String srcSysMbrNum,
                  String primaryCarePhysicianId, String galnoVikId, String galnoVikName, String primaryCarePhysicianName) {

        this.isAutoDelegation = isAutoDelegation;
        this.noOfMembers = noOfMembers;
        this.mbrShortNum = mbrShortNum;
        this.mbrNum = mbrNum;
        this.grpBlgUnitNum = grpBlgUnitNum;
        this.srcSysCd = srcSysCd;
        this.isRegistered = isRegistered;
        this.birthDate = birthDate;
        this.sequenceDate = sequenceDate;
        this.prefix = prefix;
        this.personIdNum = personIdNum;
        this.mbrFirstName = mbrFirstName;
        this.mbrLastName = mbrLastName;
        this.legacyId =legacyId;
        this.isRestricted = isRestricted;
        this.coverage = coverage;
        this.mailingAddress = mailingAddress;
        this.relationshipDesc = relationshipDesc;
        this.svcExternalUserId = svcExternalUserId;
        this.mbrMiddleInitial = mbrMiddleInitial;
        this.genderDesc = genderDesc;
        this.address = address;
        this.internalMember = internalMember;
        this.relationshipCd = relationshipCd;
        this.claimsTotalAmount = claimsTotalAmount;
        // The caller's array becomes this member's array, so later changes to it through either
        // reference are seen by both.
        this.claims = claims;
        this.mbrSrvcsPrtyId = mbrSrvcsPrtyId;
        this.emailAddress = emailAddress;
        this.csrEmailAddress = csrEmailAddress;
        this.userID = userID;
        this.genderCd = genderCd;
        this.smallGroupInd = smallGroupInd;
        this.fehBPMember = fehBPMember;
        this.isCCPOAMember = isCCPOAMember;
        this.typeOfContract = typeOfContract;
        this.groupCustomerNumber = groupCustomerNumber;
        this.isShiftAffected = isShiftAffected;
        this.grandFatherPlanInd = grandFatherPlanInd;
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
        this.goiDescription = goiDescription;
        this.groupName = groupName;
        this.exchangeIndicator = exchangeIndicator;
        this.isCalpersMember = isCalpersMember;
        this.largeGroupInd = largeGroupInd;
        this.messageUnreadCount = messageUnreadCount;
        this.totalMessagesCount = totalMessagesCount;
        // Stored by reference like claims: the caller and this member share one Messages array.
        this.messages = messages;
        this.srcSysMbrNum = srcSysMbrNum;
        this.primaryCarePhysicianId = primaryCarePhysicianId;
        this.galnoVikId = galnoVikId;
        this.galnoVikName = galnoVikName;
        this.primaryCarePhysicianName = primaryCarePhysicianName;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }



    /**
     * Returns the raw string from the response or from a setter; it is not converted to a boolean.
     */
    public String getIsAutoDelegation() {
        return isAutoDelegation;
    }

    public void setIsAutoDelegation(String isAutoDelegation) {
        this.isAutoDelegation = isAutoDelegation;
    }

    /**
     * Returns 0 when no value was ever supplied, because the field is a primitive with a 0
     * initializer.
     */
    public int getNoOfMembers() {
        return noOfMembers;
    }

    public void setNoOfMembers(int noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public String getMbrShortNum() {
        return mbrShortNum;
    }

    public void setMbrShortNum(String mbrShortNum) {
        this.mbrShortNum = mbrShortNum;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    /**
     * Boolean getter named without the "get" prefix; it returns false until the flag is set.
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * Writes the same field as setIsRegistered, so calling either one has the same effect.
     */
    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    /**
     * Same effect as setRegistered: both assign isRegistered.
     */
    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getSequenceDate() {
        return sequenceDate;
    }

    public void setSequenceDate(String sequenceDate) {
        this.sequenceDate = sequenceDate;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPersonIdNum() {
        return personIdNum;
    }

    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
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

    /**
     * Returns false unless a setter, JSON or a parcel set the flag to true.
     */
    public boolean isRestricted() {
        return isRestricted;
    }

    /**
     * Writes the same field as setRestricted; the two are interchangeable.
     */
    public void setIsRestricted(boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    public void setRestricted(boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public void setCoverage(Coverage coverage) {
        this.coverage = coverage;
    }

    public MailingAddress getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(MailingAddress mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public String getMbrMiddleInitial() {
        return mbrMiddleInitial;
    }

    public void setMbrMiddleInitial(String mbrMiddleInitial) {
        this.mbrMiddleInitial = mbrMiddleInitial;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public void setGenderDesc(String genderDesc) {
        this.genderDesc = genderDesc;
    }

    public MailingAddress getAddress() {
        return address;
    }

    public void setAddress(MailingAddress address) {
        this.address = address;
    }

    public boolean isInternalMember() {
        return internalMember;
    }

    public void setInternalMember(boolean internalMember) {
        this.internalMember = internalMember;
    }

    public String getRelationshipCd() {
        return relationshipCd;
    }

    public void setRelationshipCd(String relationshipCd) {
        this.relationshipCd = relationshipCd;
    }

    /**
     * Returns the count exactly as stored, as text, or null if no value was supplied.
     */
    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }
    public String getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public void setTotalMessagesCount(String totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    /**
     * Returns the internal array itself, not a copy, so writing into the returned array changes
     * this member.
     */
    public Messages[] getMessages() {
        return messages;
    }

    public void setMessages(Messages[] messages) {
        this.messages = messages;
    }

    public ClaimsTotalAmount getClaimsTotalAmount() {
        return claimsTotalAmount;
    }

    public void setClaimsTotalAmount(ClaimsTotalAmount claimsTotalAmount) {
        this.claimsTotalAmount = claimsTotalAmount;
    }

    /**
     * Returns the shared internal array, or null when no claims were supplied.
     */
    public Claims[] getClaims() {
        return claims;
    }

    public void setClaims(Claims[] claims) {
        this.claims = claims;
    }

    public String getMbrSrvcsPrtyId() {
        return mbrSrvcsPrtyId;
    }

    public void setMbrSrvcsPrtyId(String mbrSrvcsPrtyId) {
        this.mbrSrvcsPrtyId = mbrSrvcsPrtyId;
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
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSrcSysMbrNum() {
        return srcSysMbrNum;
    }

    public void setSrcSysMbrNum(String srcSysMbrNum) {
        this.srcSysMbrNum = srcSysMbrNum;
    }

    public String getPrimaryCarePhysicianId() {
        return primaryCarePhysicianId;
    }

    public void setPrimaryCarePhysicianId(String primaryCarePhysicianId) {
        this.primaryCarePhysicianId = primaryCarePhysicianId;
    }

    public String getGalnoVikId() {
        return galnoVikId;
    }

    public void setGalnoVikId(String galnoVikId) {
        this.galnoVikId = galnoVikId;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getSmallGroupInd() {
        return smallGroupInd;
    }

    public void setSmallGroupInd(String smallGroupInd) {
        this.smallGroupInd = smallGroupInd;
    }

    public String getFehBPMember() {
        return fehBPMember;
    }

    public void setFehBPMember(String fehBPMember) {
        this.fehBPMember = fehBPMember;
    }

    public String getIsCCPOAMember() {
        return isCCPOAMember;
    }

    public void setIsCCPOAMember(String isCCPOAMember) {
        this.isCCPOAMember = isCCPOAMember;
    }

    public String getTypeOfContract() {
        return typeOfContract;
    }

    public void setTypeOfContract(String typeOfContract) {
        this.typeOfContract = typeOfContract;
    }

    public String getGroupCustomerNumber() {
        return groupCustomerNumber;
    }

    public void setGroupCustomerNumber(String groupCustomerNumber) {
        this.groupCustomerNumber = groupCustomerNumber;
    }

    public String getIsShiftAffected() {
        return isShiftAffected;
    }

    public void setIsShiftAffected(String isShiftAffected) {
        this.isShiftAffected = isShiftAffected;
    }

    public String getGrandFatherPlanInd() {
        return grandFatherPlanInd;
    }

    public void setGrandFatherPlanInd(String grandFatherPlanInd) {
        this.grandFatherPlanInd = grandFatherPlanInd;
    }

    public String getEligibleForAutoDelegation() {
        return eligibleForAutoDelegation;
    }

    public void setEligibleForAutoDelegation(String eligibleForAutoDelegation) {
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
    }

    public String getGoiDescription() {
        return goiDescription;
    }

    public void setGoiDescription(String goiDescription) {
        this.goiDescription = goiDescription;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getExchangeIndicator() {
        return exchangeIndicator;
    }

    public void setExchangeIndicator(String exchangeIndicator) {
        this.exchangeIndicator = exchangeIndicator;
    }

    public String getIsCalpersMember() {
        return isCalpersMember;
    }

    public void setIsCalpersMember(String isCalpersMember) {
        this.isCalpersMember = isCalpersMember;
    }

    public String getLargeGroupInd() {
        return largeGroupInd;
    }

    public void setLargeGroupInd(String largeGroupInd) {
        this.largeGroupInd = largeGroupInd;
    }

    public String getGalnoVikName() {
        return galnoVikName;
    }

    public void setGalnoVikName(String galnoVikName) {
        this.galnoVikName = galnoVikName;
    }

    public String getPrimaryCarePhysicianName() {
        return primaryCarePhysicianName;
    }

    public void setPrimaryCarePhysicianName(String primaryCarePhysicianName) {
        this.primaryCarePhysicianName = primaryCarePhysicianName;
    }

    public String getPrimaryCarePhysicianAddress() {
        return primaryCarePhysicianAddress;
    }

    public void setPrimaryCarePhysicianAddress(String primaryCarePhysicianAddress) {
        this.primaryCarePhysicianAddress = primaryCarePhysicianAddress;
    }

    public String getPrimaryCarePhysicianCity() {
        return primaryCarePhysicianCity;
    }

    public void setPrimaryCarePhysicianCity(String primaryCarePhysicianCity) {
        this.primaryCarePhysicianCity = primaryCarePhysicianCity;
    }

    public String getPrimaryCarePhysicianStateCd() {
        return primaryCarePhysicianStateCd;
    }

    public void setPrimaryCarePhysicianStateCd(String primaryCarePhysicianStateCd) {
        this.primaryCarePhysicianStateCd = primaryCarePhysicianStateCd;
    }

    public String getPrimaryCarePhysicianZip() {
        return primaryCarePhysicianZip;
    }

    public void setPrimaryCarePhysicianZip(String primaryCarePhysicianZip) {
        this.primaryCarePhysicianZip = primaryCarePhysicianZip;
    }

    public String getPrimaryCarePhysicianPhone() {
        return primaryCarePhysicianPhone;
    }

    public void setPrimaryCarePhysicianPhone(String primaryCarePhysicianPhone) {
        this.primaryCarePhysicianPhone = primaryCarePhysicianPhone;
    }

    /**
     * Builds a one-line dump by string concatenation. String fields appear inside single quotes,
     * so a null shows as 'null'. Nested objects print through their own toString, and the two
     * arrays go through Arrays.toString. For example, noOfMembers 2 and mbrNum "123" give
     * "noOfMembers=2, mbrShortNum='null', mbrNum='123'".
     */
    @Override
    public String toString() {
        return "{" +
                "isAutoDelegation='" + isAutoDelegation + '\'' +
                ", noOfMembers=" + noOfMembers +
                ", mbrShortNum='" + mbrShortNum + '\'' +
                ", mbrNum='" + mbrNum + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", srcSysCd='" + srcSysCd + '\'' +
                ", isRegistered=" + isRegistered +
                ", birthDate='" + birthDate + '\'' +
                ", sequenceDate='" + sequenceDate + '\'' +
                ", prefix='" + prefix + '\'' +
                ", personIdNum='" + personIdNum + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", legacyId='" + legacyId + '\'' +
                ", isRestricted=" + isRestricted +
                ", coverage=" + coverage +
                ", mailingAddress=" + mailingAddress +
                ", relationshipDesc='" + relationshipDesc + '\'' +
                ", svcExternalUserId='" + svcExternalUserId + '\'' +
                ", mbrMiddleInitial='" + mbrMiddleInitial + '\'' +
                ", genderDesc='" + genderDesc + '\'' +
                ", address=" + address +
                ", internalMember=" + internalMember +
                ", relationshipCd='" + relationshipCd + '\'' +
                ", claimsTotalAmount=" + claimsTotalAmount +
                ", claims=" + Arrays.toString(claims) +
                ", mbrSrvcsPrtyId='" + mbrSrvcsPrtyId + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", csrEmailAddress='" + csrEmailAddress + '\'' +
                ", userID='" + userID + '\'' +
                ", genderCd='" + genderCd + '\'' +
                ", smallGroupInd='" + smallGroupInd + '\'' +
                ", fehBPMember='" + fehBPMember + '\'' +
                ", isCCPOAMember='" + isCCPOAMember + '\'' +
                ", typeOfContract='" + typeOfContract + '\'' +
                ", groupCustomerNumber='" + groupCustomerNumber + '\'' +
                ", isShiftAffected='" + isShiftAffected + '\'' +
                ", grandFatherPlanInd='" + grandFatherPlanInd + '\'' +
                ", eligibleForAutoDelegation='" + eligibleForAutoDelegation + '\'' +
                ", goiDescription='" + goiDescription + '\'' +
                ", groupName='" + groupName + '\'' +
                ", exchangeIndicator='" + exchangeIndicator + '\'' +
                ", isCalpersMember='" + isCalpersMember + '\'' +
                ", largeGroupInd='" + largeGroupInd + '\'' +
                ", galnoVikName='" + galnoVikName + '\'' +
                ", primaryCarePhysicianAddress='" + primaryCarePhysicianAddress + '\'' +
                ", primaryCarePhysicianCity='" + primaryCarePhysicianCity + '\'' +
                ", primaryCarePhysicianStateCd='" + primaryCarePhysicianStateCd + '\'' +
                ", primaryCarePhysicianZip='" + primaryCarePhysicianZip + '\'' +
                ", primaryCarePhysicianPhone='" + primaryCarePhysicianPhone + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", totalMessagesCount='" + totalMessagesCount + '\'' +
                ", messages=" + Arrays.toString(messages) +
                ", srcSysMbrNum='" + srcSysMbrNum + '\'' +
                ", primaryCarePhysicianId='" + primaryCarePhysicianId + '\'' +
                ", galnoVikId='" + galnoVikId + '\'' +
                ", primaryCarePhysicianName='" + primaryCarePhysicianName + '\'' +
                '}';
    }

    /**
     * Returns 0, meaning the flattened form carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that the Parcel constructor reads them. The flags are
     * passed on to every nested Parcelable and array write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coverage goes first. writeParcelable records the object's class along with its contents,
        // and it writes a null marker when coverage is null.
        dest.writeParcelable(coverage, flags);
        dest.writeString(isAutoDelegation);
        dest.writeInt(noOfMembers);
        dest.writeString(mbrShortNum);
        dest.writeString(mbrNum);
        dest.writeString(grpBlgUnitNum);
        dest.writeString(srcSysCd);
        // Booleans have no writeBoolean here, so each is stored as one byte, 1 or 0, which the
        // reader tests with != 0.
        dest.writeByte((byte) (isRegistered ? 1 : 0));
        dest.writeString(birthDate);
        dest.writeString(sequenceDate);
        dest.writeString(prefix);
        dest.writeString(personIdNum);
        dest.writeString(mbrFirstName);
        dest.writeString(mbrLastName);
        dest.writeByte((byte) (isRestricted ? 1 : 0));
        // Parceled after isRestricted and before relationshipDesc; the reader expects it at
        // exactly this point.
        dest.writeParcelable(mailingAddress, flags);
        dest.writeString(relationshipDesc);
        dest.writeString(svcExternalUserId);
        dest.writeString(mbrMiddleInitial);
        dest.writeString(genderDesc);
        dest.writeParcelable(address, flags);
        dest.writeByte((byte) (internalMember ? 1 : 0));
        dest.writeString(relationshipCd);
        dest.writeString(messageUnreadCount);
        dest.writeString(totalMessagesCount);
        // writeParcelableArray writes the length and then each element; a null array is written as
        // a marker that readParcelableArray turns back into null.
        dest.writeParcelableArray(messages, flags);
        // Written between the messages array and claimsTotalAmount, matching the read side rather
        // than the declaration order.
        dest.writeString(legacyId);
        dest.writeParcelable(claimsTotalAmount, flags);
        // Same array encoding as messages. The reader converts the result to Claims[] and leaves
        // the field null when no array was written.
        dest.writeParcelableArray(claims, flags);
        dest.writeString(mbrSrvcsPrtyId);
        dest.writeString(emailAddress);
        dest.writeString(csrEmailAddress);
        dest.writeString(userID);
        dest.writeString(srcSysMbrNum);
        dest.writeString(primaryCarePhysicianId);
        dest.writeString(galnoVikId);
        dest.writeString(genderCd);
        dest.writeString(smallGroupInd);
        dest.writeString(fehBPMember);
        dest.writeString(isCCPOAMember);
        dest.writeString(typeOfContract);
        dest.writeString(groupCustomerNumber);
        dest.writeString(isShiftAffected);
        dest.writeString(grandFatherPlanInd);
        dest.writeString(eligibleForAutoDelegation);
        dest.writeString(goiDescription);
        dest.writeString(groupName);
        dest.writeString(exchangeIndicator);
        // Written before largeGroupInd, to match the read order in the Parcel constructor.
        dest.writeString(isCalpersMember);
        dest.writeString(largeGroupInd);
        dest.writeString(galnoVikName);
        dest.writeString(primaryCarePhysicianName);
        dest.writeString(primaryCarePhysicianAddress);
        dest.writeString(primaryCarePhysicianCity);
        dest.writeString(primaryCarePhysicianStateCd);
        dest.writeString(primaryCarePhysicianZip);
        // The final value in the parcel. Anything appended after it must also be read last in the
        // Parcel constructor.
        dest.writeString(primaryCarePhysicianPhone);
    }
}
