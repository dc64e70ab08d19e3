/*
 * Carries the four amount strings of an individual initial coverage limit, which Gson fills from
 * JSON, and passes them between Android components as a Parcelable. writeToParcel writes
 * remainingAmount, appliedAmountText, appliedAmountNumericText and planAmount in that order. The
 * Parcel constructor, reached through CREATOR, reads them back in the same order. Getters and
 * setters give plain access with no checks, and toString prints all four values.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IndividualInitialCoverageLimitsItem implements Parcelable {
    /**
     * The blank line does not detach the annotation. It still applies to remainingAmount and maps
     * the JSON key of the same name.
     */
    @SerializedName("remainingAmount")

    private String remainingAmount;
    @SerializedName("appliedAmountText")
    private String appliedAmountText;
    @SerializedName("appliedAmountNumericText")
    private String appliedAmountNumericText;
    @SerializedName("planAmount")
    private String planAmount;

    public static final Creator<IndividualInitialCoverageLimitsItem> CREATOR = new Creator<IndividualInitialCoverageLimitsItem>() {
        @Override
        public IndividualInitialCoverageLimitsItem createFromParcel(Parcel in) {
            return new IndividualInitialCoverageLimitsItem(in);
        }

        @Override
        public IndividualInitialCoverageLimitsItem[] newArray(int size) {
            return new IndividualInitialCoverageLimitsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor must read in this same order, or values swap fields without any error. A
        // null string written here comes back as null.
        dest.writeString(this.remainingAmount);
        dest.writeString(this.appliedAmountText);
        dest.writeString(this.appliedAmountNumericText);
        dest.writeString(this.planAmount);
    }

    protected IndividualInitialCoverageLimitsItem(Parcel in) {
        this.remainingAmount = in.readString();
        this.appliedAmountText = in.readString();
        this.appliedAmountNumericText = in.readString();
        this.planAmount = in.readString();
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

    public String getPlanAmount() {
        return planAmount;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    @Override
    public String toString() {
        // This format differs from the other item classes: it puts " = " between name and value
        // and no space after each comma. For example, it prints remainingAmount =
        // '10',appliedAmountText = 'null' when remainingAmount is "10" and appliedAmountText is
        // null.
        return "IndividualInitialCoverageLimitsItem{" +
                "remainingAmount = '" + remainingAmount + '\'' +
                ",appliedAmountText = '" + appliedAmountText + '\'' +
                ",appliedAmountNumericText = '" + appliedAmountNumericText + '\'' +
                ",planAmount = '" + planAmount + '\'' +
                "}";
    }

    /**
     * Setters
     */
    public void setAppliedAmountNumericText(String appliedAmountNumericText) {
        this.appliedAmountNumericText = appliedAmountNumericText;
    }

    public void setAppliedAmountText(String appliedAmountText) {
        this.appliedAmountText = appliedAmountText;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }
}
