/*
 * Holds a member's eligibility for one plan as Gson maps it from JSON: mostly plain strings, plus
 * three nested Code values for plan, product and product plan type. Dates and indicators stay as
 * the raw strings from the reply. To pass between Android components it writes thirteen strings
 * and three Parcelables to a Parcel in one fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. Adding a field means adding it at the
 * same position in both writeToParcel and the Parcel constructor, and to toString if it should
 * show there.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents eligibility for a specific plan
 *
 */
@SuppressWarnings("SpellingCheckingInspection")
public class Eligibility implements Parcelable {

    /**
     * Effective date of membership in a plan
     */
    private String memberEligibilityEffectiveDate;
    
    /**
     * Eligibility indicator
     */
    private String eligibilityIndicator;
    
    /**
     * Eligibility termination date
     */
    private String eligibilityTermDate;
    
    /**
     * Plan code
     */
    @SerializedName("plan")
    private Code plan;
    
    /**
     * Product code
     */
    @SerializedName("product")
    private Code product;

    /**
     * Family member indicator
     */
    private String familyIndicator;

    /**
     * Product plan type
     */
    @SerializedName("productPlanType")
    private Code productPlanType;
    
    /**
     * Plan type value 1 code
     */
    private String planTypeVal1Code;
    
    /**
     * Plan type value 2 code
     */
    private String planTypeVal2Code;
    
    /**
     * Class plan category
     */
    private String classPlanCategory;
    
    /**
     * Class plan effective date
     */
    private String classPlanEffectiveDate;
    
    /**
     * Plan year begin date
     */
    private String planYearBeginDate;
    
    /**
     * Network prefix
     */
    private String networkPrefix;
    
    /**
     * Benefit summary prefix
     */
    private String benefitSummaryPrefix;
    
    /**
     * Network id
     */
    private String networkId;

    /**
     * Claim mailing address
     */
    private String claimMailingAddress;

    /**
     * Android calls createFromParcel when it unparcels an Eligibility and newArray when it needs a
     * typed array. Both only delegate, to the Parcel constructor or to array allocation.
     */
    public static final Creator<Eligibility> CREATOR = new Creator<Eligibility>() {
        @Override
        public Eligibility createFromParcel(Parcel in) {
            return new Eligibility(in);
        }

        @Override
        public Eligibility[] newArray(int size) {
            return new Eligibility[size];
        }
    };

    /**
     * Gson can build the object through this no-argument constructor and then set fields directly,
     * so every field starts null and any key missing from the reply stays null.
     */
    public Eligibility() {
    }

    public String getBenefitSummaryPrefix() {
        return benefitSummaryPrefix;
    }

    public String getClaimMailingAddress() {
        return claimMailingAddress;
    }

    public String getClassPlanCategory() {
        return classPlanCategory;
    }

    public String getClassPlanEffectiveDate() {
        return classPlanEffectiveDate;
    }

    public String getEligibilityIndicator() {
        return eligibilityIndicator;
    }

    public String getEligibilityTermDate() {
        return eligibilityTermDate;
    }

    public String getFamilyIndicator() {
        return familyIndicator;
    }

