/*
 * Carries two identifier strings from a response body, keyed by snake_case JSON names, and
 * flattens them to a Parcel as two strings in a fixed order.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.apireadyresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelviFenAPIReadyResponseBody implements Parcelable
{

	/**
	 * Final and without setters, so the values cannot be changed through this class once set; in
	 * the shown code only the Parcel constructor assigns them.
	 */
	@SerializedName("ehr_organization_id")
	private final String ehrOrganizationId;

	@SerializedName("ehr_patient_id")
	private final String ehrPatientId;

	/**
	 * Must read in the same order as writeToParcel, organization id first and then patient id;
	 * readString returns null wherever null was written.
	 */
	protected SelviFenAPIReadyResponseBody(Parcel in) {
		ehrOrganizationId = in.readString();
		ehrPatientId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(ehrOrganizationId);
		dest.writeString(ehrPatientId);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<SelviFenAPIReadyResponseBody> CREATOR = new Creator<SelviFenAPIReadyResponseBody>() {
		@Override
		public SelviFenAPIReadyResponseBody createFromParcel(Parcel in)
		{
			return new SelviFenAPIReadyResponseBody(in);
		}

		@Override
		public SelviFenAPIReadyResponseBody[] newArray(int size)
		{
			return new SelviFenAPIReadyResponseBody[size];
		}
	};

	public String getEhrOrganizationId()
	{
		return ehrOrganizationId;
	}

	public String getEhrPatientId()
	{
		return ehrPatientId;
	}

	@Override
	public String toString()
	{
		return "responseBody{" +
				"ehrOrganizationId='" + ehrOrganizationId + '\'' +
				", ehrPatientId='" + ehrPatientId + '\'' +
				'}';
	}
}
