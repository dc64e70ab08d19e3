/*
 * Top of the parsed response: pairs a ResponseHeaderVersion10Services header with an
 * ElsaTixResponseBody, which leads through CategoryDetails down to each CategoryDetail,
 * Categories, Benefits and CostShares. Parcelling writes the header and then the body, each with
 * writeParcelable, and the Parcel constructor reads them back in that order, so the whole tree
 * moves through one Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ResponseHeaderVersion10Services;
import com.google.gson.annotations.SerializedName;

public class ElsaTixResponse implements Parcelable
{
	@SerializedName("responseHeader") private ResponseHeaderVersion10Services responseHeader;
	@SerializedName("responseBody") private ElsaTixResponseBody        responseBody;
	
	public ElsaTixResponse(Parcel in)
	{
		// Each nested object is read with its own class's loader so that readParcelable can
		// resolve the class name written by writeParcelable; either part written as null comes
		// back null.
		this.responseHeader = in.readParcelable(ResponseHeaderVersion10Services.class.getClassLoader());
		this.responseBody = in.readParcelable(ElsaTixResponseBody.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<ElsaTixResponse> CREATOR = new Parcelable.Creator<ElsaTixResponse>()
	{
		public ElsaTixResponse createFromParcel(Parcel in)
		{
			return new ElsaTixResponse(in);
		}
		
		public ElsaTixResponse[] newArray(int size)
		{
			return new ElsaTixResponse[size];
		}
	};
	
	public static Parcelable.Creator<ElsaTixResponse> getCREATOR()
	{
		return CREATOR;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(this.responseHeader, flags);
		out.writeParcelable(this.responseBody, flags);
	}
	
	public ElsaTixResponseBody getResponseBody()
	{
		return responseBody;
	}
	
	public ResponseHeaderVersion10Services getResponseHeader()
	{
		return responseHeader;
	}
	
	public void setResponseBody(ElsaTixResponseBody responseBody)
	{
		this.responseBody = responseBody;
	}
	
	public void setResponseHeader(ResponseHeaderVersion10Services responseHeader)
	{
		this.responseHeader = responseHeader;
	}
	
	@Override
	public String toString()
	{
		return "ElsaTixResponse{" +
				"responseHeader=" + responseHeader +
				", responseBody=" + responseBody +
				'}';
	}
}
