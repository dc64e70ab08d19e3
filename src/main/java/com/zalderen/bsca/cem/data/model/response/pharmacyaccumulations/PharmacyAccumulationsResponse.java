/*
 * Wraps one response made of a body, a single header object and a map of headers, all mapped from
 * JSON by Gson. Parceling carries only the body and the single header, each as a nested
 * Parcelable. The map is set only by Gson or by setResponseHeaders, so an instance rebuilt from a
 * parcel has responseHeaders null.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PharmacyAccumulationsResponse implements Parcelable {
	@SerializedName ("responseBody")
	private PharmacyAccumulationsResponseBody pharmacyAccumulationsResponseBody;

	@SerializedName ("responseHeader")
	private AIPResponseHeader responseHeader;

	/**
	 * This map takes no part in writeToParcel or the Parcel constructor, so it exists only on the
	 * instance that Gson or a caller filled.
	 */
	@SerializedName ("responseHeaders")
	private Map<String, String> responseHeaders;


	protected PharmacyAccumulationsResponse (Parcel in) {
		// Each nested object is read with its own class's loader, in the same body-then-header
		// order that writeToParcel uses. A null written for either one comes back as null.
		pharmacyAccumulationsResponseBody = in.readParcelable(PharmacyAccumulationsResponseBody.class.getClassLoader());
		responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// writeParcelable records the class name before the contents, or a null marker when the
		// field is null, so an absent body or header is carried as null without any check here.
		dest.writeParcelable(pharmacyAccumulationsResponseBody, flags);
		dest.writeParcelable(responseHeader, flags);
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * The platform uses this field to rebuild the wrapper. Rebuilding the wrapper in turn rebuilds
	 * the body and the header through their own creators.
	 */
	public static final Creator<PharmacyAccumulationsResponse> CREATOR = new Creator<PharmacyAccumulationsResponse>() {
		@Override
		public PharmacyAccumulationsResponse createFromParcel (Parcel in) {
			return new PharmacyAccumulationsResponse(in);
		}

		@Override
		public PharmacyAccumulationsResponse[] newArray (int size) {
			return new PharmacyAccumulationsResponse[size];
		}
	};

	public PharmacyAccumulationsResponseBody getPharmacyAccumulationsResponseBody () {
		return pharmacyAccumulationsResponseBody;
	}

	public AIPResponseHeader getResponseHeader () {
		return responseHeader;
	}

	public Map<String, String> getResponseHeaders () {
		return responseHeaders;
	}

	public void setPharmacyAccumulationsResponseBody (PharmacyAccumulationsResponseBody pharmacyAccumulationsResponseBody) {
		this.pharmacyAccumulationsResponseBody = pharmacyAccumulationsResponseBody;
	}

	public void setResponseHeader (AIPResponseHeader responseHeader) {
		this.responseHeader = responseHeader;
	}

	public void setResponseHeaders (Map<String, String> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	@Override
	public String toString () {
		// Each nested object appears through its own toString, and the headers map prints in the
		// map's own format.
		return "PharmacyAccumulationsResponse{" +
				"responseBody=" + pharmacyAccumulationsResponseBody +
				", responseHeader=" + responseHeader +
				", responseHeaders=" + responseHeaders +
				'}';
	}
}
