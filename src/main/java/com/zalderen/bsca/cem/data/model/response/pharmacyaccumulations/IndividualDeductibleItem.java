/*
 * Holds one individual deductible accumulation entry as sixteen text fields that Gson fills from
 * JSON keys of the same names, and passes it through Android Parcels. writeToParcel and the Parcel
 * constructor, called through CREATOR, walk the fields in the same fixed order, so the rebuilt
 * item holds the same strings. Unlike FamilyMaxOutOfPocketItem, it has public setters, so any
 * field can change after parsing. It has no toString, so logging shows only the default class name
 * and hash. Amounts stay as text, with no parsing or range check.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The setters make instances mutable, so when callers share one instance, each change is seen by
 * all of them.
 */
public class IndividualDeductibleItem implements Parcelable {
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
     * Android reads this field by the name CREATOR when it unparcels an item. createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Creator<IndividualDeductibleItem> CREATOR = new Creator<IndividualDeductibleItem>() {
        @Override
        public IndividualDeductibleItem createFromParcel(Parcel in) {
            return new IndividualDeductibleItem(in);
        }

        @Override
        public IndividualDeductibleItem[] newArray(int size) {
            return new IndividualDeductibleItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sixteen strings in a set order that the constructor below must mirror. Moving or
        // adding a line here without the matching read shifts every later value into the wrong
        // field. Null values are allowed and come back as null. The flags argument is ignored.
        dest.writeString(this.oopIncludeDed);
        dest.writeString(this.planTypeCode);
        dest.writeString(this.startMonth);
        dest.writeString(this.startMonthString);
        dest.writeString(this.deliveryCodeDesc);
        dest.writeString(this.appliedAmountText);
        dest.writeString(this.oopExcludeDed);
        dest.writeString(this.mailInd);
        dest.writeString(this.totCoverageDrugCostAmount);
        dest.writeString(this.remainingAmount);
        dest.writeString(this.flagDollarInd);
        dest.writeString(this.timePeriodCode);
        dest.writeString(this.drugListProfileDesc);
        dest.writeString(this.appliedAmountNumericText);
        dest.writeString(this.planAmount);
        dest.writeString(this.retailInd);
    }

    protected IndividualDeductibleItem(Parcel in) {
        // Reads in the same order as writeToParcel: oopIncludeDed is first and retailInd is
        // sixteenth.
        this.oopIncludeDed = in.readString();
        this.planTypeCode = in.readString();
        this.startMonth = in.readString();
        this.startMonthString = in.readString();
        this.deliveryCodeDesc = in.readString();
        this.appliedAmountText = in.readString();
        this.oopExcludeDed = in.readString();
        this.mailInd = in.readString();
        this.totCoverageDrugCostAmount = in.readString();
        this.remainingAmount = in.readString();
        this.flagDollarInd = in.readString();
        this.timePeriodCode = in.readString();
        this.drugListProfileDesc = in.readString();
        this.appliedAmountNumericText = in.readString();
        this.planAmount = in.readString();
        this.retailInd = in.readString();
    }

    /**
     * Getters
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
     * Setters
     */

    public void setAppliedAmountNumericText(String appliedAmountNumericText) {
        // Each setter stores its argument as given, including null or an empty string. Nothing is
        // trimmed or checked, so appliedAmountNumericText can hold any text.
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

    /**
     * Setting a new planAmount does not update remainingAmount or the applied amounts. Each field
     * is set on its own, and no total is recomputed.
     */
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

    /**
     * Changes made after writeToParcel are not in that Parcel; the item must be written again to
     * pass them on.
     */
    public void setTotCoverageDrugCostAmount(String totCoverageDrugCostAmount) {
        this.totCoverageDrugCostAmount = totCoverageDrugCostAmount;
    }
}
