/*
 * Holds four string amounts for one entry of a response. Gson fills them from JSON keys with the
 * same names, and Android components carry the object as a Parcelable. writeToParcel and the
 * Parcel constructor move the four strings in one shared order. CREATOR is what the platform calls
 * to rebuild an instance from a parcel.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InitialCoverageLimitsItem implements Parcelable {
	@SerializedName ("remainingAmount")
	private String remainingAmount;

	@SerializedName ("appliedAmountText")
	private String appliedAmountText;

	@SerializedName ("appliedAmountNumericText")
	private String appliedAmountNumericText;

	@SerializedName ("planAmount")
	private String planAmount;

	/**
	 * The order is remainingAmount, appliedAmountText, appliedAmountNumericText, then planAmount,
	 * and it must match writeToParcel. A new field has to go at the same position on both sides,
	 * or every later value shifts.
	 */
	protected InitialCoverageLimitsItem (Parcel in) {
		remainingAmount = in.readString();
		appliedAmountText = in.readString();
		appliedAmountNumericText = in.readString();
		planAmount = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(remainingAmount);
		dest.writeString(appliedAmountText);
		dest.writeString(appliedAmountNumericText);
		dest.writeString(planAmount);
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * The platform looks this field up by name. It rebuilds an instance through the protected
	 * constructor and allocates empty arrays for typed reads.
	 */
	public static final Creator<InitialCoverageLimitsItem> CREATOR = new Creator<InitialCoverageLimitsItem>() {
		@Override
		public InitialCoverageLimitsItem createFromParcel (Parcel in) {
			return new InitialCoverageLimitsItem(in);
		}

		@Override
		public InitialCoverageLimitsItem[] newArray (int size) {
			return new InitialCoverageLimitsItem[size];
		}
	};

	public String getAppliedAmountNumericText () {
		return appliedAmountNumericText;
	}

	public String getAppliedAmountText () {
		return appliedAmountText;
	}

	public String getPlanAmount () {
		return planAmount;
	}

	public String getRemainingAmount () {
		return remainingAmount;
	}

	public void setAppliedAmountNumericText (String appliedAmountNumericText) {
		this.appliedAmountNumericText = appliedAmountNumericText;
	}

	public void setAppliedAmountText (String appliedAmountText) {
		this.appliedAmountText = appliedAmountText;
	}

	public void setPlanAmount (String planAmount) {
		this.planAmount = planAmount;
	}

	public void setRemainingAmount (String remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	@Override
	public String toString () {
		// A null field prints as null inside the quotes.
		return "InitialCoverageLimitsItem{" +
				"remainingAmount = '" + remainingAmount + '\'' +
				",appliedAmountText = '" + appliedAmountText + '\'' +
				",appliedAmountNumericText = '" + appliedAmountNumericText + '\'' +
				",planAmount = '" + planAmount + '\'' +
				"}";
	}
}
