/*
 * Holds an id and an optional device reference and parcels them, writing an int flag for the
 * reference's presence before its id.
 */
package com.zalderen.bsca.cem.data.model.request.mfa;

import android.os.Parcel;
import android.os.Parcelable;

public class MFASendCodeRequest implements Parcelable
{
	private String id;

	/**
	 * Declared as Object, but every assignment in this class stores a DeviceRef, which the cast in
	 * writeToParcel relies on.
	 */
	private Object deviceRef;


	public MFASendCodeRequest()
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
		dest.writeString(this.id);
		// With a device id of d1 the parcel holds id, 1, d1. With no reference it holds id, 0, and
		// the reader skips the string.
		dest.writeInt(this.deviceRef != null ? 1 : 0);
		if (this.deviceRef != null)
		{
			dest.writeString(((DeviceRef) this.deviceRef).id);
		}
	}

	public MFASendCodeRequest(Parcel in)
	{
		this.id = in.readString();
		if (in.readInt() != 0)
		{
			this.deviceRef = new DeviceRef(in.readString());
		}
	}

	public static final Creator<MFASendCodeRequest> CREATOR = new Creator<MFASendCodeRequest>()
	{
		@Override
		public MFASendCodeRequest createFromParcel(Parcel source)
		{
			return new MFASendCodeRequest(source);
		}

		@Override
		public MFASendCodeRequest[] newArray(int size)
		{
			return new MFASendCodeRequest[size];
		}
	};

	class DeviceRef
	{
		String id;

		public DeviceRef(String id)
		{
			this.id = id;
		}
	}

	public void setDeviceId(String deviceId)
	{
		// A null deviceId still creates a DeviceRef, so the flag is 1 and a null string is
		// parceled.
		deviceRef = new DeviceRef(deviceId);
	}
}
