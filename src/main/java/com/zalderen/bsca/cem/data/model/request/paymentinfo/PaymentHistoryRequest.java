/*
 * Bundles an AIPRequestHeader with a PaymentHistoryRequestBody under the Gson keys requestHeader
 * and requestBody, and parcels both by nesting each part's own Parcelable form.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PaymentHistoryRequest implements Parcelable
{
	@SerializedName("requestHeader")
	private AIPRequestHeader requestHeader;

	@SerializedName("requestBody")
	private PaymentHistoryRequestBody requestBody;

	public PaymentHistoryRequest()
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
		// The header is written before the body, which fixes the order the protected Parcel
		// constructor reads back. A null part becomes a null marker.
		dest.writeParcelable(this.requestHeader, flags);
		dest.writeParcelable(this.requestBody, flags);
	}

	protected PaymentHistoryRequest(Parcel in)
	{
		this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
		// Naming each expected type's class loader lets the parcel find that class's CREATOR. The
		// body then reads its single MemberDetails.
		this.requestBody = in.readParcelable(PaymentHistoryRequestBody.class.getClassLoader());
	}

	public static final Creator<PaymentHistoryRequest> CREATOR = new Creator<PaymentHistoryRequest>()
	{
		@Override
		public PaymentHistoryRequest createFromParcel(Parcel source)
		{
			return new PaymentHistoryRequest(source);
		}

		@Override
		public PaymentHistoryRequest[] newArray(int size)
		{
			return new PaymentHistoryRequest[size];
		}
	};

	public PaymentHistoryRequestBody getRequestBody()
	{
		return requestBody;
	}

	public AIPRequestHeader getRequestHeader()
	{
		return requestHeader;
	}

	public void setRequestBody(PaymentHistoryRequestBody requestBody)
	{
		this.requestBody = requestBody;
	}

	public void setRequestHeader(AIPRequestHeader requestHeader)
	{
		this.requestHeader = requestHeader;
	}

	@Override
	public String toString()
	{
		// Nested parts print through their own toString, so a missing part shows as null.
		return "PaymentHistoryRequest{" +
			"requestHeader=" + requestHeader +
			", requestBody=" + requestBody +
			'}';
	}
}
