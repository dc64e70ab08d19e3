/*
 * Carries one plan membership record of a profile as flat strings plus one string array, and moves
 * it between Android components through a Parcel. The CREATOR rebuilds an instance by handing the
 * parcel to the protected constructor, which reads the 22 values back in exactly the order
 * writeToParcel wrote them, so the two lists must stay aligned field for field. ProfilePlanMembers
 * holds these records as an array and parcels them through this same pair of methods. Getters and
 * setters give plain, unchecked access to each field, and toString prints all of them.
 */
package com.zalderen.bsca.cem.data.model.response.globalprofileresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ProfilePlanMember implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling. createFromParcel delegates to
     * the parcel constructor, and newArray only allocates an array of nulls for typed array reads.
     */
    public static final Creator<ProfilePlanMember> CREATOR = new Creator<ProfilePlanMember>() {
        @Override
        public ProfilePlanMember createFromParcel(Parcel source) {
            return new ProfilePlanMember(source);
        }

        @Override
        public ProfilePlanMember[] newArray(int size) {
            return new ProfilePlanMember[size];
        }
    };
    /**
     * Flag, date and count values are kept as raw strings exactly as received. Nothing here parses
     * or validates them, so any text, including null or an empty string, is stored as given.
     */
    private String planSequenceNumber;
    private String bscMemberIdentifier;
    private String bscSubscriberId;
    private String bscGroupNumber;
    private String bscMemeCk;
    private String externalUserId;
    private String isRecentCoverage;
    private String isActiveToday;
    private String isFutureActive;
    private String isRestricted;
    private String eligibilityEffectiveDate;
    private String eligibilityTerminationDate;
    private String productCategoryCode;
    private String productCategoryDescription;
    private String productIdentifier;
    private String memberLineOfBusinessCode;
    /**
     * The only non-string field. It is parcelled with writeStringArray and createStringArray at
     * the seventeenth position, between memberLineOfBusinessCode and consumerPlanName.
     */
    private String[] productLineOfBusinessCode;
    private String consumerPlanName;
    private String planDescription;
    private String messageUnreadCount;
    private String isEpRegistered;
    private String epMemberStatus;

    /**
     * Reads positionally: a Parcel carries no field names, so each readString takes whatever the
     * next written slot holds. Adding, removing or reordering a line here without the matching
     * change in writeToParcel shifts every later value. For example, dropping the bscMemeCk read
     * would load the written bscMemeCk value into externalUserId and move each later field one
     * slot. A null written by writeString reads back as null.
     */
    protected ProfilePlanMember(Parcel in) {
        planSequenceNumber = in.readString();
        bscMemberIdentifier = in.readString();
        bscSubscriberId = in.readString();
        bscGroupNumber = in.readString();
        bscMemeCk = in.readString();
        externalUserId = in.readString();
        isRecentCoverage = in.readString();
        isActiveToday = in.readString();
        isFutureActive = in.readString();
        isRestricted = in.readString();
        eligibilityEffectiveDate = in.readString();
        eligibilityTerminationDate = in.readString();
        productCategoryCode = in.readString();
        productCategoryDescription = in.readString();
        productIdentifier = in.readString();
        memberLineOfBusinessCode = in.readString();
        // createStringArray reads the length written by writeStringArray and then that many
        // strings. A null array was written as length -1 and comes back as null, while an empty
        // array comes back empty.
        productLineOfBusinessCode = in.createStringArray();
        consumerPlanName = in.readString();
        planDescription = in.readString();
        messageUnreadCount = in.readString();
        isEpRegistered = in.readString();
        epMemberStatus = in.readString();
    }


    /**
     * Strings are shown in single quotes, so a null field prints as 'null' and looks the same as
     * the literal text null. The array goes through Arrays.toString, which prints null for a null
     * array and [a, b] otherwise.
     */
    @Override
    public String toString() {
        return "ProfilePlanMember{" +
                "planSequenceNumber='" + planSequenceNumber + '\'' +
                ", bscMemberIdentifier='" + bscMemberIdentifier + '\'' +
                ", bscSubscriberId='" + bscSubscriberId + '\'' +
                ", bscGroupNumber='" + bscGroupNumber + '\'' +
                ", bscMemeCk='" + bscMemeCk + '\'' +
                ", externalUserId='" + externalUserId + '\'' +
                ", isRecentCoverage='" + isRecentCoverage + '\'' +
                ", isActiveToday='" + isActiveToday + '\'' +
                ", isFutureActive='" + isFutureActive + '\'' +
                ", isRestricted='" + isRestricted + '\'' +
                ", eligibilityEffectiveDate='" + eligibilityEffectiveDate + '\'' +
                ", eligibilityTerminationDate='" + eligibilityTerminationDate + '\'' +
                ", productCategoryCode='" + productCategoryCode + '\'' +
                ", productCategoryDescription='" + productCategoryDescription + '\'' +
                ", productIdentifier='" + productIdentifier + '\'' +
                ", memberLineOfBusinessCode='" + memberLineOfBusinessCode + '\'' +
                ", productLineOfBusinessCode=" + Arrays.toString(productLineOfBusinessCode) +
                ", consumerPlanName='" + consumerPlanName + '\'' +
                ", planDescription='" + planDescription + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", isEpRegistered='" + isEpRegistered + '\'' +
                ", epMemberStatus='" + epMemberStatus + '\'' +
                '}';
    }

    /**
     * Zero means the parcelled contents include no file descriptors, which holds because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the parcel constructor reads them. flags is unused because no
     * nested Parcelable is written. The string array goes through writeStringArray so that
     * createStringArray can rebuild it, including a null array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planSequenceNumber);
        dest.writeString(bscMemberIdentifier);
        dest.writeString(bscSubscriberId);
        dest.writeString(bscGroupNumber);
        dest.writeString(bscMemeCk);
        dest.writeString(externalUserId);
        dest.writeString(isRecentCoverage);
        dest.writeString(isActiveToday);
        dest.writeString(isFutureActive);
        dest.writeString(isRestricted);
        dest.writeString(eligibilityEffectiveDate);
        dest.writeString(eligibilityTerminationDate);
        dest.writeString(productCategoryCode);
        dest.writeString(productCategoryDescription);
        dest.writeString(productIdentifier);
        dest.writeString(memberLineOfBusinessCode);
        dest.writeStringArray(productLineOfBusinessCode);
        dest.writeString(consumerPlanName);
        dest.writeString(planDescription);
        dest.writeString(messageUnreadCount);
        dest.writeString(isEpRegistered);
        dest.writeString(epMemberStatus);
    }

    /**
     * None of the accessors below checks or converts its value, so null and empty strings pass
     * through unchanged.
     */
    public String getBscGroupNumber() {
        return bscGroupNumber;
    }

    public String getBscMemberIdentifier() {
        return bscMemberIdentifier;
    }

    public String getBscMemeCk() {
        return bscMemeCk;
    }

    public String getBscSubscriberId() {
        return bscSubscriberId;
    }

    public String getConsumerPlanName() {
        return consumerPlanName;
    }

    public String getEligibilityEffectiveDate() {
        return eligibilityEffectiveDate;
    }

    public String getEligibilityTerminationDate() {
        return eligibilityTerminationDate;
    }

    public String getEpMemberStatus() {
        return epMemberStatus;
    }

    public String getExternalUserId() {
        return externalUserId;
    }


    public String getIsActiveToday() {
        return isActiveToday;
    }

    public String getIsEpRegistered() {
        return isEpRegistered;
    }

    public String getIsFutureActive() {
        return isFutureActive;
    }

    public String getIsRecentCoverage() {
        return isRecentCoverage;
    }

    public String getIsRestricted() {
        return isRestricted;
    }

    public String getMemberLineOfBusinessCode() {
        return memberLineOfBusinessCode;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getPlanSequenceNumber() {
        return planSequenceNumber;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getProductCategoryDescription() {
        return productCategoryDescription;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this object and any later parcel of it.
     */
    public String[] getProductLineOfBusinessCode() {
        return productLineOfBusinessCode;
    }

    public void setBscGroupNumber(String bscGroupNumber) {
        this.bscGroupNumber = bscGroupNumber;
    }

    public void setBscMemberIdentifier(String bscMemberIdentifier) {
        this.bscMemberIdentifier = bscMemberIdentifier;
    }

    public void setBscMemeCk(String bscMemeCk) {
        this.bscMemeCk = bscMemeCk;
    }

    public void setBscSubscriberId(String bscSubscriberId) {
        this.bscSubscriberId = bscSubscriberId;
    }

    public void setConsumerPlanName(String consumerPlanName) {
        this.consumerPlanName = consumerPlanName;
    }

    public void setEligibilityEffectiveDate(String eligibilityEffectiveDate) {
        this.eligibilityEffectiveDate = eligibilityEffectiveDate;
    }

    public void setEligibilityTerminationDate(String eligibilityTerminationDate) {
        this.eligibilityTerminationDate = eligibilityTerminationDate;
    }

    public void setEpMemberStatus(String epMemberStatus) {
        this.epMemberStatus = epMemberStatus;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }


    public void setIsActiveToday(String isActiveToday) {
        this.isActiveToday = isActiveToday;
    }

    public void setIsEpRegistered(String isEpRegistered) {
        this.isEpRegistered = isEpRegistered;
    }

    public void setIsFutureActive(String isFutureActive) {
        this.isFutureActive = isFutureActive;
    }

    public void setIsRecentCoverage(String isRecentCoverage) {
        this.isRecentCoverage = isRecentCoverage;
    }

    public void setIsRestricted(String isRestricted) {
        this.isRestricted = isRestricted;
    }

    public void setMemberLineOfBusinessCode(String memberLineOfBusinessCode) {
        this.memberLineOfBusinessCode = memberLineOfBusinessCode;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanSequenceNumber(String planSequenceNumber) {
        this.planSequenceNumber = planSequenceNumber;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setProductCategoryDescription(String productCategoryDescription) {
        this.productCategoryDescription = productCategoryDescription;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setProductLineOfBusinessCode(String[] productLineOfBusinessCode) {
        this.productLineOfBusinessCode = productLineOfBusinessCode;
    }
}
