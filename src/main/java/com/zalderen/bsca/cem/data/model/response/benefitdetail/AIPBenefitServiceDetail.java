/*
 * Holds the detail of one benefit service as returned in JSON. Deductible, maximum and age
 * figures, display texts, pre-authorization values, a provider count and a link are all kept as
 * raw strings, plus a nested providers object under the "providers" key. None of the
 * numeric-looking strings are parsed here, so callers get whatever text the response carried.
 * writeToParcel and the Parcel constructor copy twenty-two strings and one nested object through a
 * Parcel in a single fixed order, and CREATOR rebuilds instances for Android.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitServiceDetail implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specialDeductibleAndMax);
        dest.writeString(this.ageQlfrCode);
        dest.writeString(this.ageBndryNum);
        dest.writeString(this.ageLimit);
        dest.writeString(this.decductibleAmount);
        dest.writeString(this.deductibleAmtStart);
        dest.writeString(this.benefitMaxAmtStart);
        dest.writeString(this.benefitAmount);
        dest.writeString(this.maxBenefit);
        dest.writeString(this.benefitMaxCntStart);
        dest.writeString(this.benefitMaxCnt);
        dest.writeString(this.formattedText);
        dest.writeString(this.benefitFormattedText);
        dest.writeString(this.unformattedText);
        dest.writeString(this.frstDllrApplyInd);
        dest.writeString(this.preAuthReqString);
        dest.writeString(this.preAuthRequired);
        dest.writeString(this.preAuthId);
        dest.writeString(this.prideVanLink);
        dest.writeString(this.providerCount);
        // The nested providers sit between strings, so the readParcelable call in the constructor
        // must stay at the same position. writeParcelable records the class name first, and the
        // read uses that name to find the CREATOR.
        dest.writeParcelable(this.benefitDetailProviders, flags);
        dest.writeString(this.maxDeductible);
        dest.writeString(this.links);
    }

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them. It assumes the
     * Parcel came from that method, because strings are read by position with no tag or count
     * check.
     */
    public AIPBenefitServiceDetail(Parcel in) {
        this.specialDeductibleAndMax = in.readString();
        this.ageQlfrCode = in.readString();
        this.ageBndryNum = in.readString();
        this.ageLimit = in.readString();
        this.decductibleAmount = in.readString();
        this.deductibleAmtStart = in.readString();
        this.benefitMaxAmtStart = in.readString();
        this.benefitAmount = in.readString();
        this.maxBenefit = in.readString();
        this.benefitMaxCntStart = in.readString();
        this.benefitMaxCnt = in.readString();
        this.formattedText = in.readString();
        this.benefitFormattedText = in.readString();
        this.unformattedText = in.readString();
        this.frstDllrApplyInd = in.readString();
        this.preAuthReqString = in.readString();
        this.preAuthRequired = in.readString();
        this.preAuthId = in.readString();
        this.prideVanLink = in.readString();
        this.providerCount = in.readString();
        // The nested type's class loader resolves the recorded class name. A providers object
        // written as null reads back as null.
        this.benefitDetailProviders = in.readParcelable(AIPBenefitDetailProviders.class.getClassLoader());
        this.maxDeductible = in.readString();
        this.links = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class, and newArray
     * supplies typed arrays for parcelled collections of this type.
     */
    public static final Parcelable.Creator<AIPBenefitServiceDetail> CREATOR = new Parcelable.Creator<AIPBenefitServiceDetail>() {
        @Override
        public AIPBenefitServiceDetail createFromParcel(Parcel source) {
            return new AIPBenefitServiceDetail(source);
        }

        @Override
        public AIPBenefitServiceDetail[] newArray(int size) {
            return new AIPBenefitServiceDetail[size];
        }
    };

    public String getSpecialDeductibleAndMax() {
        return specialDeductibleAndMax;
    }

    public void setSpecialDeductibleAndMax(String specialDeductibleAndMax) {
        this.specialDeductibleAndMax = specialDeductibleAndMax;
    }

    public String getAgeQlfrCode() {
        return ageQlfrCode;
    }

    public void setAgeQlfrCode(String ageQlfrCode) {
        this.ageQlfrCode = ageQlfrCode;
    }

    public String getAgeBndryNum() {
        return ageBndryNum;
    }

    public void setAgeBndryNum(String ageBndryNum) {
        this.ageBndryNum = ageBndryNum;
    }

    public String getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(String ageLimit) {
        this.ageLimit = ageLimit;
    }

    public String getDecductibleAmount() {
        return decductibleAmount;
    }

    public void setDecductibleAmount(String decductibleAmount) {
        this.decductibleAmount = decductibleAmount;
    }

    public String getDeductibleAmtStart() {
        return deductibleAmtStart;
    }

    public void setDeductibleAmtStart(String deductibleAmtStart) {
        this.deductibleAmtStart = deductibleAmtStart;
    }

    public String getBenefitMaxAmtStart() {
        return benefitMaxAmtStart;
    }

    public void setBenefitMaxAmtStart(String benefitMaxAmtStart) {
        this.benefitMaxAmtStart = benefitMaxAmtStart;
    }

    public String getBenefitAmount() {
        return benefitAmount;
    }

    public void setBenefitAmount(String benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

    public String getMaxBenefit() {
        return maxBenefit;
    }

    public void setMaxBenefit(String maxBenefit) {
        this.maxBenefit = maxBenefit;
    }

    public String getBenefitMaxCntStart() {
        return benefitMaxCntStart;
    }

    public void setBenefitMaxCntStart(String benefitMaxCntStart) {
        this.benefitMaxCntStart = benefitMaxCntStart;
    }

    public String getBenefitMaxCnt() {
        return benefitMaxCnt;
    }

    public void setBenefitMaxCnt(String benefitMaxCnt) {
        this.benefitMaxCnt = benefitMaxCnt;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public void setFormattedText(String formattedText) {
        this.formattedText = formattedText;
    }

    public String getBenefitFormattedText() {
        return benefitFormattedText;
    }

    public void setBenefitFormattedText(String benefitFormattedText) {
        this.benefitFormattedText = benefitFormattedText;
    }

    public String getUnformattedText() {
        return unformattedText;
    }

    public void setUnformattedText(String unformattedText) {
        this.unformattedText = unformattedText;
    }

    public String getFrstDllrApplyInd() {
        return frstDllrApplyInd;
    }

    public void setFrstDllrApplyInd(String frstDllrApplyInd) {
        this.frstDllrApplyInd = frstDllrApplyInd;
    }

    public String getPreAuthReqString() {
        return preAuthReqString;
    }

    public void setPreAuthReqString(String preAuthReqString) {
        this.preAuthReqString = preAuthReqString;
    }

    public String getPreAuthRequired() {
        return preAuthRequired;
    }

    public void setPreAuthRequired(String preAuthRequired) {
        this.preAuthRequired = preAuthRequired;
    }

    public String getPreAuthId() {
        return preAuthId;
    }

    public void setPreAuthId(String preAuthId) {
        this.preAuthId = preAuthId;
    }

    public String getPrideVanLink() {
        return prideVanLink;
    }

    public void setPrideVanLink(String prideVanLink) {
        this.prideVanLink = prideVanLink;
    }

    public String getProviderCount() {
        return providerCount;
    }

    public void setProviderCount(String providerCount) {
        this.providerCount = providerCount;
    }

    public AIPBenefitDetailProviders getBenefitDetailProviders() {
        return benefitDetailProviders;
    }

    public void setBenefitDetailProviders(AIPBenefitDetailProviders benefitDetailProviders) {
        this.benefitDetailProviders = benefitDetailProviders;
    }

    public String getMaxDeductible() {
        return maxDeductible;
    }

    public void setMaxDeductible(String maxDeductible) {
        this.maxDeductible = maxDeductible;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    /**
     * Every field from here down is a string, even where the content reads as an amount, count or
     * flag. Under Gson's default naming each field matches the JSON key of the same name, and a
     * key absent from the response leaves the field null.
     */
    private String specialDeductibleAndMax;
    private String ageQlfrCode;
    private String ageBndryNum;
    private String ageLimit;
    private String decductibleAmount;
    private String deductibleAmtStart;
    private String benefitMaxAmtStart;
    private String benefitAmount;
    private String maxBenefit;
    private String benefitMaxCntStart;
    private String benefitMaxCnt;
    private String formattedText;
    private String benefitFormattedText;
    private String unformattedText;
    private String frstDllrApplyInd;
    private String preAuthReqString;
    private String preAuthRequired;
    private String preAuthId;
    private String prideVanLink;
    private String providerCount;

    /**
     * This is the only field whose JSON key differs from its Java name. It is parcelled between
     * providerCount and maxDeductible.
     */
    @SerializedName("providers")
    private AIPBenefitDetailProviders benefitDetailProviders;

    /**
     * These two are written and read last, after the providers object. Parcelling follows the
     * order in writeToParcel, not the order of declaration.
     */
    private String maxDeductible;
    private String links;

    @Override
    public String toString() {
        // Concatenates every field and calls toString on the nested providers, so a null prints as
        // null and the output grows with the whole provider tree.
        return "AIPBenefitServiceDetail{" +
                "specialDeductibleAndMax='" + specialDeductibleAndMax + '\'' +
                ", ageQlfrCode='" + ageQlfrCode + '\'' +
                ", ageBndryNum='" + ageBndryNum + '\'' +
                ", ageLimit='" + ageLimit + '\'' +
                ", decductibleAmount='" + decductibleAmount + '\'' +
                ", deductibleAmtStart='" + deductibleAmtStart + '\'' +
                ", benefitMaxAmtStart='" + benefitMaxAmtStart + '\'' +
                ", benefitAmount='" + benefitAmount + '\'' +
                ", maxBenefit='" + maxBenefit + '\'' +
                ", benefitMaxCntStart='" + benefitMaxCntStart + '\'' +
                ", benefitMaxCnt='" + benefitMaxCnt + '\'' +
                ", formattedText='" + formattedText + '\'' +
                ", benefitFormattedText='" + benefitFormattedText + '\'' +
                ", unformattedText='" + unformattedText + '\'' +
                ", frstDllrApplyInd='" + frstDllrApplyInd + '\'' +
                ", preAuthReqString='" + preAuthReqString + '\'' +
                ", preAuthRequired='" + preAuthRequired + '\'' +
                ", preAuthId='" + preAuthId + '\'' +
                ", prideVanLink='" + prideVanLink + '\'' +
                ", providerCount='" + providerCount + '\'' +
                ", benefitDetailProviders=" + benefitDetailProviders +
                ", maxDeductible='" + maxDeductible + '\'' +
                ", links='" + links + '\'' +
                '}';
    }

    /**
     * Gson uses this no-arg constructor when deserializing, so the strings start null and are set
     * only for keys present in the JSON.
     */
    public AIPBenefitServiceDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
