/*
 * Bundles an AIPRequestHeader with a PaymentCancelRequestBody under the Gson keys requestHeader
 * and requestBody, and parcels both by nesting their own Parcelable forms, header first.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PaymentCancelRequest implements Parcelable
{
	@SerializedName("requestHeader")
	private AIPRequestHeader requestHeader;

	@SerializedName("requestBody")
	private PaymentCancelRequestBody requestBody;

	public PaymentCancelRequest()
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
		// Writing the header before the body fixes the layout the protected Parcel constructor
		// reads. A null part is written as a null marker and comes back as null.
		dest.writeParcelable(this.requestHeader, flags);
		dest.writeParcelable(this.requestBody, flags);
	}

	protected PaymentCancelRequest(Parcel in)
	{
		this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
		// Each read names the expected type's class loader so its CREATOR can be found. The body
		// in turn reads its MemberDetails, then its reference id.
		this.requestBody = in.readParcelable(PaymentCancelRequestBody.class.getClassLoader());
	}

	public static final Creator<PaymentCancelRequest> CREATOR = new Creator<PaymentCancelRequest>()
	{
		@Override
		public PaymentCancelRequest createFromParcel(Parcel source)
		{
			return new PaymentCancelRequest(source);
		}

		@Override
		public PaymentCancelRequest[] newArray(int size)
		{
			return new PaymentCancelRequest[size];
		}
	};

	public PaymentCancelRequestBody getRequestBody()
	{
		return requestBody;
	}

	public AIPRequestHeader getRequestHeader()
	{
		return requestHeader;
	}

	public void setRequestBody(PaymentCancelRequestBody requestBody)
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
		return "PaymentCancelRequest{" +
			"requestHeader=" + requestHeader +
			", requestBody=" + requestBody +
			'}';
	}
}
