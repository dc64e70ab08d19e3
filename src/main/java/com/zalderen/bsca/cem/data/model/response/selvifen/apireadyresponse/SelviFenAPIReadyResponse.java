/*
 * Holds a parsed API response as a header object plus a body object, with their JSON keys mapped
 * by Gson annotations, and lets the pair cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle the two nested Parcelables in the same order,
 * header then body.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.apireadyresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class SelviFenAPIReadyResponse implements Parcelable
{
	@SerializedName("responseHeader")
	private AIPResponseHeader responseHeader;

	@SerializedName("responseBody")
	private SelviFenAPIReadyResponseBody responseBody;

	/**
	 * Reads in exactly the order writeToParcel writes; swapping the two reads would hand the
	 * header's data to the body's creator. A field written as null by writeParcelable comes back
	 * as null.
	 */
	protected SelviFenAPIReadyResponse(Parcel in) {
		responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
		responseBody = in.readParcelable(SelviFenAPIReadyResponseBody.class.getClassLoader());
	}

	/**
	 * Android finds this field by name when rebuilding instances from a Parcel, so it must stay
	 * public, static and called CREATOR.
	 */
	public static final Creator<SelviFenAPIReadyResponse> CREATOR = new Creator<SelviFenAPIReadyResponse>()
	{
		@Override
		public SelviFenAPIReadyResponse createFromParcel(Parcel in)
		{
			return new SelviFenAPIReadyResponse(in);
		}

		@Override
		public SelviFenAPIReadyResponse[] newArray(int size)
		{
			return new SelviFenAPIReadyResponse[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(responseHeader, flags);
		dest.writeParcelable(responseBody, flags);
	}

	public SelviFenAPIReadyResponseBody getResponseBody()
	{
		return responseBody;
	}

	public AIPResponseHeader getResponseHeader()
	{
		return responseHeader;
	}

	public void setResponseBody(SelviFenAPIReadyResponseBody responseBody)
	{
		this.responseBody = responseBody;
	}

	public void setResponseHeader(AIPResponseHeader responseHeader)
	{
		this.responseHeader = responseHeader;
	}

	@Override
	public String toString()
	{
		return "{" +
				"responseHeader=" + responseHeader +
				", responseBody=" + responseBody +
				'}';
	}
}
