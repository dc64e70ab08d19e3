/*
 * Pairs an AIPRequestHeader with a MyProfileThirdPartyAppsRequestBody, named requestHeader and
 * requestBody for Gson, and parcels both by nesting their own Parcelable forms. writeToParcel
 * writes the header before the body and the Parcel constructor reads in that same order. Changing
 * the order on only one side would give each reader the other's data.
 */
package com.zalderen.bsca.cem.data.model.request.myprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class MyProfileThirdPartyAppsRequest implements Parcelable
{
	@SerializedName("requestHeader")
	private AIPRequestHeader requestHeader;
	@SerializedName("requestBody")
	private MyProfileThirdPartyAppsRequestBody requestBody;

	public MyProfileThirdPartyAppsRequest()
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
		// The flags are passed unchanged to the nested objects, and a null part is written as a
		// null marker.
		dest.writeParcelable(this.requestHeader, flags);
		dest.writeParcelable(this.requestBody, flags);
	}

	public MyProfileThirdPartyAppsRequest(Parcel in)
	{
		// Each read uses the expected type's class loader so that type's CREATOR can be found.
		this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
		this.requestBody = in.readParcelable(MyProfileThirdPartyAppsRequestBody.class.getClassLoader());
	}

	public static final Creator<MyProfileThirdPartyAppsRequest> CREATOR = new Creator<MyProfileThirdPartyAppsRequest>()
	{
		@Override
		public MyProfileThirdPartyAppsRequest createFromParcel(Parcel source)
		{
			return new MyProfileThirdPartyAppsRequest(source);
		}

		@Override
		public MyProfileThirdPartyAppsRequest[] newArray(int size)
		{
			return new MyProfileThirdPartyAppsRequest[size];
		}
	};

	public MyProfileThirdPartyAppsRequestBody getRequestBody()
	{
		return requestBody;
	}

	public AIPRequestHeader getRequestHeader()
	{
		return requestHeader;
	}

	public void setRequestBody(MyProfileThirdPartyAppsRequestBody requestBody)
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
		// Prints each part through its own toString, so a null part appears as null.
		return "{" +
				"requestHeader=" + requestHeader +
				", requestBody=" + requestBody +
				'}';
	}
}
