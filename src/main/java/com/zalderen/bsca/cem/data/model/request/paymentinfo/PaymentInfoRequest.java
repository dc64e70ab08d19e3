/*
 * Bundles an AIPRequestHeader with a PaymentInfoRequestBody under the Gson keys requestHeader and
 * requestBody, and parcels both as nested Parcelables. writeToParcel and the protected Parcel
 * constructor, reached through CREATOR, handle the header first and the body second.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PaymentInfoRequest implements Parcelable
{
	@SerializedName("requestHeader")
	private AIPRequestHeader requestHeader;
	@SerializedName("requestBody")
	private PaymentInfoRequestBody requestBody;


	public PaymentInfoRequest()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i )
	{
		// The flags argument is passed unchanged to both nested writes, and a null part is
		// recorded as a null marker.
		parcel.writeParcelable(this.requestHeader, i);
		parcel.writeParcelable(this.requestBody, i);
	}

	public PaymentInfoRequestBody getRequestBody()
	{
		return requestBody;
	}

	public AIPRequestHeader getRequestHeader()
	{
		return requestHeader;
	}

	public void setRequestBody(PaymentInfoRequestBody requestBody)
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
		return "PaymentInfoRequest{" +
				"requestHeader=" + requestHeader +
				", requestBody=" + requestBody +
				'}';
	}

	protected PaymentInfoRequest(Parcel parcel){
		this.requestHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
		// Reads follow write order, and each names its expected type's class loader so that type's
		// CREATOR can be found.
		this.requestBody = parcel.readParcelable(PaymentInfoRequestBody.class.getClassLoader());

	}

	public static final Creator<PaymentInfoRequest> CREATOR = new Creator<PaymentInfoRequest>()
	{
		@Override
		public PaymentInfoRequest createFromParcel(Parcel parcel)
		{
			return new PaymentInfoRequest(parcel);
		}

		@Override
		public PaymentInfoRequest[] newArray(int size)
		{
			// Returns a typed array of the requested size with every slot null.
			return new PaymentInfoRequest[size];
		}
	};



}
