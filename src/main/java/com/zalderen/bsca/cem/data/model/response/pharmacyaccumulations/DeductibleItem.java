/*
 * Carries one record of sixteen string fields that Gson maps from JSON and Android passes between
 * components as a Parcelable. writeToParcel emits the fields in declaration order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * two lists must therefore stay aligned. Nothing is parsed or validated: values that look numeric,
 * such as planAmount and remainingAmount, stay text, and setters overwrite fields without checks.
 * FamilyDeductibleItem has the same fields, annotations and parcel layout, so keeping the two
 * alike takes the same edit in both.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeductibleItem implements Parcelable {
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
     * Stored as received. This class computes none of remainingAmount, planAmount or the applied
     * amounts from one another.
     */
    @SerializedName("remainingAmount")
    private String remainingAmount;
    @SerializedName("flagDollarInd")
    private String flagDollarInd;
    @SerializedName("timePeriodCode")
    private String timePeriodCode;
    @SerializedName("drugListProfileDesc")
    private String drugListProfileDesc;
    /**
     * appliedAmountNumericText and appliedAmountText are independent fields, and neither is
     * derived from the other here.
     */
    @SerializedName("appliedAmountNumericText")
    private String appliedAmountNumericText;
    @SerializedName("planAmount")
    private String planAmount;
    @SerializedName("retailInd")
    private String retailInd;

    /**
     * Reads sixteen strings in the exact sequence writeToParcel wrote them. A Parcel is a flat
     * stream without names, so dropping one read shifts every later value up one field. For
     * example, without the planTypeCode read, planTypeCode would receive startMonth's text.
     */
    protected DeductibleItem(Parcel in) {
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
     * Writes in declaration order. A null string is recorded as null and comes back as null
     * through readString.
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
     * Nothing written is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android locates this field by the exact name CREATOR, and newArray only allocates an array
     * of null slots.
     */
    public static final Creator<DeductibleItem> CREATOR = new Creator<DeductibleItem>() {
        @Override
        public DeductibleItem createFromParcel(Parcel in) {
            return new DeductibleItem(in);
        }

        @Override
        public DeductibleItem[] newArray(int size) {
            return new DeductibleItem[size];
        }
    };

    /**
     * Getters return the stored strings unchanged, which is null when the JSON key was missing.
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
     * Setters store the given value as is, null and empty strings included.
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
     * Every field is printed in single quotes, so a null field appears as 'null' and cannot be
     * told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "DeductibleItem{" +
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
