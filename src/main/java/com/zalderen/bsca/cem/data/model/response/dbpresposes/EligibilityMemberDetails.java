/*
 * Holds one member's eligibility record as Gson parses it from a JSON response, and carries it
 * between Android components as a Parcelable. Gson fills each field from the JSON key of the same
 * name, except the pcp key, which the annotation routes into dentalPcp. The nested profile,
 * relation, PCP and eligibility entries are Parcelable types of their own, so they are parceled
 * with their own CREATORs. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, because a Parcel stores only values and no field names. Getters and
 * setters pass values straight through with no checks, so any field may be null.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * No field is validated or defaulted, so a value missing from the JSON or the Parcel stays null.
 */
public class EligibilityMemberDetails implements Parcelable {
    private String memberContrivedKey;
    private String groupId;
    private String groupName;
    private String parentGroupIdentifier;
    private String parentGroupName;
    private String subscriberContrivedKey;
    private String groupContrivedKey;
    private String clientSystemId;
    private String lineOfBusinessId;
    private String alternateLineOfBusinessId;
    private String idCardEligibleIndicator;
    private String memberSuffix;
    /**
     * The annotation names the same key as the field, so the field can be renamed in Java without
     * breaking the JSON mapping.
     */
    @SerializedName("memberProfile")
    private EligibilityMemberProfile memberProfile;
    private String originalEligibilityEffectiveDate;
    private String memberSsn;
    /**
     * Maps the memberRelation JSON object into a Code, which is parceled as a nested Parcelable
     * rather than as a string.
     */
    @SerializedName("memberRelation")
    private Code memberRelation;
    private String memberResponsiblePartyType;
    private String memberEmail;
    private String memberIdCardLevel;
    private String phiFlag;
    private String ehbIndicator;
    private String eligibilityPaidThroughDate;
    private String consumerMaxMultiplier;
    private String sourceCode;
    private String sourceId;
    /**
     * Stays null when the JSON has no eligibility key or the Parcel held a null array, so readers
     * must check for null before iterating.
     */
    @SerializedName("eligibility")
    private Eligibility[] eligibility;
    /**
     * The JSON key is pcp, not the field name, so this annotation alone binds the value; without
     * it Gson would leave dentalPcp null.
     */
    @SerializedName("pcp")
    private DentalPcp dentalPcp;

