/*
 * Carries the benefit terms for one procedure category: percentages, copay, waiting-period and
 * deductible values as unparsed strings, plus a Code for the category and nested deductible and
 * limit objects. The three @SerializedName annotations give Gson JSON keys identical to the field
 * names. writeToParcel and the Parcel constructor walk all thirteen fields in one fixed order, and
 * CREATOR lets Android rebuild instances through that constructor. A field added to one of the two
 * must go to the same position in the other, or every later value is read from the wrong slot.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member’s defined payment & copayment for a procedure category in a product.
 */
public class CategoryLevelBenefits implements Parcelable {

    private String providerType;
    /**
     * The annotation fixes the JSON key as procedureCategory, so renaming the Java field alone
     * keeps the mapping, while changing the key here changes which JSON entry is read.
     */
    @SerializedName("procedureCategory")
    private Code procedureCategory;
    private String coveredBenefits;
    /**
     * Percentages and amounts stay strings exactly as received; nothing here checks their format
     * or turns them into numbers.
     */
    private String coveragePct;
    private String memberCoinsurancePct;
    private String copayAmt;
    private String deductibleApplies;
    private String waitingPeriodType;
    private String waitingPeriod;
    private String waitingPeriodMetDate;
    private String deductibleType;
    /**
     * The category-level deductible reuses the plan-level deductible type, so both levels share
     * one shape and one Parcel format.
     */
    @SerializedName("categoryLevelDeductibleInfo")
    private PlanLevelDeductibleInfo categoryLevelDeductibleInfo;
    @SerializedName("categoryLevelLimitInfo")
    private PlanLevelLimitInfo categoryLevelLimitInfo;

    /**
     * No-argument constructor for building the object field by field, through Gson or the setters;
     * every field starts null.
     */
    public CategoryLevelBenefits() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerType);
        dest.writeParcelable(this.procedureCategory, flags);
        dest.writeString(this.coveredBenefits);
        dest.writeString(this.coveragePct);
        dest.writeString(this.memberCoinsurancePct);
        dest.writeString(this.copayAmt);
        dest.writeString(this.deductibleApplies);
        dest.writeString(this.waitingPeriodType);
        dest.writeString(this.waitingPeriod);
        dest.writeString(this.waitingPeriodMetDate);
        dest.writeString(this.deductibleType);
        dest.writeParcelable(this.categoryLevelDeductibleInfo, flags);
        dest.writeParcelable(this.categoryLevelLimitInfo, flags);
    }

    /**
     * Reads the values back in the exact order writeToParcel wrote them; each readParcelable gets
     * the class loader of the expected type so the stored class name can be resolved.
     */
    public CategoryLevelBenefits(Parcel in) {
        this.providerType = in.readString();
        this.procedureCategory = in.readParcelable(Code.class.getClassLoader());
        this.coveredBenefits = in.readString();
        this.coveragePct = in.readString();
        this.memberCoinsurancePct = in.readString();
        this.copayAmt = in.readString();
        this.deductibleApplies = in.readString();
        this.waitingPeriodType = in.readString();
        this.waitingPeriod = in.readString();
        this.waitingPeriodMetDate = in.readString();
        this.deductibleType = in.readString();
        this.categoryLevelDeductibleInfo = in.readParcelable(PlanLevelDeductibleInfo.class.getClassLoader());
        this.categoryLevelLimitInfo = in.readParcelable(PlanLevelLimitInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild single instances and
     * arrays of this type from a Parcel.
     */
    public static final Creator<CategoryLevelBenefits> CREATOR = new Creator<CategoryLevelBenefits>() {
        @Override
        public CategoryLevelBenefits createFromParcel(Parcel source) {
            return new CategoryLevelBenefits(source);
        }

        @Override
        public CategoryLevelBenefits[] newArray(int size) {
            return new CategoryLevelBenefits[size];
        }
    };

    public PlanLevelDeductibleInfo getCategoryLevelDeductibleInfo() {
        return categoryLevelDeductibleInfo;
    }

    public PlanLevelLimitInfo getCategoryLevelLimitInfo() {
        return categoryLevelLimitInfo;
    }

    public String getCopayAmt() {
        return copayAmt;
    }

    public String getCoveragePct() {
        return coveragePct;
    }

    public String getCoveredBenefits() {
        return coveredBenefits;
    }

    public String getDeductibleApplies() {
        return deductibleApplies;
    }

    public String getDeductibleType() {
        return deductibleType;
    }

    public String getMemberCoinsurancePct() {
        return memberCoinsurancePct;
    }

    public Code getProcedureCategory() {
        return procedureCategory;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getWaitingPeriod() {
        return waitingPeriod;
    }

    public String getWaitingPeriodMetDate() {
        return waitingPeriodMetDate;
    }

    public String getWaitingPeriodType() {
        return waitingPeriodType;
    }

    public void setCategoryLevelDeductibleInfo(PlanLevelDeductibleInfo categoryLevelDeductibleInfo) {
        this.categoryLevelDeductibleInfo = categoryLevelDeductibleInfo;
    }

    public void setCategoryLevelLimitInfo(PlanLevelLimitInfo categoryLevelLimitInfo) {
        this.categoryLevelLimitInfo = categoryLevelLimitInfo;
    }

    public void setCopayAmt(String copayAmt) {
        this.copayAmt = copayAmt;
    }

    public void setCoveragePct(String coveragePct) {
        this.coveragePct = coveragePct;
    }

    public void setCoveredBenefits(String coveredBenefits) {
        this.coveredBenefits = coveredBenefits;
    }

    public void setDeductibleApplies(String deductibleApplies) {
        this.deductibleApplies = deductibleApplies;
    }

    public void setDeductibleType(String deductibleType) {
        this.deductibleType = deductibleType;
    }

    public void setMemberCoinsurancePct(String memberCoinsurancePct) {
        this.memberCoinsurancePct = memberCoinsurancePct;
    }

    public void setProcedureCategory(Code procedureCategory) {
        this.procedureCategory = procedureCategory;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setWaitingPeriod(String waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }

    public void setWaitingPeriodMetDate(String waitingPeriodMetDate) {
        this.waitingPeriodMetDate = waitingPeriodMetDate;
    }

    public void setWaitingPeriodType(String waitingPeriodType) {
        this.waitingPeriodType = waitingPeriodType;
    }

    @Override
    public String toString() {
        return "CategoryLevelBenefits{" +
                "providerType='" + providerType + '\'' +
                ", procedureCategory=" + procedureCategory +
                ", coveredBenefits='" + coveredBenefits + '\'' +
                ", coveragePct='" + coveragePct + '\'' +
                ", memberCoinsurancePct='" + memberCoinsurancePct + '\'' +
                ", copayAmt='" + copayAmt + '\'' +
                ", deductibleApplies='" + deductibleApplies + '\'' +
                ", waitingPeriodType='" + waitingPeriodType + '\'' +
                ", waitingPeriod='" + waitingPeriod + '\'' +
                ", waitingPeriodMetDate='" + waitingPeriodMetDate + '\'' +
                ", deductibleType='" + deductibleType + '\'' +
                ", categoryLevelDeductibleInfo=" + categoryLevelDeductibleInfo +
                ", categoryLevelLimitInfo=" + categoryLevelLimitInfo +
                '}';
    }
}
