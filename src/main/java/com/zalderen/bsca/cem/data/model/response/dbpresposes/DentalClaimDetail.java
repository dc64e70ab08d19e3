/*
 * Holds one dental claim as parsed from JSON by Gson, and lets it pass between Android components
 * as a Parcelable. Gson fills the private fields straight from the matching JSON keys. The getters
 * and setters then read or replace those fields one at a time, with no checks or conversion.
 * Nested values such as the service date, codes, payment, member, provider and service lines are
 * other Parcelable types. For that reason writeToParcel and the Parcel constructor must visit
 * every field in the same order for a round trip to restore the object. Amounts, flags and most
 * dates stay as the raw strings received, so any parsing or arithmetic is left to callers.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The only constructor is the protected one that takes a Parcel, so code outside this package and
 * its subclasses cannot build an instance from plain arguments. A filled instance comes from
 * deserialization or from CREATOR, and the setters change it afterwards.
 */
public class DentalClaimDetail implements Parcelable {

    /**
     * String fields without an annotation carry no explicit key. Gson binds each one to the JSON
     * key spelled exactly like the field, unless the Gson instance in use sets a naming policy.
     */
    private String claimId;
    private String dateReceived;
    private String dateProcessed;

    /**
     * The key named here matches the field name. Unlike dateReceived and dateProcessed, this value
     * is an EffectiveDate object rather than a string, so it is parcelled as a nested Parcelable.
     */
    @SerializedName("dateOfService")
    private EffectiveDate dateOfService;

    /**
     * The two adjustment references are kept as opaque strings, and nothing in this class links
     * them to other claims.
     */
    private String claimAdjustedFrom;
    private String claimAdjustedTo;
    private String claimDocumentId;
    private String claimInputDate;

    /**
     * The JSON key claimPayment is bound to a field with a different name. Renaming the field is
     * harmless, but changing the annotation changes which JSON key is read.
     */
    @SerializedName("claimPayment")
    private DentalClaimPayment dentalClaimPayment;

    /**
     * Holds the service lines in the order the JSON array lists them. It stays null when the key
     * is missing from the response, and it is parcelled with writeTypedArray rather than
     * writeParcelable.
     */
    @SerializedName("serviceLine")
    private DentalClaimServiceLine[] serviceLine;

    private String claimPaidDate;
    private String claimLastActionDate;

    /**
     * This and the other Code fields below are parcelled with writeParcelable, so a code left null
     * by the JSON survives a round trip as null instead of failing.
     */
    @SerializedName("claimStatus")
    private Code claimStatus;

    private String claimStatusDetailDescription;

    @SerializedName("pendedClaimStatusReason")
    private Code pendedClaimStatusReason;

    private String claimPrePriceIndicator;
    /**
     * Totals are kept as text, so a value such as "12.50" is neither parsed nor rounded here. An
     * empty or missing amount stays an empty string or null, and any caller doing arithmetic must
     * handle both.
     */
    private String totalCharge;
    private String totalAmountPayable;
    private String claimlevelDeductibleAmount;
    private String totalPatientResponsibility;

    @SerializedName("claimEobExplanation")
    private Code claimEobExplanation;

    private String claimEobExplanationCodeLongDescription;
    /**
     * The claim-level amounts follow the same rule as the totals above: they are raw strings
     * passed through unchanged by every method in this class.
     */
    private String cobAmount;
    private String claimlevelCopayAmount;
    private String claimlevelDisallowAmount;
    private String claimlevelRiskWithholdAmount;
    /**
     * Flags and indicators are raw strings too, and this class gives no meaning to any particular
     * value.
     */
    private String claimDdsReviewFlag;
    private String claimNetworkIndicator;
    private String claimInterestAmount;

    /**
     * Member details arrive as one nested object under memberInfo and are parcelled as a single
     * Parcelable, along with whatever fields that class writes.
     */
    @SerializedName("memberInfo")
    private DentalClaimMemberInfo memberInfo;

    @SerializedName("classId")
    private Code classId;

    private String classPlanCategory;

    @SerializedName("planId")
    private Code planId;

    @SerializedName("productId")
    private Code productId;

    /**
     * Group names and identifiers are plain strings, copied as received.
     */
    private String facetsInternalGroupIdentifier;
    private String groupName;
    private String parentGroupIdentifier;
    private String parentGroupName;
    private String providerIdForClaim;

