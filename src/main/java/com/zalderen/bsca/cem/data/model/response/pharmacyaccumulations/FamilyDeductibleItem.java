/*
 * Carries one record of sixteen string fields, mapped from JSON by Gson and moved between Android
 * components as a Parcelable. The field set, JSON keys and parcel layout match DeductibleItem
 * field for field, but the two classes share no code, so a change to one has to be repeated in the
 * other. writeToParcel and the Parcel constructor walk the fields in declaration order, and
 * CREATOR ties them together. No value is parsed or checked: amounts, months and indicators all
 * remain strings.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FamilyDeductibleItem implements Parcelable {
    /**
     * Each annotation names the JSON key explicitly and matches the field name. Renaming the Java
     * field is therefore safe for parsing, while changing the quoted key alters what Gson reads.
     */
    @SerializedName("oopIncludeDed")
    private String oopIncludeDed;
    @SerializedName("planTypeCode")
    private String planTypeCode;
    @SerializedName("startMonth")
    private String startMonth;
    @SerializedName("startMonthString")
    private String startMonthString;
    @SerializedName("deliveryCodeDesc")
    private String deliveryCodeDesc;
    @SerializedName("appliedAmountText")
    private String appliedAmountText;
    @SerializedName("oopExcludeDed")
    private String oopExcludeDed;
    @SerializedName("mailInd")
    private String mailInd;
    @SerializedName("totCoverageDrugCostAmount")
    private String totCoverageDrugCostAmount;
    /**
     * Kept as text exactly as delivered. No field here is computed from another, so any link
     * between remainingAmount and planAmount is not enforced by this class.
     */
    @SerializedName("remainingAmount")
    private String remainingAmount;
    @SerializedName("flagDollarInd")
    private String flagDollarInd;
    @SerializedName("timePeriodCode")
    private String timePeriodCode;
    @SerializedName("drugListProfileDesc")
    private String drugListProfileDesc;
    @SerializedName("appliedAmountNumericText")
    private String appliedAmountNumericText;
    @SerializedName("planAmount")
    private String planAmount;
    @SerializedName("retailInd")
    private String retailInd;

    /**
     * The reads mirror writeToParcel one for one. Because the Parcel carries only values in
     * sequence, an inserted or reordered read misassigns every field after it. For example,
     * swapping the startMonth and startMonthString reads would exchange those two values.
     */
    protected FamilyDeductibleItem(Parcel in) {
        oopIncludeDed = in.readString();
        planTypeCode = in.readString();
        startMonth = in.readString();
        startMonthString = in.readString();
        deliveryCodeDesc = in.readString();
        appliedAmountText = in.readString();
        oopExcludeDed = in.readString();
        mailInd = in.readString();
        totCoverageDrugCostAmount = in.readString();
        remainingAmount = in.readString();
        flagDollarInd = in.readString();
        timePeriodCode = in.readString();
        drugListProfileDesc = in.readString();
        appliedAmountNumericText = in.readString();
        planAmount = in.readString();
        retailInd = in.readString();
    }

    /**
     * Declaration order is the wire order. A null string is written as a null marker and is
     * restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oopIncludeDed);
        dest.writeString(planTypeCode);
        dest.writeString(startMonth);
        dest.writeString(startMonthString);
        dest.writeString(deliveryCodeDesc);
        dest.writeString(appliedAmountText);
        dest.writeString(oopExcludeDed);
        dest.writeString(mailInd);
        dest.writeString(totCoverageDrugCostAmount);
        dest.writeString(remainingAmount);
        dest.writeString(flagDollarInd);
        dest.writeString(timePeriodCode);
        dest.writeString(drugListProfileDesc);
        dest.writeString(appliedAmountNumericText);
        dest.writeString(planAmount);
        dest.writeString(retailInd);
    }

    /**
     * Reports no special contents, since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The framework finds this by its exact public static name. createFromParcel delegates to the
     * Parcel constructor, and newArray just allocates null slots.
     */
    public static final Creator<FamilyDeductibleItem> CREATOR = new Creator<FamilyDeductibleItem>() {
        @Override
        public FamilyDeductibleItem createFromParcel(Parcel in) {
            return new FamilyDeductibleItem(in);
        }

        @Override
        public FamilyDeductibleItem[] newArray(int size) {
            return new FamilyDeductibleItem[size];
        }
    };

    /**
     * Getters return stored values without conversion. A key absent from the JSON leaves its field
     * null.
     */
    public String getAppliedAmountNumericText() {
        return appliedAmountNumericText;
    }

    public String getAppliedAmountText() {
        return appliedAmountText;
    }

    public String getDeliveryCodeDesc() {
        return deliveryCodeDesc;
    }

    public String getDrugListProfileDesc() {
        return drugListProfileDesc;
    }

    public String getFlagDollarInd() {
        return flagDollarInd;
    }

    public String getMailInd() {
        return mailInd;
    }

    public String getOopExcludeDed() {
        return oopExcludeDed;
    }

    public String getOopIncludeDed() {
        return oopIncludeDed;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public String getPlanTypeCode() {
        return planTypeCode;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public String getRetailInd() {
        return retailInd;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getStartMonthString() {
        return startMonthString;
    }

    public String getTimePeriodCode() {
        return timePeriodCode;
    }

    public String getTotCoverageDrugCostAmount() {
        return totCoverageDrugCostAmount;
    }

    /**
     * Setters overwrite without validation, accepting null or any text.
     */
    public void setAppliedAmountNumericText(String appliedAmountNumericText) {
        this.appliedAmountNumericText = appliedAmountNumericText;
    }

    public void setAppliedAmountText(String appliedAmountText) {
        this.appliedAmountText = appliedAmountText;
    }

    public void setDeliveryCodeDesc(String deliveryCodeDesc) {
        this.deliveryCodeDesc = deliveryCodeDesc;
    }

    public void setDrugListProfileDesc(String drugListProfileDesc) {
        this.drugListProfileDesc = drugListProfileDesc;
    }

    public void setFlagDollarInd(String flagDollarInd) {
        this.flagDollarInd = flagDollarInd;
    }

    public void setMailInd(String mailInd) {
        this.mailInd = mailInd;
    }

    public void setOopExcludeDed(String oopExcludeDed) {
        this.oopExcludeDed = oopExcludeDed;
    }

    public void setOopIncludeDed(String oopIncludeDed) {
        this.oopIncludeDed = oopIncludeDed;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public void setPlanTypeCode(String planTypeCode) {
        this.planTypeCode = planTypeCode;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setRetailInd(String retailInd) {
        this.retailInd = retailInd;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartMonthString(String startMonthString) {
        this.startMonthString = startMonthString;
    }

    public void setTimePeriodCode(String timePeriodCode) {
        this.timePeriodCode = timePeriodCode;
    }

    public void setTotCoverageDrugCostAmount(String totCoverageDrugCostAmount) {
        this.totCoverageDrugCostAmount = totCoverageDrugCostAmount;
    }

    /**
     * Wraps each value in single quotes, so a null shows as 'null' and looks the same as the
     * literal string null.
     */
    @Override
    public String toString() {
        return "FamilyDeductibleItem{" +
                "oopIncludeDed='" + oopIncludeDed + '\'' +
                ", planTypeCode='" + planTypeCode + '\'' +
                ", startMonth='" + startMonth + '\'' +
                ", startMonthString='" + startMonthString + '\'' +
                ", deliveryCodeDesc='" + deliveryCodeDesc + '\'' +
                ", appliedAmountText='" + appliedAmountText + '\'' +
                ", oopExcludeDed='" + oopExcludeDed + '\'' +
                ", mailInd='" + mailInd + '\'' +
                ", totCoverageDrugCostAmount='" + totCoverageDrugCostAmount + '\'' +
                ", remainingAmount='" + remainingAmount + '\'' +
                ", flagDollarInd='" + flagDollarInd + '\'' +
                ", timePeriodCode='" + timePeriodCode + '\'' +
                ", drugListProfileDesc='" + drugListProfileDesc + '\'' +
                ", appliedAmountNumericText='" + appliedAmountNumericText + '\'' +
                ", planAmount='" + planAmount + '\'' +
                ", retailInd='" + retailInd + '\'' +
                '}';
    }
}
