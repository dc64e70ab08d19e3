/*
 * Carries a MemberDetails object and a reference id for parceling: the details go in as a nested
 * Parcelable and the id as a plain string after them.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PaymentCancelRequestBody implements Parcelable
{
	private MemberDetails memberDetails;

	private String referenceId;


	public PaymentCancelRequestBody()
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
		// MemberDetails is written before the string, so the nested object's data ends before
		// referenceId begins. The constructor reads in the same order.
		dest.writeParcelable(this.memberDetails, flags);
		dest.writeString(this.referenceId);
	}

	protected PaymentCancelRequestBody(Parcel in)
	{
		// A null memberDetails was written as a null marker and reads back as null, and the string
		// read then follows.
		this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
		this.referenceId = in.readString();
	}

	public static final Creator<PaymentCancelRequestBody> CREATOR = new Creator<PaymentCancelRequestBody>()
	{
		@Override
		public PaymentCancelRequestBody createFromParcel(Parcel source)
		{
			return new PaymentCancelRequestBody(source);
		}

		@Override
		public PaymentCancelRequestBody[] newArray(int size)
		{
			return new PaymentCancelRequestBody[size];
		}
	};

	public MemberDetails getMemberDetails()
	{
		return memberDetails;
	}

	public String getReferenceId()
	{
		return referenceId;
	}

	public void setMemberDetails(MemberDetails memberDetails)
	{
		this.memberDetails = memberDetails;
	}

	public void setReferenceId(String referenceId)
	{
		this.referenceId = referenceId;
	}

	@Override
	public String toString()
	{
		return "PaymentCancelRequestBody{" +
			"memberDetails=" + memberDetails +
			", referenceId='" + referenceId + '\'' +
			'}';
	}
}
