/*
 * Holds one family out-of-pocket accumulation entry as sixteen text fields and lets Android carry
 * it between components as a Parcelable. Gson fills the fields from JSON keys of the same names.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists form one contract. Amounts such as
 * planAmount and remainingAmount stay strings, so nothing here parses or checks numbers.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no setters, so outside code can only read the fields, through the getters below.
 */
public class FamilyMaxOutOfPocketItem implements Parcelable {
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
     * Android looks up this static field by the exact name CREATOR to rebuild items from a Parcel.
     * createFromParcel passes the Parcel on to the protected constructor.
     */
    public static final Creator<FamilyMaxOutOfPocketItem> CREATOR = new Creator<FamilyMaxOutOfPocketItem>() {
        @Override
        public FamilyMaxOutOfPocketItem createFromParcel(Parcel in) {
            return new FamilyMaxOutOfPocketItem(in);
        }

        @Override
        public FamilyMaxOutOfPocketItem[] newArray(int size) {
            // The array slots start as null, and the framework fills them while it reads an array
            // of items.
            return new FamilyMaxOutOfPocketItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: the constructor must read the same sixteen strings
        // in the same order. A new field has to go at the same position in both places, or later
        // values land in the wrong fields with no error. writeString accepts null, and readString
        // returns it as null. flags is unused.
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

    protected FamilyMaxOutOfPocketItem(Parcel in) {
        // Reads back exactly what writeToParcel wrote, one field at a time; for example, the fifth
        // string written (deliveryCodeDesc) is the fifth string read.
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

    @Override
    public String toString() {
        // Null fields print inside quotes as the word null, so a planAmount missing from the JSON
        // shows as planAmount='null', which looks the same as the text "null".
        return "FamilyMaxOutOfPocketItem{" +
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
        "}";
    }
}
