/*
 * Holds the body of a response. Eleven string values sit beside one nested PlanSummary, and Gson
 * fills all of them from JSON keys with matching names. The object travels between Android
 * components as a Parcelable: writeToParcel and the Parcel constructor walk the twelve fields in
 * one shared order, and the nested PlanSummary is written and read as its own Parcelable. CREATOR
 * is the entry point the platform calls to rebuild the body. Callers reach the nested summary
 * through getPlanSummary, and its contents are defined by that class.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PharmacyAccumulationsResponseBody implements Parcelable {
	@SerializedName ("responseFormatCode")
	private String responseFormatCode;

	@SerializedName ("apiKey")
	private String apiKey;

	@SerializedName ("clientName")
	private String clientName;

	/**
	 * planSummary is the only field here that is not a string. It is mapped from the JSON object
	 * under its key and left null when that key is missing.
	 */
	@SerializedName ("planSummary")
	private PlanSummary planSummary;

	@SerializedName ("referenceIdentifier")
	private String referenceIdentifier;

	@SerializedName ("apiVer")
	private String apiVer;

	@SerializedName ("requesterIdentifier")
	private String requesterIdentifier;

	@SerializedName ("channelName")
	private String channelName;

	@SerializedName ("lineOfBusinessCode")
	private String lineOfBusinessCode;

	@SerializedName ("tokenIdentifier")
	private String tokenIdentifier;

	@SerializedName ("securityTypeCode")
	private String securityTypeCode;

	@SerializedName ("applicationName")
	private String applicationName;



	/**
	 * The nested planSummary is read fourth, between clientName and referenceIdentifier, using
	 * PlanSummary's class loader. It must stay at that same position in writeToParcel, or every
	 * later string is read from the wrong place in the stream.
	 */
	protected PharmacyAccumulationsResponseBody (Parcel in) {
		responseFormatCode = in.readString();
		apiKey = in.readString();
		clientName = in.readString();
		planSummary = in.readParcelable(PlanSummary.class.getClassLoader());
		referenceIdentifier = in.readString();
		apiVer = in.readString();
		requesterIdentifier = in.readString();
		channelName = in.readString();
		lineOfBusinessCode = in.readString();
		tokenIdentifier = in.readString();
		securityTypeCode = in.readString();
		applicationName = in.readString();
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeString(responseFormatCode);
		dest.writeString(apiKey);
		dest.writeString(clientName);
		// writeParcelable writes PlanSummary's class name and then its own fields, or a null
		// marker if planSummary is null. This is why the read side uses readParcelable at the
		// matching slot.
		dest.writeParcelable(planSummary, flags);
		dest.writeString(referenceIdentifier);
		dest.writeString(apiVer);
		dest.writeString(requesterIdentifier);
		dest.writeString(channelName);
		dest.writeString(lineOfBusinessCode);
		dest.writeString(tokenIdentifier);
		dest.writeString(securityTypeCode);
		dest.writeString(applicationName);
	}

	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * The platform looks this field up by name. createFromParcel forwards to the protected
	 * constructor, and newArray only sizes an empty array for typed reads.
	 */
	public static final Creator<PharmacyAccumulationsResponseBody> CREATOR = new Creator<PharmacyAccumulationsResponseBody>() {
		@Override
		public PharmacyAccumulationsResponseBody createFromParcel (Parcel in) {
			return new PharmacyAccumulationsResponseBody(in);
		}

		@Override
		public PharmacyAccumulationsResponseBody[] newArray (int size) {
			return new PharmacyAccumulationsResponseBody[size];
		}
	};

	public String getApiKey () {
		return apiKey;
	}

	public String getApiVer () {
		return apiVer;
	}

	public String getApplicationName () {
		return applicationName;
	}

	public String getChannelName () {
		return channelName;
	}

	public String getClientName () {
		return clientName;
	}

	public String getLineOfBusinessCode () {
		return lineOfBusinessCode;
	}

	public PlanSummary getPlanSummary () {
		return planSummary;
	}

	public String getReferenceIdentifier () {
		return referenceIdentifier;
	}

	public String getRequesterIdentifier () {
		return requesterIdentifier;
	}

	public String getResponseFormatCode () {
		return responseFormatCode;
	}

	public String getSecurityTypeCode () {
		return securityTypeCode;
	}

	public String getTokenIdentifier () {
		return tokenIdentifier;
	}

	public void setApiKey (String apiKey) {
		this.apiKey = apiKey;
	}

	public void setApiVer (String apiVer) {
		this.apiVer = apiVer;
	}

	public void setApplicationName (String applicationName) {
		this.applicationName = applicationName;
	}

	public void setChannelName (String channelName) {
		this.channelName = channelName;
	}

	public void setClientName (String clientName) {
		this.clientName = clientName;
	}

	public void setLineOfBusinessCode (String lineOfBusinessCode) {
		this.lineOfBusinessCode = lineOfBusinessCode;
	}

	public void setPlanSummary (PlanSummary planSummary) {
		this.planSummary = planSummary;
	}

	public void setReferenceIdentifier (String referenceIdentifier) {
		this.referenceIdentifier = referenceIdentifier;
	}

	public void setRequesterIdentifier (String requesterIdentifier) {
		this.requesterIdentifier = requesterIdentifier;
	}

	public void setResponseFormatCode (String responseFormatCode) {
		this.responseFormatCode = responseFormatCode;
	}

	public void setSecurityTypeCode (String securityTypeCode) {
		this.securityTypeCode = securityTypeCode;
	}

	public void setTokenIdentifier (String tokenIdentifier) {
		this.tokenIdentifier = tokenIdentifier;
	}

	@Override
	public String toString () {
		// The nested planSummary prints through its own toString, placed inside quotes like the
		// string fields. Any null field prints as null.
		return "PharmacyAccumulationsResponseBody{" +
				"responseFormatCode = '" + responseFormatCode + '\'' +
				",apiKey = '" + apiKey + '\'' +
				",clientName = '" + clientName + '\'' +
				",planSummary = '" + planSummary + '\'' +
				",referenceIdentifier = '" + referenceIdentifier + '\'' +
				",apiVer = '" + apiVer + '\'' +
				",requesterIdentifier = '" + requesterIdentifier + '\'' +
				",channelName = '" + channelName + '\'' +
				",lineOfBusinessCode = '" + lineOfBusinessCode + '\'' +
				",tokenIdentifier = '" + tokenIdentifier + '\'' +
				",securityTypeCode = '" + securityTypeCode + '\'' +
				",applicationName = '" + applicationName + '\'' +
				"}";
	}
}
