/*
 * Holds an id and its idType as two strings and parcels them in that order. The Parcel constructor
 * is protected, so code outside this package rebuilds instances through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerIdentificationRequest implements Parcelable
{
	private String id;

	private String idType;

	public CustomerIdentificationRequest()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// id is written first and idType second. The constructor below must read them in the same
		// order or the two values swap.
		dest.writeString(this.id);
		dest.writeString(this.idType);
	}

	protected CustomerIdentificationRequest(Parcel in)
	{
		this.id = in.readString();
		this.idType = in.readString();
	}

	public static final Creator<CustomerIdentificationRequest> CREATOR = new Creator<CustomerIdentificationRequest>()
	{
		@Override
		public CustomerIdentificationRequest createFromParcel(Parcel source)
		{
			return new CustomerIdentificationRequest(source);
		}

		@Override
		public CustomerIdentificationRequest[] newArray(int size)
		{
			return new CustomerIdentificationRequest[size];
		}
	};

	public String getId()
	{
		return id;
	}

	public String getIdType()
	{
		return idType;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIdType(String idType)
	{
		this.idType = idType;
	}

	@Override
	public String toString()
	{
		// Both values are printed in quotes, so a null appears as 'null'.
		return "CustomerIdentificationResponse{" +
			"id='" + id + '\'' +
			", idType='" + idType + '\'' +
			'}';
	}
}