    public String getMemberEligibilityEffectiveDate() {
        return memberEligibilityEffectiveDate;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getNetworkPrefix() {
        return networkPrefix;
    }

    public Code getPlan() {
        return plan;
    }

    public String getPlanTypeVal1Code() {
        return planTypeVal1Code;
    }

    public String getPlanTypeVal2Code() {
        return planTypeVal2Code;
    }

    public String getPlanYearBeginDate() {
        return planYearBeginDate;
    }

    public Code getProduct() {
        return product;
    }

    public Code getProductPlanType() {
        return productPlanType;
    }

    public void setBenefitSummaryPrefix(String benefitSummaryPrefix) {
        this.benefitSummaryPrefix = benefitSummaryPrefix;
    }

    public void setClaimMailingAddress(String claimMailingAddress) {
        this.claimMailingAddress = claimMailingAddress;
    }

    public void setClassPlanCategory(String classPlanCategory) {
        this.classPlanCategory = classPlanCategory;
    }

    public void setClassPlanEffectiveDate(String classPlanEffectiveDate) {
        this.classPlanEffectiveDate = classPlanEffectiveDate;
    }

    public void setEligibilityIndicator(String eligibilityIndicator) {
        this.eligibilityIndicator = eligibilityIndicator;
    }

    public void setEligibilityTermDate(String eligibilityTermDate) {
        this.eligibilityTermDate = eligibilityTermDate;
    }

    public void setFamilyIndicator(String familyIndicator) {
        this.familyIndicator = familyIndicator;
    }

    public void setMemberEligibilityEffectiveDate(String memberEligibilityEffectiveDate) {
        this.memberEligibilityEffectiveDate = memberEligibilityEffectiveDate;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNetworkPrefix(String networkPrefix) {
        this.networkPrefix = networkPrefix;
    }

    public void setPlan(Code plan) {
        this.plan = plan;
    }

    public void setPlanTypeVal1Code(String planTypeVal1Code) {
        this.planTypeVal1Code = planTypeVal1Code;
    }

    public void setPlanTypeVal2Code(String planTypeVal2Code) {
        this.planTypeVal2Code = planTypeVal2Code;
    }

    public void setPlanYearBeginDate(String planYearBeginDate) {
        this.planYearBeginDate = planYearBeginDate;
    }

    public void setProduct(Code product) {
        this.product = product;
    }

    public void setProductPlanType(Code productPlanType) {
        this.productPlanType = productPlanType;
    }

    /**
     * Lists all sixteen fields in declaration order. String fields are wrapped in single quotes,
     * while the three Code values rely on Code's own toString, so a null Code shows as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "Eligibility{" +
                "memberEligibilityEffectiveDate='" + memberEligibilityEffectiveDate + '\'' +
                ", eligibilityIndicator='" + eligibilityIndicator + '\'' +
                ", eligibilityTermDate='" + eligibilityTermDate + '\'' +
                ", plan=" + plan +
                ", product=" + product +
                ", familyIndicator='" + familyIndicator + '\'' +
                ", productPlanType=" + productPlanType +
                ", planTypeVal1Code='" + planTypeVal1Code + '\'' +
                ", planTypeVal2Code='" + planTypeVal2Code + '\'' +
                ", classPlanCategory='" + classPlanCategory + '\'' +
                ", classPlanEffectiveDate='" + classPlanEffectiveDate + '\'' +
                ", planYearBeginDate='" + planYearBeginDate + '\'' +
                ", networkPrefix='" + networkPrefix + '\'' +
                ", benefitSummaryPrefix='" + benefitSummaryPrefix + '\'' +
                ", networkId='" + networkId + '\'' +
                ", claimMailingAddress='" + claimMailingAddress + '\'' +
                '}';
    }

    /**
     * Zero because no field holds a file descriptor, so the Parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position matters here: the first three strings come before the plan and product
        // Parcelables, matching the first reads in the Parcel constructor.
        dest.writeString(memberEligibilityEffectiveDate);
        dest.writeString(eligibilityIndicator);
        dest.writeString(eligibilityTermDate);
        // writeParcelable records the class name before the data and writes a null marker when
        // plan is null, so a missing plan comes back as null.
        dest.writeParcelable(plan, flags);
        dest.writeParcelable(product, flags);
        dest.writeString(familyIndicator);
        // productPlanType sits between familyIndicator and planTypeVal1Code rather than next to
        // the other two Code values, so the constructor must read it at the same point.
        dest.writeParcelable(productPlanType, flags);
        dest.writeString(planTypeVal1Code);
        dest.writeString(planTypeVal2Code);
        dest.writeString(classPlanCategory);
        dest.writeString(classPlanEffectiveDate);
        dest.writeString(planYearBeginDate);
        dest.writeString(networkPrefix);
        dest.writeString(benefitSummaryPrefix);
        dest.writeString(networkId);
        // claimMailingAddress is the last value written, so any field appended after it must also
        // be read last.
        dest.writeString(claimMailingAddress);
    }

    /**
     * Rebuilds an Eligibility by reading the sixteen values in the order writeToParcel wrote them.
     * A Parcel keeps no field names, so a mismatch puts later values into the wrong fields or
     * misreads the stream instead of matching by name.
     */
    public Eligibility(Parcel in) {
        memberEligibilityEffectiveDate = in.readString();
        eligibilityIndicator = in.readString();
        eligibilityTermDate = in.readString();
        // Code's class loader lets readParcelable find the Code class named in the stream, and all
        // three Code reads use it.
        plan = in.readParcelable(Code.class.getClassLoader());
        product = in.readParcelable(Code.class.getClassLoader());
        familyIndicator = in.readString();
        // This is the seventh value read, just as productPlanType is the seventh value written.
        productPlanType = in.readParcelable(Code.class.getClassLoader());
        planTypeVal1Code = in.readString();
        planTypeVal2Code = in.readString();
        classPlanCategory = in.readString();
        classPlanEffectiveDate = in.readString();
        planYearBeginDate = in.readString();
        networkPrefix = in.readString();
        benefitSummaryPrefix = in.readString();
        networkId = in.readString();
        // This is the last read, which leaves the Parcel positioned after this object's data for
        // whatever the caller wrote next.
        claimMailingAddress = in.readString();
    }
}
