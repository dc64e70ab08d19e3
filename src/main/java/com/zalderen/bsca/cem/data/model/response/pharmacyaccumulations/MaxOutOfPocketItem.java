/*
 * Holds sixteen string values for one entry of a response. Gson fills them from JSON keys with
 * matching names, and Android components carry the object between them as a Parcelable. Every
 * amount, month and key ending in Ind stays raw text, so nothing here turns a value into a number,
 * date or boolean. writeToParcel and the Parcel constructor must visit the sixteen fields in one
 * identical order. CREATOR calls the constructor when the platform rebuilds the object.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MaxOutOfPocketItem implements Parcelable {
	/**
	 * Gson assigns each field only when its key is present in the JSON. A missing key leaves the
	 * field null, and the getters return that null unchanged.
	 */
	@SerializedName ("oopIncludeDed")
	private String oopIncludeDed;

	@SerializedName ("planTypeCode")
	private String planTypeCode;

	/**
	 * startMonth and startMonthString come from separate keys, and nothing keeps them consistent,
	 * so setting one through its setter leaves the other as it was.
	 */
	@SerializedName ("startMonth")
	private String startMonth;

	@SerializedName ("startMonthString")
	private String startMonthString;

	@SerializedName ("deliveryCodeDesc")
	private String deliveryCodeDesc;

	@SerializedName ("appliedAmountText")
	private String appliedAmountText;

	@SerializedName ("oopExcludeDed")
	private String oopExcludeDed;

	/**
	 * mailInd, flagDollarInd and retailInd are kept as whatever strings the JSON holds, and this
	 * class neither reads nor checks them.
	 */
	@SerializedName ("mailInd")
	private String mailInd;

	@SerializedName ("totCoverageDrugCostAmount")
	private String totCoverageDrugCostAmount;

	@SerializedName ("remainingAmount")
	private String remainingAmount;

	@SerializedName ("flagDollarInd")
	private String flagDollarInd;

	@SerializedName ("timePeriodCode")
	private String timePeriodCode;

	@SerializedName ("drugListProfileDesc")
	private String drugListProfileDesc;

	@SerializedName ("appliedAmountNumericText")
	private String appliedAmountNumericText;

	@SerializedName ("planAmount")
	private String planAmount;

	@SerializedName ("retailInd")
	private String retailInd;

	/**
	 * The reads begin with oopIncludeDed and end with retailInd, in exactly the order
	 * writeToParcel writes. With sixteen fields of the same type, one misplaced line makes the
	 * wrong value land in that field and in every later field, with no exception thrown.
	 */
	protected MaxOutOfPocketItem (Parcel in) {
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

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * The platform reads this public static field by name. createFromParcel forwards to the
	 * protected constructor, and newArray returns an empty array that Parcel fills itself.
	 */
	public static final Creator<MaxOutOfPocketItem> CREATOR = new Creator<MaxOutOfPocketItem>() {
		@Override
		public MaxOutOfPocketItem createFromParcel (Parcel in) {
			return new MaxOutOfPocketItem(in);
		}

		@Override
		public MaxOutOfPocketItem[] newArray (int size) {
			return new MaxOutOfPocketItem[size];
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

	public String getFlagDollarInd () {
		return flagDollarInd;
	}

	public String getMailInd () {
		return mailInd;
	}

	public String getOopExcludeDed () {
		return oopExcludeDed;
	}

	public String getOopIncludeDed () {
		return oopIncludeDed;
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

	public String getRetailInd () {
		return retailInd;
	}

	public String getStartMonth () {
		return startMonth;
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

	public void setFlagDollarInd (String flagDollarInd) {
		this.flagDollarInd = flagDollarInd;
	}

	public void setMailInd (String mailInd) {
		this.mailInd = mailInd;
	}

	public void setOopExcludeDed (String oopExcludeDed) {
		this.oopExcludeDed = oopExcludeDed;
	}

	public void setOopIncludeDed (String oopIncludeDed) {
		this.oopIncludeDed = oopIncludeDed;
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

	public void setRetailInd (String retailInd) {
		this.retailInd = retailInd;
	}

	public void setStartMonth (String startMonth) {
		this.startMonth = startMonth;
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
		// Uses the separator style ", name='value'", while the other item classes in this package
		// use ",name = 'value'", so log lines from the two look different. A null field prints as
		// null.
		return "MaxOutOfPocketItem{" +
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
