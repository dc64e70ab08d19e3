/*
 * Models one dental claim as received: amounts and dates stay strings, status, product and pended
 * reason are Code pairs, and member, provider and service date are nested objects. Through
 * ClaimsDetailsIF it maps generic claim fields onto its own, with billed from total charge, plan
 * paid from total payable, check date from accepted date, claim number from claim id, owed from
 * patient responsibility and deductible from the claim-level amount. Name and status getters
 * derive display text from nested objects with null checks. Parcel writing and reading cover all
 * twenty-three fields in one order, so both must change together.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.annotations.SerializedName;

/**
 * Dental specific implementation of claims data. This class implements
 * {@link ClaimsDetailsIF} where common claims related info is
 * integrated for displaying on UI.
 */

public class DentalClaim implements Parcelable, ClaimsDetailsIF {

    private String claimId;
    private String claimType;
    /**
     * getServiceDate reads only the start date of this object.
     */
    @SerializedName("dateOfService")
    private EffectiveDate dateOfService;
    /**
     * getStatus shows this code's description rather than its value; a null code gives a null
     * status.
     */
    @SerializedName("claimStatusCode")
    private Code claimStatusCode;
    private String claimStatusCodeDetailDescription;
    @SerializedName("pendedClaimStatusReasonCode")
    private Code pendedClaimStatusReasonCode;
    /**
     * isProviderOutOfNetwork compares this against "O" ignoring case; any other value, including
     * null, makes that method return false.
     */
    private String networkIndicator;
    @SerializedName("productId")
    private Code productId;
    private String claimAdjustedFrom;
    private String claimAdjustedTo;
    /**
     * Money values stay strings as received, and the interface getters below pass them through
     * without formatting.
     */
    private String totalCharge;
    private String totalAmountPayable;
    private String claimLevelDeductibleAmount;
    private String totalPatientResponsibility;
    private String paidDate;
    private String processedDate;
    private String acceptedDate;
    private String cobAmount;
    private String prePriceIndicator;
    private String claimPayeeType;
    private String receiveDate;
    /**
     * Member and provider are parcelled with writeValue and readValue instead of writeParcelable,
     * so the Parcel carries a type tag for each and they are cast back on read.
     */
    @SerializedName("member")
    private DentalClaimMember member;
    @SerializedName("provider")
    private DentalClaimProvider provider;

