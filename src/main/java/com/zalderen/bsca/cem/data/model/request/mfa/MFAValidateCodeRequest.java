/*
 * Carries one string, otp, set through setOtp and parceled as a single string; the class exposes
 * no getter.
 */
package com.zalderen.bsca.cem.data.model.request.mfa;

import android.os.Parcel;
import android.os.Parcelable;

public class MFAValidateCodeRequest implements Parcelable
{
	private String otp;


	public MFAValidateCodeRequest()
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
		dest.writeString(this.otp);
	}

	public MFAValidateCodeRequest(Parcel in)
	{
		// Reads the only value written, so a null otp comes back as null.
		this.otp = in.readString();
	}

	public static final Creator<MFAValidateCodeRequest> CREATOR = new Creator<MFAValidateCodeRequest>()
	{
		@Override
		public MFAValidateCodeRequest createFromParcel(Parcel source)
		{
			return new MFAValidateCodeRequest(source);
		}

		@Override
		public MFAValidateCodeRequest[] newArray(int size)
		{
			return new MFAValidateCodeRequest[size];
		}
	};

	public void setOtp(String otp)
	{
		this.otp = otp;
	}
}
