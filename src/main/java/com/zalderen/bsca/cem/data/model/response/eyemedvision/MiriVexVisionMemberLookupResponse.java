/*
 * Wraps a vision member lookup reply. Gson puts the JSON responseHeader into an AIPResponseHeader
 * and the responseBody object into a single MiriVexVisionMember. The two are parcelled as nested
 * Parcelables, header first, and setters let either be replaced.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MiriVexVisionMemberLookupResponse implements Parcelable
{
	public static final Creator<MiriVexVisionMemberLookupResponse> CREATOR = new Creator<MiriVexVisionMemberLookupResponse>()
	{
		@Override
		public MiriVexVisionMemberLookupResponse createFromParcel(Parcel parcel)
		{
			return new MiriVexVisionMemberLookupResponse(parcel);
		}

		@Override
		public MiriVexVisionMemberLookupResponse[] newArray(int size)
		{
			return new MiriVexVisionMemberLookupResponse[size];
		}
	};

	/**
	 * Reads header then member, the order writeToParcel uses; a null written for either comes back
	 * null.
	 */
	public MiriVexVisionMemberLookupResponse(Parcel in)
	{
		responseHeader = in.readParcelable(MiriVexVisionMember.class.getClassLoader());
		member = in.readParcelable(MiriVexVisionMember.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(responseHeader, flags);
		dest.writeParcelable(member, flags);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public MiriVexVisionMember getMiriVexVisionMember()
	{
		return member;
	}

	public AIPResponseHeader getResponseHeader()
	{
		return responseHeader;
	}

	public void setMembers(MiriVexVisionMember members)
	{
		this.member = members;
	}

	public void setResponseHeader(AIPResponseHeader responseHeader)
	{
		this.responseHeader = responseHeader;
	}

	@Override
	public String toString()
	{
		return "VisionBenefitsResponseBody{"
				+ "responseHeader=" + responseHeader
				+ "members=" + member
				+ '}';
	}

	@SerializedName("responseHeader")
	private AIPResponseHeader responseHeader;
	/**
	 * The responseBody key maps to one member object, not a list, although the setter is named
	 * setMembers.
	 */
	@SerializedName("responseBody")
	private MiriVexVisionMember member;
}
