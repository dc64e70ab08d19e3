/*
 * Mutable record of a price lookup's state, retry count, result text and display settings, which
 * callers change through setters. writeToParcel and the Parcel constructor move all eight fields
 * in one fixed sequence, with each boolean as a single byte, so the two methods must always be
 * edited together.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugPriceFetched implements Parcelable
{
	private DrugPriceFetchState state;
	private int fetchTries;
	private String priceFetched;
	private boolean isLookUpButtonEnabled;
	private boolean hasFetched;
	private int textColor;
	private String pharmacyAddress;
	private boolean isPriceNull;

	/**
	 * Leaves priceFetched null and isPriceNull false; those two change only through their setters
	 * or when read back from a Parcel.
	 */
	public DrugPriceFetched(DrugPriceFetchState state, int fetchTries, int textColor, boolean isLookUpButtonEnabled,
	                        boolean hasFetched, String pharmacyAddress)
	{
		this.state = state;
		this.fetchTries = fetchTries;
		this.textColor = textColor;
		this.isLookUpButtonEnabled = isLookUpButtonEnabled;
		this.hasFetched = hasFetched;
		this.pharmacyAddress = pharmacyAddress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeValue records the value's type alongside it, so readValue in the constructor can
		// rebuild the enum, and a null state round-trips as null.
		dest.writeValue(this.state);
		dest.writeInt(this.fetchTries);
		dest.writeString(this.priceFetched);
		// Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
		// non-zero byte as true.
		dest.writeByte(this.isLookUpButtonEnabled ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hasFetched ? (byte) 1 : (byte) 0);
		dest.writeInt(this.textColor);
		dest.writeString(this.pharmacyAddress);
		dest.writeByte(this.isPriceNull ? (byte) 1 : (byte) 0);
	}

	/**
	 * Each read mirrors the write at the same position: state, tries, price, the two booleans,
	 * colour, address, then isPriceNull. Adding a field to one method but not the other shifts
	 * every later read.
	 */
	protected DrugPriceFetched(Parcel in)
	{
		this.state = (DrugPriceFetchState) in.readValue(DrugPriceFetchState.class.getClassLoader());
		this.fetchTries = in.readInt();
		this.priceFetched = in.readString();
		this.isLookUpButtonEnabled = in.readByte() != 0;
		this.hasFetched = in.readByte() != 0;
		this.textColor = in.readInt();
		this.pharmacyAddress = in.readString();
		this.isPriceNull = in.readByte() != 0;
	}

	/**
	 * Android looks this field up by name to recreate instances, so it must keep its name and stay
	 * public and static.
	 */
	public static final Creator<DrugPriceFetched> CREATOR = new Creator<DrugPriceFetched>()
	{
		@Override
		public DrugPriceFetched createFromParcel(Parcel source)
		{
			return new DrugPriceFetched(source);
		}

		@Override
		public DrugPriceFetched[] newArray(int size)
		{
			return new DrugPriceFetched[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getFetchTries()
	{
		return fetchTries;
	}

	public String getPharmacyAddress()
	{
		return pharmacyAddress;
	}

	public String getPriceFetched()
	{
		return priceFetched;
	}

	public DrugPriceFetchState getState()
	{
		return state;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public boolean isHasFetched()
	{
		return hasFetched;
	}

	public boolean isLookUpButtonEnabled()
	{
		return isLookUpButtonEnabled;
	}

	public boolean isPriceNull()
	{
		return isPriceNull;
	}

	public void setFetchTries(int fetchTries)
	{
		this.fetchTries = fetchTries;
	}

	public void setHasFetched(boolean hasFetched)
	{
		this.hasFetched = hasFetched;
	}

	/**
	 * Only stores the flag and does not touch priceFetched, so the two can disagree unless the
	 * caller sets both.
	 */
	public void setIsPriceNull(boolean priceNull)
	{
		isPriceNull = priceNull;
	}

	public void setLookUpButtonEnabled(boolean lookUpButtonEnabled)
	{
		isLookUpButtonEnabled = lookUpButtonEnabled;
	}

	public void setPharmacyAddress(String pharmacyAddress)
	{
		this.pharmacyAddress = pharmacyAddress;
	}

	public void setPriceFetched(String priceFetched)
	{
		this.priceFetched = priceFetched;
	}

	public void setState(DrugPriceFetchState state)
	{
		this.state = state;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	@Override
	public String toString()
	{
		return "DrugPriceFetched{" +
				"state=" + state +
				", fetchTries=" + fetchTries +
				", priceFetched='" + priceFetched + '\'' +
				", isLookUpButtonEnabled=" + isLookUpButtonEnabled +
				", hasFetched=" + hasFetched +
				", textColor=" + textColor +
				", pharmacyAddress='" + pharmacyAddress + '\'' +
				'}';
	}
}
