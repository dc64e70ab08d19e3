/*
 * Holds one member record, with names, identifiers, flags, addresses, coverage, claims, messages
 * and visibility entries, as plain fields behind getters and setters. Gson fills it by matching
 * JSON keys to field names; a few fields also carry an explicit @SerializedName. Android can carry
 * it between components as a Parcelable: writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Nested
 * objects and arrays are delegated to their own Parcelable code. toString renders every field,
 * including the nested ones.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Fields are mutable and unsynchronized, so an instance shared across threads needs outside
 * coordination.
 */
public class VisibilityMember implements Parcelable {

    /**
     * The explicit 0, null and false initializers match Java's defaults; they only matter when an
     * object is built through the no-arg constructor and some keys are missing from the JSON.
     */
    private int noOfMembers = 0;
    private String mbrShortNum = null;
    private String mbrNum = null;
    private String grpBlgUnitNum = null;
    private String srcSysCd = null;
    private boolean isRegistered = false;
    private String birthDate = null;
    private String sequenceDate = null;
    private String prefix = null;
    private String personIdNum = null;
    private String mbrFirstName = null;
    private String mbrLastName = null;
    private boolean isRestricted = false;
    /**
     * The annotation value equals the field name, so renaming the field does not change the JSON
     * key this field binds to.
     */
    @SerializedName("coverage")
    private Coverage coverage = null;
    @SerializedName("mailingAddress")
    private MailingAddress mailingAddress = null;
    private String relationshipDesc = null;
    private String svcExternalUserId = null;
    private String mbrMiddleInitial = null;
    private String genderDesc = null;
    @SerializedName("address")
    private MailingAddress address = null;
    private boolean internalMember = false;
    private String relationshipCd = null;
    /**
     * Both message counts are kept as strings exactly as received; no code here parses them, so a
     * non-numeric value passes through unchanged.
     */
    private String messageUnreadCount;
    private String totalMessagesCount;
    /**
     * The C-style array declaration is equivalent to Messages[] messages and is read and written
     * as a parcelable array below.
     */
    private Messages messages[];
    private String legacyId = null;
    @SerializedName("claimsTotalAmount")
    private ClaimsTotalAmount claimsTotalAmount = null;
    @SerializedName("claims")
    private Claims[] claims;
    private String mbrSrvcsPrtyId;
    private String emailAddress;
    private String csrEmailAddress;
    private String userID;

    /**
     * Gson uses this no-arg constructor when it is present, so the field initializers above stay
     * in effect for any key absent from the response.
     */
    public VisibilityMember() {

    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and nulls appear as the text null. Arrays go
        // through Arrays.toString, which prints null for a null array and otherwise each element's
        // own toString. visibilityData is printed even though the all-args constructor never sets
        // it.
        return "{" +
                "noOfMembers=" + noOfMembers +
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
                ", visibilityData=" + Arrays.toString(visibilityData) +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", totalMessagesCount='" + totalMessagesCount + '\'' +
                ", messages=" + Arrays.toString(messages) +
                '}';
    }

    public MailingAddress getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * visible through this object.
     */
    public Claims[] getClaims() {
        return claims;
    }

