/*
 * Holds an address with a phone number and coordinates, all kept as strings that start null.
 * writeToParcel stores the seven fields in one order and the Parcel constructor reads them back in
 * that order. toGson gives callers the same data as JSON text.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import app.logging.LoggerProvider;

public class GalnoVikAddress implements Parcelable {

	private String state = null;
	private String phoneNumber = null;
	private String addressLine1 = null;
	private String city = null;
	private String zip = null;
	private String latitude = null;
	private String longitude = null;



	/////////////////////////////////////////////////////////////////////////////
	//   toGson
	///////////////////////////////////////////////////////////////////////////

	public String toGson() {
		// The catch block also sets an empty string, so any failure returns "" instead of
		// throwing.
		String toRet = "";

		try {
			// By default Gson leaves out null fields, so an address with only city set to "X"
			// becomes {"city":"X"}.
			toRet = new Gson().toJson(this);
		}
		catch(Exception e) {
			// Only the exception message is logged, and the error is not thrown again.
			LoggerProvider.INSTANCE.error(e.getMessage());
			toRet = "";
		}

		return toRet;
	}


	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these seven strings back in this order. Changing one order
		// without the other swaps values, for example latitude with longitude.
		dest.writeString(state);
		dest.writeString(phoneNumber);
		dest.writeString(addressLine1);
		dest.writeString(city);
		dest.writeString(zip);
		dest.writeString(latitude);
		dest.writeString(longitude);
	}

	/**
	 * Android uses this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<GalnoVikAddress> CREATOR =
			new Parcelable.Creator<GalnoVikAddress>() {
				@Override
				public GalnoVikAddress createFromParcel(Parcel in) {
					return new GalnoVikAddress(in);
				}

				@Override
				public GalnoVikAddress[] newArray(int size) {
					return new GalnoVikAddress[size];
				}
			};

	public GalnoVikAddress() {
	}

	public GalnoVikAddress(Parcel in) {
		state = in.readString();
		phoneNumber = in.readString();
		addressLine1 = in.readString();
		city = in.readString();
		zip = in.readString();
		latitude = in.readString();
		longitude = in.readString();
	}

	/**
	 * The arguments follow the same order as the fields and the Parcel.
	 */
	public GalnoVikAddress(String state, String phoneNumber, String addressLine1, String city, String zip, String latitude, String longitude) {
		this.state = state;
		this.phoneNumber = phoneNumber;
		this.addressLine1 = addressLine1;
		this.city = city;
		this.zip = zip;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//   Getters
	//
	////////////////////////////////////////////////////////////////////////////

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getCity() {
		return city;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public String toString() {
		// Prints longitude before latitude, unlike the field and Parcel order.
		return "GalnoVikAddress{" +
				"state='" + state + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", addressLine1='" + addressLine1 + '\'' +
				", city='" + city + '\'' +
				", zip='" + zip + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				'}';
	}

}