    /**
     * Builds a debug string from every field except dentalPcp: strings are quoted, nested objects
     * use their own toString, and Arrays.toString prints the array's elements, or null when the
     * array is null.
     */
    @NonNull
    @Override
    public String toString() {
        return "EligibilityMemberDetails{" +
                "memberContrivedKey='" + memberContrivedKey + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", parentGroupIdentifier='" + parentGroupIdentifier + '\'' +
                ", parentGroupName='" + parentGroupName + '\'' +
                ", subscriberContrivedKey='" + subscriberContrivedKey + '\'' +
                ", groupContrivedKey='" + groupContrivedKey + '\'' +
                ", clientSystemId='" + clientSystemId + '\'' +
                ", lineOfBusinessId='" + lineOfBusinessId + '\'' +
                ", alternateLineOfBusinessId='" + alternateLineOfBusinessId + '\'' +
                ", idCardEligibleIndicator='" + idCardEligibleIndicator + '\'' +
                ", memberSuffix='" + memberSuffix + '\'' +
                ", memberProfile=" + memberProfile +
                ", originalEligibilityEffectiveDate='" + originalEligibilityEffectiveDate + '\'' +
                ", memberSsn='" + memberSsn + '\'' +
                ", memberRelation=" + memberRelation +
                ", memberResponsiblePartyType='" + memberResponsiblePartyType + '\'' +
                ", memberEmail='" + memberEmail + '\'' +
                ", memberIdCardLevel='" + memberIdCardLevel + '\'' +
                ", phiFlag='" + phiFlag + '\'' +
                ", ehbIndicator='" + ehbIndicator + '\'' +
                ", eligibilityPaidThroughDate='" + eligibilityPaidThroughDate + '\'' +
                ", consumerMaxMultiplier='" + consumerMaxMultiplier + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", eligibility=" + Arrays.toString(eligibility) +
                '}';
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a field here without the same change there shifts every later
     * read onto the wrong value.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.memberContrivedKey);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.parentGroupIdentifier);
        dest.writeString(this.parentGroupName);
        dest.writeString(this.subscriberContrivedKey);
        dest.writeString(this.groupContrivedKey);
        dest.writeString(this.clientSystemId);
        dest.writeString(this.lineOfBusinessId);
        dest.writeString(this.alternateLineOfBusinessId);
        dest.writeString(this.idCardEligibleIndicator);
        dest.writeString(this.memberSuffix);
        // writeParcelable stores the concrete class name before the contents and accepts null,
        // which is why the reader passes a class loader and may receive null.
        dest.writeParcelable(this.memberProfile, flags);
        dest.writeString(this.originalEligibilityEffectiveDate);
        dest.writeString(this.memberSsn);
        dest.writeParcelable(this.memberRelation, flags);
        dest.writeString(this.memberResponsiblePartyType);
        dest.writeString(this.memberEmail);
        dest.writeString(this.memberIdCardLevel);
        dest.writeString(this.phiFlag);
        dest.writeString(this.ehbIndicator);
        dest.writeString(this.eligibilityPaidThroughDate);
        dest.writeString(this.consumerMaxMultiplier);
        dest.writeString(this.sourceCode);
        dest.writeString(this.sourceId);
        // writeParcelableArray writes a length, or a null marker, and then each element with its
        // class name; the reader gets these back as a plain Parcelable array.
        dest.writeParcelableArray(this.eligibility, flags);
        // dentalPcp is written last, so the constructor must read it last.
        dest.writeParcelable(this.dentalPcp, flags);
    }

    /**
     * No-argument constructor for Gson and for callers that fill the object through setters; every
     * field starts as null.
     */
    public EligibilityMemberDetails() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, consuming values in the same
     * order.
     */
    public EligibilityMemberDetails(@NonNull Parcel in) {
        this.memberContrivedKey = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.parentGroupIdentifier = in.readString();
        this.parentGroupName = in.readString();
        this.subscriberContrivedKey = in.readString();
        this.groupContrivedKey = in.readString();
        this.clientSystemId = in.readString();
        this.lineOfBusinessId = in.readString();
        this.alternateLineOfBusinessId = in.readString();
        this.idCardEligibleIndicator = in.readString();
        this.memberSuffix = in.readString();
        // The expected type's class loader lets Android resolve the class name stored in the
        // Parcel and call that class's CREATOR.
        this.memberProfile = in.readParcelable(EligibilityMemberProfile.class.getClassLoader());
        this.originalEligibilityEffectiveDate = in.readString();
        this.memberSsn = in.readString();
        this.memberRelation = in.readParcelable(Code.class.getClassLoader());
        this.memberResponsiblePartyType = in.readString();
        this.memberEmail = in.readString();
        this.memberIdCardLevel = in.readString();
        this.phiFlag = in.readString();
        this.ehbIndicator = in.readString();
        this.eligibilityPaidThroughDate = in.readString();
        this.consumerMaxMultiplier = in.readString();
        this.sourceCode = in.readString();
        this.sourceId = in.readString();
        // readParcelableArray returns a Parcelable[], which cannot be cast to Eligibility[], so
        // the elements are copied into a new array of the right type; a Parcel holding two entries
        // yields an Eligibility[2].
        Parcelable[] tempEligibility = in.readParcelableArray(Eligibility.class.getClassLoader());
        // A null array written by writeToParcel comes back as null, and the field then stays null
        // rather than becoming an empty array.
        if (tempEligibility != null) {
            this.eligibility = Arrays.copyOf(tempEligibility, tempEligibility.length, Eligibility[].class);
        }
        this.dentalPcp = in.readParcelable(DentalPcp.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unparceling; createFromParcel delegates
     * to the Parcel constructor, and newArray returns a typed array of the given size whose slots
     * are all null.
     */
    public static final Creator<EligibilityMemberDetails> CREATOR =
            new Creator<EligibilityMemberDetails>() {
                @Override
                public EligibilityMemberDetails createFromParcel(@NonNull Parcel source) {
                    return new EligibilityMemberDetails(source);
                }

                @Override
                public EligibilityMemberDetails[] newArray(int size) {
                    return new EligibilityMemberDetails[size];
                }
            };

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getParentGroupIdentifier() {
        return parentGroupIdentifier;
    }

    public void setParentGroupIdentifier(String parentGroupIdentifier) {
        this.parentGroupIdentifier = parentGroupIdentifier;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getSubscriberContrivedKey() {
        return subscriberContrivedKey;
    }

    public void setSubscriberContrivedKey(String subscriberContrivedKey) {
        this.subscriberContrivedKey = subscriberContrivedKey;
    }

    public String getGroupContrivedKey() {
        return groupContrivedKey;
    }

    public void setGroupContrivedKey(String groupContrivedKey) {
        this.groupContrivedKey = groupContrivedKey;
    }

    public String getClientSystemId() {
        return clientSystemId;
    }

    public void setClientSystemId(String clientSystemId) {
        this.clientSystemId = clientSystemId;
    }

    public String getLineOfBusinessId() {
        return lineOfBusinessId;
    }

    public void setLineOfBusinessId(String lineOfBusinessId) {
        this.lineOfBusinessId = lineOfBusinessId;
    }

    public String getAlternateLineOfBusinessId() {
        return alternateLineOfBusinessId;
    }

    public void setAlternateLineOfBusinessId(String alternateLineOfBusinessId) {
        this.alternateLineOfBusinessId = alternateLineOfBusinessId;
    }

    public String getIdCardEligibleIndicator() {
        return idCardEligibleIndicator;
    }

    public void setIdCardEligibleIndicator(String idCardEligibleIndicator) {
        this.idCardEligibleIndicator = idCardEligibleIndicator;
    }

    public String getMemberSuffix() {
        return memberSuffix;
    }

    public void setMemberSuffix(String memberSuffix) {
        this.memberSuffix = memberSuffix;
    }

    public EligibilityMemberProfile getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(EligibilityMemberProfile memberProfile) {
        this.memberProfile = memberProfile;
    }

    public String getOriginalEligibilityEffectiveDate() {
        return originalEligibilityEffectiveDate;
    }

    public void setOriginalEligibilityEffectiveDate(String originalEligibilityEffectiveDate) {
        this.originalEligibilityEffectiveDate = originalEligibilityEffectiveDate;
    }

    public String getMemberSsn() {
        return memberSsn;
    }

    public void setMemberSsn(String memberSsn) {
        this.memberSsn = memberSsn;
    }

    public Code getMemberRelation() {
        return memberRelation;
    }

    public void setMemberRelation(Code memberRelation) {
        this.memberRelation = memberRelation;
    }

    public String getMemberResponsiblePartyType() {
        return memberResponsiblePartyType;
    }

    public void setMemberResponsiblePartyType(String memberResponsiblePartyType) {
        this.memberResponsiblePartyType = memberResponsiblePartyType;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberIdCardLevel() {
        return memberIdCardLevel;
    }

    public void setMemberIdCardLevel(String memberIdCardLevel) {
        this.memberIdCardLevel = memberIdCardLevel;
    }

    public String getPhiFlag() {
        return phiFlag;
    }

    public void setPhiFlag(String phiFlag) {
        this.phiFlag = phiFlag;
    }

    public String getEhbIndicator() {
        return ehbIndicator;
    }

    public void setEhbIndicator(String ehbIndicator) {
        this.ehbIndicator = ehbIndicator;
    }

    public String getEligibilityPaidThroughDate() {
        return eligibilityPaidThroughDate;
    }

    public void setEligibilityPaidThroughDate(String eligibilityPaidThroughDate) {
        this.eligibilityPaidThroughDate = eligibilityPaidThroughDate;
    }

    public String getConsumerMaxMultiplier() {
        return consumerMaxMultiplier;
    }

    public void setConsumerMaxMultiplier(String consumerMaxMultiplier) {
        this.consumerMaxMultiplier = consumerMaxMultiplier;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Returns the field's own array, so writes to its elements change this object.
     */
    public Eligibility[] getEligibility() {
        return eligibility;
    }

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setEligibility(Eligibility[] eligibility) {
        this.eligibility = eligibility;
    }

    public DentalPcp getDentalPcp() {
        return dentalPcp;
    }

    public void setDentalPcp(DentalPcp dentalPcp) {
        this.dentalPcp = dentalPcp;
    }
}