    public ClaimsTotalAmount getClaimsTotalAmount() {
        return claimsTotalAmount;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public String getCsrEmailAddress() {
        return csrEmailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public MailingAddress getMailingAddress() {
        return mailingAddress;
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

    public String getMbrShortNum() {
        return mbrShortNum;
    }

    public String getMbrSrvcsPrtyId() {
        return mbrSrvcsPrtyId;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    /**
     * Same sharing rule as getClaims: the caller gets the live array reference.
     */
    public Messages[] getMessages() {
        return messages;
    }

    public int getNoOfMembers() {
        return noOfMembers;
    }


    public String getPersonIdNum() {
        return personIdNum;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRelationshipCd() {
        return relationshipCd;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }


    public String getSequenceDate() {
        return sequenceDate;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public String getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Null unless setVisibilityData was called, Gson found a matching key, or the object was
     * rebuilt from a Parcel that held a non-null array.
     */
    public VisibilityData[] getVisibilityData() {
        return visibilityData;
    }

    public boolean isInternalMember() {
        return internalMember;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public void setAddress(MailingAddress address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaims(Claims[] claims) {
        this.claims = claims;
    }

    public void setClaimsTotalAmount(ClaimsTotalAmount claimsTotalAmount) {
        this.claimsTotalAmount = claimsTotalAmount;
    }

    public void setCoverage(Coverage coverage) {
        this.coverage = coverage;
    }

    public void setCsrEmailAddress(String csrEmailAddress) {
        this.csrEmailAddress = csrEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGenderDesc(String genderDesc) {
        this.genderDesc = genderDesc;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setInternalMember(boolean internalMember) {
        this.internalMember = internalMember;
    }

    /**
     * setIsRegistered and setRegistered both write the same isRegistered field; either can be
     * used, and whichever runs last wins.
     */
    public void setIsRegistered(boolean registered) {
        isRegistered = registered;
    }

    /**
     * Pairs with setRestricted below; both assign isRestricted.
     */
    public void setIsRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setMailingAddress(MailingAddress mailingAddress) {
        this.mailingAddress = mailingAddress;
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

    public void setMbrShortNum(String mbrShortNum) {
        this.mbrShortNum = mbrShortNum;
    }

    public void setMbrSrvcsPrtyId(String mbrSrvcsPrtyId) {
        this.mbrSrvcsPrtyId = mbrSrvcsPrtyId;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public void setMessages(Messages[] messages) {
        this.messages = messages;
    }

    public void setNoOfMembers(int noOfMembers) {
        this.noOfMembers = noOfMembers;
    }


    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }


    /**
     * Duplicate of setIsRegistered, kept alongside it under the other naming style.
     */
    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setRelationshipCd(String relationshipCd) {
        this.relationshipCd = relationshipCd;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    /**
     * Duplicate of setIsRestricted; both write the same field.
     */
    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public void setSequenceDate(String sequenceDate) {
        this.sequenceDate = sequenceDate;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public void setTotalMessagesCount(String totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The only setter for visibilityData; the 32-argument constructor has no parameter for it.
     */
    public void setVisibilityData(VisibilityData[] visibilityData) {
        this.visibilityData = visibilityData;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        // coverage is written first, ahead of noOfMembers, and the Parcel constructor reads it
        // first as well. Any field added, removed or moved here must be moved identically there,
        // or every later read will pick up the wrong value.
        dest.writeParcelable(this.coverage, flags);


        dest.writeInt(this.noOfMembers);
        dest.writeString(this.mbrShortNum);
        dest.writeString(this.mbrNum);
        dest.writeString(this.grpBlgUnitNum);
        dest.writeString(this.srcSysCd);
        // A Parcel has no boolean writer used here, so each flag goes out as one byte, 1 for true
        // and 0 for false. The reader turns any non-zero byte back into true.
        dest.writeByte(this.isRegistered ? (byte) 1 : (byte) 0);
        dest.writeString(this.birthDate);
        dest.writeString(this.sequenceDate);
        dest.writeString(this.prefix);
        dest.writeString(this.personIdNum);
        dest.writeString(this.mbrFirstName);
        dest.writeString(this.mbrLastName);
        dest.writeByte(this.isRestricted ? (byte) 1 : (byte) 0);

        // Nested objects are written with their own writeToParcel, and their class name is
        // recorded so readParcelable can rebuild the right type.
        dest.writeParcelable(this.mailingAddress, flags);

        dest.writeString(this.relationshipDesc);
        dest.writeString(this.svcExternalUserId);
        dest.writeString(this.mbrMiddleInitial);
        dest.writeString(this.genderDesc);

        dest.writeParcelable(this.address, flags);

        dest.writeByte(this.internalMember ? (byte) 1 : (byte) 0);
        dest.writeString(this.relationshipCd);
        dest.writeString(this.messageUnreadCount);
        dest.writeString(this.totalMessagesCount);

        // Each element is written with its class name, so the reading side can rebuild elements
        // from the array alone. A null array comes back as null, which the constructor's null
        // checks depend on.
        dest.writeParcelableArray(this.messages, flags);
        dest.writeString(this.legacyId);
        dest.writeParcelable(this.claimsTotalAmount, flags);
        dest.writeParcelableArray(this.claims, flags);
        dest.writeString(this.mbrSrvcsPrtyId);
        dest.writeString(this.emailAddress);
        dest.writeString(this.csrEmailAddress);
        dest.writeString(this.userID);
        // visibilityData is the last value in the stream, matching the final read in the Parcel
        // constructor.
        dest.writeParcelableArray(this.visibilityData, flags);

    }


    // Reads fields in the same order writeToParcel writes them.
    public VisibilityMember(Parcel in) {

        // The class loader passed in must be able to load the nested class, or unparceling fails.
        // Coverage's own loader is used for that here.
        this.coverage = in.readParcelable(Coverage.class.getClassLoader());
        this.noOfMembers = in.readInt();
        this.mbrShortNum = in.readString();
        this.mbrNum = in.readString();
        this.grpBlgUnitNum = in.readString();
        this.srcSysCd = in.readString();
        // Reverses the byte encoding: 1 becomes true and 0 becomes false.
        this.isRegistered = in.readByte() != 0;
        this.birthDate = in.readString();
        this.sequenceDate = in.readString();
        this.prefix = in.readString();
        this.personIdNum = in.readString();
        this.mbrFirstName = in.readString();
        this.mbrLastName = in.readString();
        this.isRestricted = in.readByte() != 0;

        this.mailingAddress = in.readParcelable(MailingAddress.class.getClassLoader());

        this.relationshipDesc = in.readString();
        this.svcExternalUserId = in.readString();
        this.mbrMiddleInitial = in.readString();
        this.genderDesc = in.readString();

        this.address = in.readParcelable(MailingAddress.class.getClassLoader());

        this.internalMember = in.readByte() != 0;
        this.relationshipCd = in.readString();
        this.messageUnreadCount = in.readString();
        this.totalMessagesCount = in.readString();

        // readParcelableArray returns a Parcelable[], whose runtime type cannot be cast to
        // Messages[]. The elements are therefore copied into a new array of the right type below.
        Parcelable[] parcelables = in.readParcelableArray(Messages[].class.getClassLoader());

        // When a null array was written, readParcelableArray gives null and messages keeps its
        // default null. Without this check, Arrays.copyOf would throw a NullPointerException.
        if (parcelables != null) {
            // Copies each element into a Messages[] of the same length; for example, two parcelled
            // Messages produce a Messages[2]. Arrays.copyOf throws ArrayStoreException if any
            // element is not a Messages.
            this.messages = Arrays.copyOf(parcelables, parcelables.length, Messages[].class);
        }
        this.legacyId = in.readString();
        this.claimsTotalAmount = in.readParcelable(ClaimsTotalAmount.class.getClassLoader());
        // The local parcelables variable is reused for the claims array. Its elements are resolved
        // with this class's loader rather than the Claims class's loader.
        parcelables = in.readParcelableArray(VisibilityMember.class.getClassLoader());
        if (parcelables != null) {
            this.claims = Arrays.copyOf(parcelables, parcelables.length, Claims[].class);
        }
        this.mbrSrvcsPrtyId = in.readString();
        this.emailAddress = in.readString();
        this.csrEmailAddress = in.readString();
        this.userID = in.readString();
        // The last read, pairing with the final writeParcelableArray; the same null check and
        // typed copy pattern is applied to VisibilityData.
        parcelables = in.readParcelableArray(VisibilityMember.class.getClassLoader());
        if (parcelables != null) {
            this.visibilityData = Arrays.copyOf(parcelables, parcelables.length, VisibilityData[].class);
        }

    }


    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<VisibilityMember> CREATOR = new Creator<VisibilityMember>() {
        @Override
        public VisibilityMember createFromParcel(Parcel source) {
            // Delegates all reading to the Parcel constructor, so the field order lives in just
            // one place on the read side.
            return new VisibilityMember(source);
        }

        @Override
        public VisibilityMember[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when Android unparcels an
            // array of these objects.
            return new VisibilityMember[size];
        }
    };

    /**
     * Assigns 32 fields in declaration order but leaves visibilityData null. Callers that need it
     * must call setVisibilityData afterward.
     */
    public VisibilityMember(int noOfMembers, String mbrShortNum, String mbrNum, String grpBlgUnitNum, String srcSysCd, boolean isRegistered, String birthDate, String sequenceDate, String prefix, String personIdNum, String mbrFirstName, String mbrLastName, boolean isRestricted, Coverage coverage, MailingAddress mailingAddress, String relationshipDesc, String svcExternalUserId, String mbrMiddleInitial, String genderDesc, MailingAddress address, boolean internalMember, String relationshipCd, String messageUnreadCount, String totalMessagesCount, Messages[] messages, String legacyId, ClaimsTotalAmount claimsTotalAmount, Claims[] claims, String mbrSrvcsPrtyId, String emailAddress, String csrEmailAddress, String userID) {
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
        this.messageUnreadCount = messageUnreadCount;
        this.totalMessagesCount = totalMessagesCount;
        this.messages = messages;
        this.legacyId = legacyId;
        this.claimsTotalAmount = claimsTotalAmount;
        this.claims = claims;
        this.mbrSrvcsPrtyId = mbrSrvcsPrtyId;
        this.emailAddress = emailAddress;
        this.csrEmailAddress = csrEmailAddress;
        this.userID = userID;
    }

    /**
     * Declared after every method that uses it; Java lets fields be referenced anywhere in the
     * class body, so its position has no effect on Gson, toString or parcelling.
     */
    private VisibilityData visibilityData[];
}
