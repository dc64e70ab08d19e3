/*
 * Carries the header and body of a pharmacy search reply, filled from JSON by Gson through the
 * annotated keys and passed between Android components as a Parcelable. The body it wraps is a
 * SearchPharmacyResponseBody, itself Parcelable, so parcelling writes the two nested objects one
 * after the other.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for pharmacy search API response.
 */

public class SearchPharmacyResponse implements Parcelable
{
	@SerializedName("responseHeader")
	private final AIPResponseHeader responseHeader;
	@SerializedName("responseBody")
	private final SearchPharmacyResponseBody responseBody;

	/**
	 * Reads in the order writeToParcel writes, header then body. Each class loader lets
	 * readParcelable find that type's CREATOR, and a field written as null comes back null.
	 */
	protected SearchPharmacyResponse(Parcel in)
	{
		responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
		responseBody = in.readParcelable(SearchPharmacyResponseBody.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(responseHeader, flags);
		dest.writeParcelable(responseBody, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<SearchPharmacyResponse> CREATOR = new Creator<SearchPharmacyResponse>()
	{
		@Override
		public SearchPharmacyResponse createFromParcel(Parcel in)
		{
			return new SearchPharmacyResponse(in);
		}

		@Override
		public SearchPharmacyResponse[] newArray(int size)
		{
			return new SearchPharmacyResponse[size];
		}
	};

	public SearchPharmacyResponseBody getResponseBody()
	{
		return responseBody;
	}

	public AIPResponseHeader getResponseHeader()
	{
		return responseHeader;
	}

	@Override
	public String toString()
	{
		return "PharmacySearchResponse{" + "responseHeader=" + responseHeader
				+ ", responseBody=" + responseBody
				+ '}';
	}
}
