/*
 * Wraps one MemberDetails object and parcels it as a nested Parcelable, so this body's parcel
 * holds only what writeParcelable records for that object.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PaymentHistoryRequestBody implements Parcelable
{
	private MemberDetails memberDetails;

	public PaymentHistoryRequestBody()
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
		// A null memberDetails is written as a null marker, and the protected Parcel constructor
		// then reads it back as null.
		dest.writeParcelable(this.memberDetails, flags);
	}

	protected PaymentHistoryRequestBody(Parcel in)
	{
		// Uses MemberDetails' class loader so its CREATOR can be located while unpacking.
		this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
	}

	public static final Creator<PaymentHistoryRequestBody> CREATOR = new Creator<PaymentHistoryRequestBody>()
	{
		@Override
		public PaymentHistoryRequestBody createFromParcel(Parcel source)
		{
			return new PaymentHistoryRequestBody(source);
		}

		@Override
		public PaymentHistoryRequestBody[] newArray(int size)
		{
			return new PaymentHistoryRequestBody[size];
		}
	};

	public MemberDetails getMemberDetails()
	{
		return memberDetails;
	}

	public void setMemberDetails(MemberDetails memberDetails)
	{
		this.memberDetails = memberDetails;
	}

	@Override
	public String toString()
	{
		return "GetPaymentRequestBody{" + "memberDetails=" + memberDetails + '}';
	}
}
