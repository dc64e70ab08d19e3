/*
 * Carries plan-member details from a benefit summary response: a nested Code for productId plus
 * fourteen string fields that Gson fills from JSON keys. Nothing here parses or checks the values,
 * so dates, month values and indicators stay as raw strings and any of them may be null.
 * writeToParcel and the Parcel constructor move the fields in one fixed sequence. The CREATOR uses
 * that constructor to rebuild instances when Android unparcels them.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BenefitSummeryPlanMember implements Parcelable {


    /**
     * This is the only field with an explicit JSON name. It is a nested Parcelable object rather
     * than a string, so it is written with writeParcelable and needs a class loader when it is
     * read back.
     */
    @SerializedName(value = "productId")
    private Code productId;
    private String groupPlanEffectiveDate;
    private String planYearBeginDate;
    private String pcpIndicator;
    private String claimAcceptingMonths;
    private String carryOverMonth;
    private String productPlanType;
    private String productPlanTypeDescription;
    private String productPlanTypeValueCode1;
    private String productPlanTypeValueCode1Description;
    private String productPlanTypeValueCode2;
    private String productPlanTypeValueCode2Description;
    private String tierIncentiveIndicator;
    private String payorId;
    private String claimsAddress;


    /**
     * Gson and hand-built callers create instances through this constructor, and every field
     * starts null until it is set.
     */
    public BenefitSummeryPlanMember() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write sequence is productId first, then the fourteen strings in declaration order. The
     * Parcel carries no field names, so each value is matched purely by its position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.productId, flags);
        // writeString accepts null and readString returns null for it, so unset fields come back
        // as null rather than as empty strings.
        dest.writeString(this.groupPlanEffectiveDate);
        dest.writeString(this.planYearBeginDate);
        dest.writeString(this.pcpIndicator);
        dest.writeString(this.claimAcceptingMonths);
        dest.writeString(this.carryOverMonth);
        dest.writeString(this.productPlanType);
        dest.writeString(this.productPlanTypeDescription);
        dest.writeString(this.productPlanTypeValueCode1);
        dest.writeString(this.productPlanTypeValueCode1Description);
        dest.writeString(this.productPlanTypeValueCode2);
        dest.writeString(this.productPlanTypeValueCode2Description);
        dest.writeString(this.tierIncentiveIndicator);
        dest.writeString(this.payorId);
        dest.writeString(this.claimsAddress);
    }

    /**
     * Reads must mirror writeToParcel step for step. For example, if the read of pcpIndicator were
     * removed, claimAcceptingMonths would receive the pcpIndicator value and every later field
     * would shift by one.
     */
    public BenefitSummeryPlanMember(Parcel in) {
        // The class loader lets the Parcel find Code's Creator when it rebuilds the nested object.
        // A productId written as null comes back as null.
        this.productId = in.readParcelable(Code.class.getClassLoader());
        this.groupPlanEffectiveDate = in.readString();
        this.planYearBeginDate = in.readString();
        this.pcpIndicator = in.readString();
        this.claimAcceptingMonths = in.readString();
        this.carryOverMonth = in.readString();
        this.productPlanType = in.readString();
        this.productPlanTypeDescription = in.readString();
        this.productPlanTypeValueCode1 = in.readString();
        this.productPlanTypeValueCode1Description = in.readString();
        this.productPlanTypeValueCode2 = in.readString();
        this.productPlanTypeValueCode2Description = in.readString();
        this.tierIncentiveIndicator = in.readString();
        this.payorId = in.readString();
        this.claimsAddress = in.readString();
    }

    /**
     * Android calls createFromParcel when it unparcels this type, and newArray to allocate typed
     * arrays of it.
     */
    public static final Creator<BenefitSummeryPlanMember> CREATOR = new Creator<BenefitSummeryPlanMember>() {
        @Override
        public BenefitSummeryPlanMember createFromParcel(Parcel source) {
            return new BenefitSummeryPlanMember(source);
        }

        @Override
        public BenefitSummeryPlanMember[] newArray(int size) {
            return new BenefitSummeryPlanMember[size];
        }
    };

    /**
     * Getters return the stored reference as it is, with no copying and no default for null.
     */
    public String getCarryOverMonth() {
        return carryOverMonth;
    }

    public String getClaimAcceptingMonths() {
        return claimAcceptingMonths;
    }

    public String getClaimsAddress() {
        return claimsAddress;
    }

    public String getGroupPlanEffectiveDate() {
        return groupPlanEffectiveDate;
    }

    public String getPayorId() {
        return payorId;
    }

    public String getPcpIndicator() {
        return pcpIndicator;
    }

    public String getPlanYearBeginDate() {
        return planYearBeginDate;
    }

    public Code getProductId() {
        return productId;
    }

    public String getProductPlanType() {
        return productPlanType;
    }

    public String getProductPlanTypeDescription() {
        return productPlanTypeDescription;
    }

    public String getProductPlanTypeValueCode1() {
        return productPlanTypeValueCode1;
    }

    public String getProductPlanTypeValueCode1Description() {
        return productPlanTypeValueCode1Description;
    }

    public String getProductPlanTypeValueCode2() {
        return productPlanTypeValueCode2;
    }

    public String getProductPlanTypeValueCode2Description() {
        return productPlanTypeValueCode2Description;
    }

    public String getTierIncentiveIndicator() {
        return tierIncentiveIndicator;
    }

    public void setCarryOverMonth(String carryOverMonth) {
        this.carryOverMonth = carryOverMonth;
    }

    public void setClaimAcceptingMonths(String claimAcceptingMonths) {
        this.claimAcceptingMonths = claimAcceptingMonths;
    }

    public void setClaimsAddress(String claimsAddress) {
        this.claimsAddress = claimsAddress;
    }

    public void setGroupPlanEffectiveDate(String groupPlanEffectiveDate) {
        this.groupPlanEffectiveDate = groupPlanEffectiveDate;
    }

    public void setPayorId(String payorId) {
        this.payorId = payorId;
    }

    public void setPcpIndicator(String pcpIndicator) {
        this.pcpIndicator = pcpIndicator;
    }

    public void setPlanYearBeginDate(String planYearBeginDate) {
        this.planYearBeginDate = planYearBeginDate;
    }

    public void setProductId(Code productId) {
        this.productId = productId;
    }

    public void setProductPlanType(String productPlanType) {
        this.productPlanType = productPlanType;
    }

    public void setProductPlanTypeDescription(String productPlanTypeDescription) {
        this.productPlanTypeDescription = productPlanTypeDescription;
    }

    public void setProductPlanTypeValueCode1(String productPlanTypeValueCode1) {
        this.productPlanTypeValueCode1 = productPlanTypeValueCode1;
    }

    public void setProductPlanTypeValueCode1Description(String productPlanTypeValueCode1Description) {
        this.productPlanTypeValueCode1Description = productPlanTypeValueCode1Description;
    }

    public void setProductPlanTypeValueCode2(String productPlanTypeValueCode2) {
        this.productPlanTypeValueCode2 = productPlanTypeValueCode2;
    }

    public void setProductPlanTypeValueCode2Description(String productPlanTypeValueCode2Description) {
        this.productPlanTypeValueCode2Description = productPlanTypeValueCode2Description;
    }

    public void setTierIncentiveIndicator(String tierIncentiveIndicator) {
        this.tierIncentiveIndicator = tierIncentiveIndicator;
    }

    /**
     * Lists every field for logging or debugging. String values are wrapped in single quotes, so
     * an unset string prints as 'null', while productId is printed without quotes through its own
     * toString.
     */
    @Override
    public String toString() {
        return "BenefitSummeryPlanMember{" +
                "productId=" + productId +
                ", groupPlanEffectiveDate='" + groupPlanEffectiveDate + '\'' +
                ", planYearBeginDate='" + planYearBeginDate + '\'' +
                ", pcpIndicator='" + pcpIndicator + '\'' +
                ", claimAcceptingMonths='" + claimAcceptingMonths + '\'' +
                ", carryOverMonth='" + carryOverMonth + '\'' +
                ", productPlanType='" + productPlanType + '\'' +
                ", productPlanTypeDescription='" + productPlanTypeDescription + '\'' +
                ", productPlanTypeValueCode1='" + productPlanTypeValueCode1 + '\'' +
                ", productPlanTypeValueCode1Description='" + productPlanTypeValueCode1Description + '\'' +
                ", productPlanTypeValueCode2='" + productPlanTypeValueCode2 + '\'' +
                ", productPlanTypeValueCode2Description='" + productPlanTypeValueCode2Description + '\'' +
                ", tierIncentiveIndicator='" + tierIncentiveIndicator + '\'' +
                ", payorId='" + payorId + '\'' +
                ", claimsAddress='" + claimsAddress + '\'' +
                '}';
    }
}
