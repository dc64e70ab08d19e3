/*
 * Holds ten string values for one entry of a response. Gson fills them from JSON keys that match
 * the field names, and Android components pass the object between them as a Parcelable. Amounts
 * stay as text, so nothing here parses, checks or formats a number. Callers read the values
 * through the getters and can replace them through the setters. writeToParcel writes the ten
 * strings in one fixed order and the Parcel constructor reads them back in that same order.
 * CREATOR is the hook the platform calls to rebuild an instance.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IndividualTroopsExpensesItem implements Parcelable {
	@SerializedName ("totCoverageDrugCostAmount")
	private String totCoverageDrugCostAmount;

	@SerializedName ("remainingAmount")
	private String remainingAmount;

	@SerializedName ("planTypeCode")
	private String planTypeCode;

	@SerializedName ("timePeriodCode")
	private String timePeriodCode;

	@SerializedName ("startMonthString")
	private String startMonthString;

	@SerializedName ("deliveryCodeDesc")
	private String deliveryCodeDesc;

	@SerializedName ("appliedAmountText")
	private String appliedAmountText;

	@SerializedName ("drugListProfileDesc")
	private String drugListProfileDesc;

	@SerializedName ("appliedAmountNumericText")
	private String appliedAmountNumericText;

	@SerializedName ("planAmount")
	private String planAmount;

	/**
	 * The reads follow exactly the order that writeToParcel writes. A Parcel stores no field
	 * names, so swapping two lines on either side would put one value into another field without
	 * any error. A null that was written comes back as null.
	 */
	protected IndividualTroopsExpensesItem (Parcel in) {
		totCoverageDrugCostAmount = in.readString();
		remainingAmount = in.readString();
		planTypeCode = in.readString();
		timePeriodCode = in.readString();
		startMonthString = in.readString();
		deliveryCodeDesc = in.readString();
		appliedAmountText = in.readString();
		drugListProfileDesc = in.readString();
		appliedAmountNumericText = in.readString();
		planAmount = in.readString();
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeString(totCoverageDrugCostAmount);
		dest.writeString(remainingAmount);
		dest.writeString(planTypeCode);
		dest.writeString(timePeriodCode);
		dest.writeString(startMonthString);
		dest.writeString(deliveryCodeDesc);
		dest.writeString(appliedAmountText);
		dest.writeString(drugListProfileDesc);
		dest.writeString(appliedAmountNumericText);
		dest.writeString(planAmount);
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * The platform finds this public static field by name to rebuild instances. createFromParcel
	 * delegates to the protected constructor, and newArray only allocates an empty typed array of
	 * the requested size.
	 */
	public static final Creator<IndividualTroopsExpensesItem> CREATOR = new Creator<IndividualTroopsExpensesItem>() {
		@Override
		public IndividualTroopsExpensesItem createFromParcel (Parcel in) {
			return new IndividualTroopsExpensesItem(in);
		}

		@Override
		public IndividualTroopsExpensesItem[] newArray (int size) {
			return new IndividualTroopsExpensesItem[size];
		}
	};

	public String getAppliedAmountNumericText () {
		return appliedAmountNumericText;
	}

	public String getAppliedAmountText () {
		return appliedAmountText;
	}

	public String getDeliveryCodeDesc () {
		return deliveryCodeDesc;
	}

	public String getDrugListProfileDesc () {
		return drugListProfileDesc;
	}

	public String getPlanAmount () {
		return planAmount;
	}

	public String getPlanTypeCode () {
		return planTypeCode;
	}

	public String getRemainingAmount () {
		return remainingAmount;
	}

	public String getStartMonthString () {
		return startMonthString;
	}

	public String getTimePeriodCode () {
		return timePeriodCode;
	}

	public String getTotCoverageDrugCostAmount () {
		return totCoverageDrugCostAmount;
	}

	public void setAppliedAmountNumericText (String appliedAmountNumericText) {
		this.appliedAmountNumericText = appliedAmountNumericText;
	}

	public void setAppliedAmountText (String appliedAmountText) {
		this.appliedAmountText = appliedAmountText;
	}

	public void setDeliveryCodeDesc (String deliveryCodeDesc) {
		this.deliveryCodeDesc = deliveryCodeDesc;
	}

	public void setDrugListProfileDesc (String drugListProfileDesc) {
		this.drugListProfileDesc = drugListProfileDesc;
	}

	public void setPlanAmount (String planAmount) {
		this.planAmount = planAmount;
	}

	public void setPlanTypeCode (String planTypeCode) {
		this.planTypeCode = planTypeCode;
	}

	public void setRemainingAmount (String remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	public void setStartMonthString (String startMonthString) {
		this.startMonthString = startMonthString;
	}

	public void setTimePeriodCode (String timePeriodCode) {
		this.timePeriodCode = timePeriodCode;
	}

	public void setTotCoverageDrugCostAmount (String totCoverageDrugCostAmount) {
		this.totCoverageDrugCostAmount = totCoverageDrugCostAmount;
	}

	@Override
	public String toString () {
		// Quotes every field in the same order as the parcel layout, and a null field prints as
		// the text null, so the output is for logs and not for parsing back.
		return "IndividualTroopsExpensesItem{" +
				"totCoverageDrugCostAmount = '" + totCoverageDrugCostAmount + '\'' +
				",remainingAmount = '" + remainingAmount + '\'' +
				",planTypeCode = '" + planTypeCode + '\'' +
				",timePeriodCode = '" + timePeriodCode + '\'' +
				",startMonthString = '" + startMonthString + '\'' +
				",deliveryCodeDesc = '" + deliveryCodeDesc + '\'' +
				",appliedAmountText = '" + appliedAmountText + '\'' +
				",drugListProfileDesc = '" + drugListProfileDesc + '\'' +
				",appliedAmountNumericText = '" + appliedAmountNumericText + '\'' +
				",planAmount = '" + planAmount + '\'' +
				"}";
	}
}
