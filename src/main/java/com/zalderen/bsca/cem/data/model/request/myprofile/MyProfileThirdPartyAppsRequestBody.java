/*
 * Holds one login id string under the JSON key loginId and parcels it as a single string, read
 * back through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.myprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;


public class MyProfileThirdPartyAppsRequestBody implements Parcelable
{
	@SerializedName("loginId")
	private String loginId;

	public MyProfileThirdPartyAppsRequestBody()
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
		// This is the only value in the parcel, so the Parcel constructor reads exactly one
		// string.
		dest.writeString(this.loginId);
	}

	public MyProfileThirdPartyAppsRequestBody(Parcel in)
	{
		this.loginId = in.readString();
	}

	public static final Creator<MyProfileThirdPartyAppsRequestBody> CREATOR =
			new Creator<MyProfileThirdPartyAppsRequestBody>()
	{
		@Override
		public MyProfileThirdPartyAppsRequestBody createFromParcel(Parcel source)
		{
			return new MyProfileThirdPartyAppsRequestBody(source);
		}

		@Override
		public MyProfileThirdPartyAppsRequestBody[] newArray(int size)
		{
			return new MyProfileThirdPartyAppsRequestBody[size];
		}
	};

	public String getLoginId()
	{
		return loginId;
	}

	public void setLoginId(String loginId)
	{
		this.loginId = loginId;
	}

	@Override
	public String toString()
	{
		// The login id is printed without quotes, and a null id shows as the text null.
		return "MyProfileThirdPartyAppsRequestBody{" +
				"loginId=" + loginId +
				'}';
	}
}
