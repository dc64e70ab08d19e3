/*
 * Holds the header and body of a contact-us reply as two nested Parcelable objects and moves them
 * through a Parcel as a unit. The header is written before the body, and the Parcel constructor
 * reads them back in that order with each type's own class loader, so the two steps must change
 * together.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPContactUsResponse implements Parcelable{

	/**
	 * Holds the Response Header object from the ContactUs Response object
	 */
	@SerializedName("responseHeader")
	private AIPResponseHeader responseHeader;
 
	/**
	 * Holds the Response Body object from the ContactUs Response object
	 */
	@SerializedName("responseBody")
	private ContactUsResponseBody responseBody;

	public AIPContactUsResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(responseHeader, flags);
		dest.writeParcelable(responseBody, flags);

	}

	public AIPContactUsResponse(Parcel parcel) {

		// Passing the class loader of the expected type lets readParcelable resolve the class name
		// stored in the parcel; either field comes back null if null was written.
		responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());

		responseBody = parcel.readParcelable(ContactUsResponseBody.class.getClassLoader());
	}

	public static final Creator<AIPContactUsResponse> CREATOR = new Creator<AIPContactUsResponse>() {
		@Override
		public AIPContactUsResponse createFromParcel(Parcel in) {
			return new AIPContactUsResponse(in);
		}

		@Override
		public AIPContactUsResponse[] newArray(int size) {
			return new AIPContactUsResponse[size];
		}
	};

	public static Creator<AIPContactUsResponse> getCREATOR() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ContactUsResponseBody getResponseBody() {
		return responseBody;
	}

	public AIPResponseHeader getResponseHeader() {
		return responseHeader;
	}

	public void setResponseBody(ContactUsResponseBody responseBody) {
		this.responseBody = responseBody;
	}

	public void setResponseHeader(AIPResponseHeader responseHeader) {
		this.responseHeader = responseHeader;
	}

	@Override
	public String toString() {
		// The output starts with a bare brace and no class name, unlike the other response models.
		return "{" +
				"responseHeader=" + responseHeader +
				", responseBody=" + responseBody +
				'}';
	}

}