    /**
     * No-argument constructor for building the object field by field; every field starts null.
     */
    public DentalClaim() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in DentalClaim(Parcel)
        dest.writeString(this.claimId);
        dest.writeString(this.claimType);
        dest.writeParcelable(this.dateOfService, flags);
        dest.writeParcelable(this.claimStatusCode, flags);
        dest.writeString(this.claimStatusCodeDetailDescription);
        dest.writeParcelable(this.pendedClaimStatusReasonCode, flags);
        dest.writeString(this.networkIndicator);
        dest.writeParcelable(this.productId, flags);
        dest.writeString(this.claimAdjustedFrom);
        dest.writeString(this.claimAdjustedTo);
        dest.writeString(this.totalCharge);
        dest.writeString(this.totalAmountPayable);
        dest.writeString(this.claimLevelDeductibleAmount);
        dest.writeString(this.totalPatientResponsibility);
        dest.writeString(this.paidDate);
        dest.writeString(this.processedDate);
        dest.writeString(this.acceptedDate);
        dest.writeString(this.cobAmount);
        dest.writeString(this.prePriceIndicator);
        dest.writeString(this.claimPayeeType);
        dest.writeString(this.receiveDate);
        // writeValue puts a type tag before the object and readValue in the constructor expects
        // that tag, so switching only one side to writeParcelable would misread everything from
        // this point on.
        dest.writeValue(this.member);
        dest.writeValue(this.provider);
    }

    /**
     * Reads the parcelled fields in the same order writeToParcel writes them.
     */
    public DentalClaim(Parcel in) {
        this.claimId = in.readString();
        this.claimType = in.readString();
        // Each nested object is read with its own class's loader so the class name stored by
        // writeParcelable can be resolved.
        this.dateOfService = in.readParcelable(EffectiveDate.class.getClassLoader());
        this.claimStatusCode = in.readParcelable(Code.class.getClassLoader());
        this.claimStatusCodeDetailDescription = in.readString();
        this.pendedClaimStatusReasonCode = in.readParcelable(Code.class.getClassLoader());
        this.networkIndicator = in.readString();
        this.productId = in.readParcelable(Code.class.getClassLoader());
        this.claimAdjustedFrom = in.readString();
        this.claimAdjustedTo = in.readString();
        this.totalCharge = in.readString();
        this.totalAmountPayable = in.readString();
        this.claimLevelDeductibleAmount = in.readString();
        this.totalPatientResponsibility = in.readString();
        this.paidDate = in.readString();
        this.processedDate = in.readString();
        this.acceptedDate = in.readString();
        this.cobAmount = in.readString();
        this.prePriceIndicator = in.readString();
        this.claimPayeeType = in.readString();
        this.receiveDate = in.readString();
        // readValue returns Object, hence the casts; a member or provider that was null when
        // written comes back as null.
        this.member = (DentalClaimMember) in.readValue(DentalClaimMember.class.getClassLoader());
        this.provider = (DentalClaimProvider) in.readValue(DentalClaimProvider.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild claims and claim arrays
     * from a Parcel.
     */
    public static final Creator<DentalClaim> CREATOR = new Creator<DentalClaim>() {
        @Override
        public DentalClaim createFromParcel(Parcel source) {
            return new DentalClaim(source);
        }

        @Override
        public DentalClaim[] newArray(int size) {
            return new DentalClaim[size];
        }
    };

    public String getAcceptedDate() {
        return acceptedDate;
    }

    @Override
    public String getAmountBilled() {
        return getTotalCharge();
    }

    @Override
    public String getAmountPlanPaid() {
        return getTotalAmountPayable();
    }

    @Override
    public String getCheckDate() {
        return getAcceptedDate();
    }

    public String getClaimAdjustedFrom() {
        return claimAdjustedFrom;
    }

    public String getClaimAdjustedTo() {
        return claimAdjustedTo;
    }

    public String getClaimId() {
        return claimId;
    }

    public String getClaimLevelDeductibleAmount() {
        return claimLevelDeductibleAmount;
    }

    @Override
    public String getClaimNumber() {
        return getClaimId();
    }

    public String getClaimPayeeType() {
        return claimPayeeType;
    }

    public Code getClaimStatusCode() {
        return claimStatusCode;
    }

    public String getClaimStatusCodeDetailDescription() {
        return claimStatusCodeDetailDescription;
    }

    public String getClaimType() {
        return claimType;
    }

    public String getCobAmount() {
        return cobAmount;
    }

    @Override
    public String getConsolidatedAmountYouOwe() {
        return getTotalPatientResponsibility();
    }

    public EffectiveDate getDateOfService() {
        return dateOfService;
    }

    @Override
    public String getDeductible() {
        return getClaimLevelDeductibleAmount();
    }

    @Override
    public String getMemberName() {
        // Builds "First Last", or only the first name when AppUtil.isBlank reports the last name
        // blank: first Ann and last Lee give "Ann Lee", while Ann with an empty last name gives
        // "Ann". A missing member or member name yields an empty string, not null.
        StringBuilder memberName = new StringBuilder();
        if (null != getMember()) {
            DentalMemberName dbpMemberName = getMember().getName();
            if (null != dbpMemberName) {
                memberName.append(dbpMemberName.getFirstName());
                if (!AppUtil.isBlank(dbpMemberName.getLastName())) {
                    memberName.append(" ");
                    memberName.append(dbpMemberName.getLastName());
                }
            }
        }
        return memberName.toString();
    }

    public DentalClaimMember getMember() {
        return member;
    }

    public String getNetworkIndicator() {
        return networkIndicator;
    }

    @Override
    public String getNetworkSavings() {
        return null;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public Code getPendedClaimStatusReasonCode() {
        return pendedClaimStatusReasonCode;
    }

    public String getPrePriceIndicator() {
        return prePriceIndicator;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public Code getProductId() {
        return productId;
    }

    @Override
    public String getProviderName() {
        // Returns null when there is no provider or no provider name, unlike getMemberName, which
        // returns an empty string; otherwise it joins first and last name with one space, so Jo
        // and Park give "Jo Park".
        if (null != getProvider() && null != getProvider().getProviderName()) {
            StringBuilder providerName = new StringBuilder();
            providerName.append(getProvider().getProviderName().getFirstName());
            providerName.append(" ")
                    .append(getProvider().getProviderName().getLastName());
            return providerName.toString();
        } else
            return null;
    }

    public DentalClaimProvider getProvider() {
        return provider;
    }

    @Override
    public String getReceiveDate() {
        return receiveDate;
    }

    @Override
    public String getServiceDate() {
        // Returns the start-date string of dateOfService unchanged; dateOfService has to be set
        // before this is called.
        return getDateOfService().getStartDate();
    }

    @Override
    public String getStatus() {
        // Status text is the description of claimStatusCode, or null when no code is set;
        // claimStatusCodeDetailDescription is not consulted here.
        if (null != getClaimStatusCode())
            return getClaimStatusCode().getCodeDesc();
        else
            return null;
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

    @Override
    public boolean isProviderOutOfNetwork() {
        // The literal comes first so a null indicator returns false instead of throwing; lowercase
        // "o" also matches.
        return "O".equalsIgnoreCase(getNetworkIndicator());
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public void setClaimAdjustedFrom(String claimAdjustedFrom) {
        this.claimAdjustedFrom = claimAdjustedFrom;
    }

    public void setClaimAdjustedTo(String claimAdjustedTo) {
        this.claimAdjustedTo = claimAdjustedTo;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public void setClaimLevelDeductibleAmount(String claimLevelDeductibleAmount) {
        this.claimLevelDeductibleAmount = claimLevelDeductibleAmount;
    }

    public void setClaimPayeeType(String claimPayeeType) {
        this.claimPayeeType = claimPayeeType;
    }

    public void setClaimStatusCode(Code claimStatusCode) {
        this.claimStatusCode = claimStatusCode;
    }

    public void setClaimStatusCodeDetailDescription(String claimStatusCodeDetailDescription) {
        this.claimStatusCodeDetailDescription = claimStatusCodeDetailDescription;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setCobAmount(String cobAmount) {
        this.cobAmount = cobAmount;
    }

    public void setDateOfService(EffectiveDate dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setMember(DentalClaimMember member) {
        this.member = member;
    }

    public void setNetworkIndicator(String networkIndicator) {
        this.networkIndicator = networkIndicator;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public void setPendedClaimStatusReasonCode(Code pendedClaimStatusReasonCode) {
        this.pendedClaimStatusReasonCode = pendedClaimStatusReasonCode;
    }

    public void setPrePriceIndicator(String prePriceIndicator) {
        this.prePriceIndicator = prePriceIndicator;
    }

    public void setProcessedDate(String processedDate) {
        this.processedDate = processedDate;
    }

    public void setProductId(Code productId) {
        this.productId = productId;
    }

    public void setProvider(DentalClaimProvider provider) {
        this.provider = provider;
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

    @Override
    public String toString() {
        return "DentalClaim{" +
                "claimId='" + claimId + '\'' +
                ", claimType='" + claimType + '\'' +
                ", dateOfService=" + dateOfService +
                ", claimStatusCode=" + claimStatusCode +
                ", claimStatusCodeDetailDescription='" + claimStatusCodeDetailDescription + '\'' +
                ", pendedClaimStatusReasonCode=" + pendedClaimStatusReasonCode +
                ", networkIndicator='" + networkIndicator + '\'' +
                ", productId=" + productId +
                ", claimAdjustedFrom='" + claimAdjustedFrom + '\'' +
                ", claimAdjustedTo='" + claimAdjustedTo + '\'' +
                ", totalCharge='" + totalCharge + '\'' +
                ", totalAmountPayable='" + totalAmountPayable + '\'' +
                ", claimLevelDeductibleAmount='" + claimLevelDeductibleAmount + '\'' +
                ", totalPatientResponsibility='" + totalPatientResponsibility + '\'' +
                ", paidDate='" + paidDate + '\'' +
                ", processedDate='" + processedDate + '\'' +
                ", acceptedDate='" + acceptedDate + '\'' +
                ", cobAmount='" + cobAmount + '\'' +
                ", prePriceIndicator='" + prePriceIndicator + '\'' +
                ", claimPayeeType='" + claimPayeeType + '\'' +
                ", member=" + member +
                ", provider=" + provider +
                '}';
    }
}