    /**
     * Provider details are a nested Parcelable, like memberInfo. providerIdForClaim above is a
     * separate plain string, and this class does not check that the two agree.
     */
    @SerializedName("providerInfo")
    private DentalClaimProviderInfo providerInfo;

    @SerializedName("agreementSource")
    private Code agreementSource;

    /**
     * Builds a debug string that names every field in declaration order, so it grows with each
     * field added.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nested objects print through their own
        // toString. Arrays.toString lists the service lines element by element, and prints "null"
        // when the array is null, so this method does not throw on missing values.
        return "DentalClaimDetail{" +
                "claimId='" + claimId + '\'' +
                ", dateReceived='" + dateReceived + '\'' +
                ", dateProcessed='" + dateProcessed + '\'' +
                ", dateOfService=" + dateOfService +
                ", claimAdjustedFrom='" + claimAdjustedFrom + '\'' +
                ", claimAdjustedTo='" + claimAdjustedTo + '\'' +
                ", claimDocumentId='" + claimDocumentId + '\'' +
                ", claimInputDate='" + claimInputDate + '\'' +
                ", dentalClaimPayment=" + dentalClaimPayment +
                ", serviceLine=" + Arrays.toString(serviceLine) +
                ", claimPaidDate='" + claimPaidDate + '\'' +
                ", claimLastActionDate='" + claimLastActionDate + '\'' +
                ", claimStatus=" + claimStatus +
                ", claimStatusDetailDescription='" + claimStatusDetailDescription + '\'' +
                ", pendedClaimStatusReason=" + pendedClaimStatusReason +
                ", claimPrePriceIndicator='" + claimPrePriceIndicator + '\'' +
                ", totalCharge='" + totalCharge + '\'' +
                ", totalAmountPayable='" + totalAmountPayable + '\'' +
                ", claimlevelDeductibleAmount='" + claimlevelDeductibleAmount + '\'' +
                ", totalPatientResponsibility='" + totalPatientResponsibility + '\'' +
                ", claimEobExplanation=" + claimEobExplanation +
                ", claimEobExplanationCodeLongDescription='" + claimEobExplanationCodeLongDescription + '\'' +
                ", cobAmount='" + cobAmount + '\'' +
                ", claimlevelCopayAmount='" + claimlevelCopayAmount + '\'' +
                ", claimlevelDisallowAmount='" + claimlevelDisallowAmount + '\'' +
                ", claimlevelRiskWithholdAmount='" + claimlevelRiskWithholdAmount + '\'' +
                ", claimDdsReviewFlag='" + claimDdsReviewFlag + '\'' +
                ", claimNetworkIndicator='" + claimNetworkIndicator + '\'' +
                ", claimInterestAmount='" + claimInterestAmount + '\'' +
                ", memberInfo=" + memberInfo +
                ", classId=" + classId +
                ", classPlanCategory='" + classPlanCategory + '\'' +
                ", planId=" + planId +
                ", productId=" + productId +
                ", facetsInternalGroupIdentifier='" + facetsInternalGroupIdentifier + '\'' +
                ", groupName='" + groupName + '\'' +
                ", parentGroupIdentifier='" + parentGroupIdentifier + '\'' +
                ", parentGroupName='" + parentGroupName + '\'' +
                ", providerIdForClaim='" + providerIdForClaim + '\'' +
                ", providerInfo=" + providerInfo +
                ", agreementSource=" + agreementSource +
                '}';
    }

    /**
     * Returns 0 because none of the written contents is a file descriptor needing special
     * handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, and the Parcel constructor reads them back in that
     * exact order with matching types. Adding, removing or reordering a field here needs the same
     * change there, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.claimId);
        dest.writeString(this.dateReceived);
        dest.writeString(this.dateProcessed);
        // writeParcelable stores the object's class name before its contents, or a null marker,
        // and readParcelable uses that to pick the matching CREATOR. The flags received are
        // forwarded to each nested write.
        dest.writeParcelable(this.dateOfService, flags);
        dest.writeString(this.claimAdjustedFrom);
        dest.writeString(this.claimAdjustedTo);
        dest.writeString(this.claimDocumentId);
        dest.writeString(this.claimInputDate);
        dest.writeParcelable(this.dentalClaimPayment, flags);
        // writeTypedArray writes the length and then each element without class names. Two lines
        // write 2 followed by both lines, an empty array writes 0, and a null array writes -1.
        dest.writeTypedArray(this.serviceLine, flags);
        dest.writeString(this.claimPaidDate);
        dest.writeString(this.claimLastActionDate);
        dest.writeParcelable(this.claimStatus, flags);
        dest.writeString(this.claimStatusDetailDescription);
        dest.writeParcelable(this.pendedClaimStatusReason, flags);
        dest.writeString(this.claimPrePriceIndicator);
        dest.writeString(this.totalCharge);
        dest.writeString(this.totalAmountPayable);
        dest.writeString(this.claimlevelDeductibleAmount);
        dest.writeString(this.totalPatientResponsibility);
        dest.writeParcelable(this.claimEobExplanation, flags);
        dest.writeString(this.claimEobExplanationCodeLongDescription);
        dest.writeString(this.cobAmount);
        dest.writeString(this.claimlevelCopayAmount);
        dest.writeString(this.claimlevelDisallowAmount);
        dest.writeString(this.claimlevelRiskWithholdAmount);
        dest.writeString(this.claimDdsReviewFlag);
        dest.writeString(this.claimNetworkIndicator);
        dest.writeString(this.claimInterestAmount);
        dest.writeParcelable(this.memberInfo, flags);
        dest.writeParcelable(this.classId, flags);
        dest.writeString(this.classPlanCategory);
        dest.writeParcelable(this.planId, flags);
        dest.writeParcelable(this.productId, flags);
        dest.writeString(this.facetsInternalGroupIdentifier);
        dest.writeString(this.groupName);
        dest.writeString(this.parentGroupIdentifier);
        dest.writeString(this.parentGroupName);
        dest.writeString(this.providerIdForClaim);
        dest.writeParcelable(this.providerInfo, flags);
        dest.writeParcelable(this.agreementSource, flags);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, and is reached through
     * CREATOR. Each nested value comes back as a fresh object built by its own creator.
     */
    protected DentalClaimDetail(Parcel in) {
        this.claimId = in.readString();
        this.dateReceived = in.readString();
        this.dateProcessed = in.readString();
        // The class loader passed in lets the Parcel resolve the class name that writeParcelable
        // stored. A null marker written for a missing value reads back as null here.
        this.dateOfService = in.readParcelable(EffectiveDate.class.getClassLoader());
        this.claimAdjustedFrom = in.readString();
        this.claimAdjustedTo = in.readString();
        this.claimDocumentId = in.readString();
        this.claimInputDate = in.readString();
        this.dentalClaimPayment = in.readParcelable(DentalClaimPayment.class.getClassLoader());
        // createTypedArray needs the element CREATOR because writeTypedArray stored no class
        // names. A length of -1 gives back null, and 0 gives back an empty array, matching what
        // was written.
        this.serviceLine = in.createTypedArray(DentalClaimServiceLine.CREATOR);
        this.claimPaidDate = in.readString();
        this.claimLastActionDate = in.readString();
        this.claimStatus = in.readParcelable(Code.class.getClassLoader());
        this.claimStatusDetailDescription = in.readString();
        this.pendedClaimStatusReason = in.readParcelable(Code.class.getClassLoader());
        this.claimPrePriceIndicator = in.readString();
        this.totalCharge = in.readString();
        this.totalAmountPayable = in.readString();
        this.claimlevelDeductibleAmount = in.readString();
        this.totalPatientResponsibility = in.readString();
        this.claimEobExplanation = in.readParcelable(Code.class.getClassLoader());
        this.claimEobExplanationCodeLongDescription = in.readString();
        this.cobAmount = in.readString();
        this.claimlevelCopayAmount = in.readString();
        this.claimlevelDisallowAmount = in.readString();
        this.claimlevelRiskWithholdAmount = in.readString();
        this.claimDdsReviewFlag = in.readString();
        this.claimNetworkIndicator = in.readString();
        this.claimInterestAmount = in.readString();
        this.memberInfo = in.readParcelable(DentalClaimMemberInfo.class.getClassLoader());
        this.classId = in.readParcelable(Code.class.getClassLoader());
        this.classPlanCategory = in.readString();
        this.planId = in.readParcelable(Code.class.getClassLoader());
        this.productId = in.readParcelable(Code.class.getClassLoader());
        this.facetsInternalGroupIdentifier = in.readString();
        this.groupName = in.readString();
        this.parentGroupIdentifier = in.readString();
        this.parentGroupName = in.readString();
        this.providerIdForClaim = in.readString();
        this.providerInfo = in.readParcelable(DentalClaimProviderInfo.class.getClassLoader());
        this.agreementSource = in.readParcelable(Code.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when it rebuilds instances. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Parcelable.Creator<DentalClaimDetail> CREATOR = new Parcelable.Creator<DentalClaimDetail>() {
        @Override
        public DentalClaimDetail createFromParcel(Parcel source) {
            return new DentalClaimDetail(source);
        }

        @Override
        public DentalClaimDetail[] newArray(int size) {
            return new DentalClaimDetail[size];
        }
    };

    /**
     * Returns the same shared CREATOR object on every call.
     */
    public static Parcelable.Creator<DentalClaimDetail> getCREATOR() {
        return CREATOR;
    }

    /**
     * Each getter below returns the stored reference as it is, with no copy or default, so a field
     * missing from the JSON reads as null.
     */
    public Code getAgreementSource() {
        return agreementSource;
    }

    public String getClaimAdjustedFrom() {
        return claimAdjustedFrom;
    }

    public String getClaimAdjustedTo() {
        return claimAdjustedTo;
    }

    public String getClaimDdsReviewFlag() {
        return claimDdsReviewFlag;
    }

    public String getClaimDocumentId() {
        return claimDocumentId;
    }

    public Code getClaimEobExplanation() {
        return claimEobExplanation;
    }

    public String getClaimEobExplanationCodeLongDescription() {
        return claimEobExplanationCodeLongDescription;
    }

    public String getClaimId() {
        return claimId;
    }

    public String getClaimInputDate() {
        return claimInputDate;
    }

    public String getClaimInterestAmount() {
        return claimInterestAmount;
    }

    public String getClaimLastActionDate() {
        return claimLastActionDate;
    }

    public String getClaimNetworkIndicator() {
        return claimNetworkIndicator;
    }

    public String getClaimPaidDate() {
        return claimPaidDate;
    }

    public String getClaimPrePriceIndicator() {
        return claimPrePriceIndicator;
    }

    public Code getClaimStatus() {
        return claimStatus;
    }

    public String getClaimStatusDetailDescription() {
        return claimStatusDetailDescription;
    }

    public String getClaimlevelCopayAmount() {
        return claimlevelCopayAmount;
    }

    public String getClaimlevelDeductibleAmount() {
        return claimlevelDeductibleAmount;
    }

    public String getClaimlevelDisallowAmount() {
        return claimlevelDisallowAmount;
    }

    public String getClaimlevelRiskWithholdAmount() {
        return claimlevelRiskWithholdAmount;
    }

    public Code getClassId() {
        return classId;
    }

    public String getClassPlanCategory() {
        return classPlanCategory;
    }

    public String getCobAmount() {
        return cobAmount;
    }

    public EffectiveDate getDateOfService() {
        return dateOfService;
    }

    public String getDateProcessed() {
        return dateProcessed;
    }

    public String getDateReceived() {
        return dateReceived;
    }

    public DentalClaimPayment getDentalClaimPayment() {
        return dentalClaimPayment;
    }

    public String getFacetsInternalGroupIdentifier() {
        return facetsInternalGroupIdentifier;
    }

    public String getGroupName() {
        return groupName;
    }

    public DentalClaimMemberInfo getMemberInfo() {
        return memberInfo;
    }

    public String getParentGroupIdentifier() {
        return parentGroupIdentifier;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public Code getPendedClaimStatusReason() {
        return pendedClaimStatusReason;
    }

    public Code getPlanId() {
        return planId;
    }

    public Code getProductId() {
        return productId;
    }

    public String getProviderIdForClaim() {
        return providerIdForClaim;
    }

    public DentalClaimProviderInfo getProviderInfo() {
        return providerInfo;
    }

    /**
     * Returns the array itself rather than a copy, so writing into its slots changes this claim's
     * service lines.
     */
    public DentalClaimServiceLine[] getServiceLine() {
        return serviceLine;
    }

    public String getTotalAmountPayable() {
        return totalAmountPayable;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public String getTotalPatientResponsibility() {
        return totalPatientResponsibility;
    }

    /**
     * Each setter below replaces one field without validation. Null is accepted and later parcels
     * as a null marker.
     */
    public void setAgreementSource(Code agreementSource) {
        this.agreementSource = agreementSource;
    }

    public void setClaimAdjustedFrom(String claimAdjustedFrom) {
        this.claimAdjustedFrom = claimAdjustedFrom;
    }

    public void setClaimAdjustedTo(String claimAdjustedTo) {
        this.claimAdjustedTo = claimAdjustedTo;
    }

    public void setClaimDdsReviewFlag(String claimDdsReviewFlag) {
        this.claimDdsReviewFlag = claimDdsReviewFlag;
    }

    public void setClaimDocumentId(String claimDocumentId) {
        this.claimDocumentId = claimDocumentId;
    }

    public void setClaimEobExplanation(Code claimEobExplanation) {
        this.claimEobExplanation = claimEobExplanation;
    }

    public void setClaimEobExplanationCodeLongDescription(String claimEobExplanationCodeLongDescription) {
        this.claimEobExplanationCodeLongDescription = claimEobExplanationCodeLongDescription;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public void setClaimInputDate(String claimInputDate) {
        this.claimInputDate = claimInputDate;
    }

    public void setClaimInterestAmount(String claimInterestAmount) {
        this.claimInterestAmount = claimInterestAmount;
    }

    public void setClaimLastActionDate(String claimLastActionDate) {
        this.claimLastActionDate = claimLastActionDate;
    }

    public void setClaimNetworkIndicator(String claimNetworkIndicator) {
        this.claimNetworkIndicator = claimNetworkIndicator;
    }

    public void setClaimPaidDate(String claimPaidDate) {
        this.claimPaidDate = claimPaidDate;
    }

    public void setClaimPrePriceIndicator(String claimPrePriceIndicator) {
        this.claimPrePriceIndicator = claimPrePriceIndicator;
    }

    public void setClaimStatus(Code claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimStatusDetailDescription(String claimStatusDetailDescription) {
        this.claimStatusDetailDescription = claimStatusDetailDescription;
    }

    public void setClaimlevelCopayAmount(String claimlevelCopayAmount) {
        this.claimlevelCopayAmount = claimlevelCopayAmount;
    }

    public void setClaimlevelDeductibleAmount(String claimlevelDeductibleAmount) {
        this.claimlevelDeductibleAmount = claimlevelDeductibleAmount;
    }

    public void setClaimlevelDisallowAmount(String claimlevelDisallowAmount) {
        this.claimlevelDisallowAmount = claimlevelDisallowAmount;
    }

    public void setClaimlevelRiskWithholdAmount(String claimlevelRiskWithholdAmount) {
        this.claimlevelRiskWithholdAmount = claimlevelRiskWithholdAmount;
    }

    public void setClassId(Code classId) {
        this.classId = classId;
    }

    public void setClassPlanCategory(String classPlanCategory) {
        this.classPlanCategory = classPlanCategory;
    }

    public void setCobAmount(String cobAmount) {
        this.cobAmount = cobAmount;
    }

    public void setDateOfService(EffectiveDate dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setDateProcessed(String dateProcessed) {
        this.dateProcessed = dateProcessed;
    }

    public void setDateReceived(String dateReceived) {
        this.dateReceived = dateReceived;
    }

    public void setDentalClaimPayment(DentalClaimPayment dentalClaimPayment) {
        this.dentalClaimPayment = dentalClaimPayment;
    }

    public void setFacetsInternalGroupIdentifier(String facetsInternalGroupIdentifier) {
        this.facetsInternalGroupIdentifier = facetsInternalGroupIdentifier;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberInfo(DentalClaimMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setParentGroupIdentifier(String parentGroupIdentifier) {
        this.parentGroupIdentifier = parentGroupIdentifier;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public void setPendedClaimStatusReason(Code pendedClaimStatusReason) {
        this.pendedClaimStatusReason = pendedClaimStatusReason;
    }

    public void setPlanId(Code planId) {
        this.planId = planId;
    }

    public void setProductId(Code productId) {
        this.productId = productId;
    }

    public void setProviderIdForClaim(String providerIdForClaim) {
        this.providerIdForClaim = providerIdForClaim;
    }

    public void setProviderInfo(DentalClaimProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    /**
     * Keeps the caller's array reference, so any later change the caller makes to that array also
     * shows up in this claim.
     */
    public void setServiceLine(DentalClaimServiceLine[] serviceLine) {
        this.serviceLine = serviceLine;
    }

    public void setTotalAmountPayable(String totalAmountPayable) {
        this.totalAmountPayable = totalAmountPayable;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public void setTotalPatientResponsibility(String totalPatientResponsibility) {
        this.totalPatientResponsibility = totalPatientResponsibility;
    }
}
