/*
 * Holds the pharmacy search result payload, mapped from JSON keys by Gson: a count, a list of
 * Autosuggestions and the current pharmacy details. It is parcelled as three values in a fixed
 * order, int, typed list, then parcelable, which the constructor and writeToParcel must share or
 * each read lands on the wrong data.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPharmacyResponseBody implements Parcelable
{
	@SerializedName("totalcount")
	private final int totalCount;
	/**
	 * The annotation alone sets the JSON key, so the field can be renamed freely but the key text
	 * must stay exactly as the server sends it.
	 */
	@SerializedName("autosugesstions")
	private final List<Autosuggestions> autosuggestionsList;
	@SerializedName("currentPharmacyDetails")
	private final CurrentPharmacyDetails currentPharmacyDetails;

	protected SearchPharmacyResponseBody(Parcel in)
	{
		totalCount = in.readInt();
		// createTypedArrayList rebuilds each element through Autosuggestions.CREATOR; a list
		// written as null comes back null rather than empty.
		autosuggestionsList = in.createTypedArrayList(Autosuggestions.CREATOR);
		currentPharmacyDetails = in.readParcelable(CurrentPharmacyDetails.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(totalCount);
		dest.writeTypedList(autosuggestionsList);
		dest.writeParcelable(currentPharmacyDetails, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<SearchPharmacyResponseBody> CREATOR = new Creator<SearchPharmacyResponseBody>()
	{
		@Override
		public SearchPharmacyResponseBody createFromParcel(Parcel in)
		{
			return new SearchPharmacyResponseBody(in);
		}

		@Override
		public SearchPharmacyResponseBody[] newArray(int size)
		{
			return new SearchPharmacyResponseBody[size];
		}
	};

	public List<Autosuggestions> getAutosuggestionsList()
	{
		return autosuggestionsList;
	}

	public CurrentPharmacyDetails getCurrentPharmacyDetails()
	{
		return currentPharmacyDetails;
	}

	public int getTotalCount()
	{
		return totalCount;
	}

	@Override
	public String toString()
	{
		return "SearchPharmacyResponseBody{"
				+ "totalCount=" + totalCount
				+ ", autosuggestionsList=" + autosuggestionsList
				+ ", currentPharmacyDetails=" + currentPharmacyDetails
				+ '}';
	}
}
