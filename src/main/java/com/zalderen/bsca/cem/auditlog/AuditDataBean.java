/*
 * Carries the ten string fields of one audit record, which AuditLogService submits to the data
 * service and logs as JSON. It implements Android's Parcelable so the record can be written to a
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. toGson serializes the fields with Gson and falls back to an empty JSON object if
 * serialization throws.
 */
package com.zalderen.bsca.cem.auditlog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AuditDataBean implements Parcelable {

	private String sessionId;
	private String clientIpAddress;
	private String userBrowser;
	private String comments;
	private String constitutionTypeCode;
	private String auditEventTypeCode;
	private String userId;
	private String spoofUserId;
	private String addlPortalId;
	private String userAccessCode;

	
	public String getAddlPortalId() {
		return addlPortalId;
	}

	public String getAuditEventTypeCode() {
		return auditEventTypeCode;
	}

	public String getClientIpAddress() {
		return clientIpAddress;
	}

	public String getComments() {
		return comments;
	}

	public String getConstitutionTypeCode() {
		return constitutionTypeCode;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public String getSpoofUserId() {
		return spoofUserId;
	}

	public String getUserAccessCode() {
		return userAccessCode;
	}

	public String getUserBrowser() {
		return userBrowser;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddlPortalId(String addlPortalId) {
		this.addlPortalId = addlPortalId;
	}

	public void setAuditEventTypeCode(String auditEventTypeCode) {
		this.auditEventTypeCode = auditEventTypeCode;
	}

	public void setClientIpAddress(String clientIpAddress) {
		this.clientIpAddress = clientIpAddress;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setConstitutionTypeCode(String constitutionTypeCode) {
		this.constitutionTypeCode = constitutionTypeCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSpoofUserId(String spoofUserId) {
		this.spoofUserId = spoofUserId;
	}

	public void setUserAccessCode(String userAccessCode) {
		this.userAccessCode = userAccessCode;
	}

	public void setUserBrowser(String userBrowser) {
		this.userBrowser = userBrowser;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public AuditDataBean() {
		super();
	}

	/**
	 * Android reads this static field to unparcel the type. createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an array of the requested size with every
	 * element null.
	 */
	public static final Creator<AuditDataBean> CREATOR = new Creator<AuditDataBean>() {

		@Override
		public AuditDataBean createFromParcel(Parcel src) {
			return new AuditDataBean(src);
		}

		@Override
		public AuditDataBean[] newArray(int size) {
			return new AuditDataBean[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields holds a file descriptor.
		return 0;
	}
	
	public String toGson(){
		// This is also the result when Gson throws, because the exception is swallowed and the
		// caller still gets a JSON string. Gson's defaults skip null and static fields, so a bean
		// with no fields set also yields {}.
		String result = "{}";
		try {
			result = new Gson().toJson(this);
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order runs from sessionId through userAccessCode. The Parcel constructor reads
		// in exactly this order, so adding, removing or moving a field means changing both places.
		dest.writeString(sessionId);
		dest.writeString(clientIpAddress);
		dest.writeString(userBrowser);
		dest.writeString(comments);
		dest.writeString(constitutionTypeCode);
		dest.writeString(auditEventTypeCode);
		dest.writeString(userId);
		dest.writeString(spoofUserId);
		dest.writeString(addlPortalId);
		dest.writeString(userAccessCode);
	}

	/**
	 * A Parcel is positional, so these reads must follow writeToParcel's order; a mismatch
	 * silently puts values into the wrong fields.
	 */
	public AuditDataBean(Parcel src) {
		sessionId = src.readString();
		clientIpAddress = src.readString();
		userBrowser = src.readString();
		comments = src.readString();
		constitutionTypeCode = src.readString();
		auditEventTypeCode = src.readString();
		userId = src.readString();
		spoofUserId = src.readString();
		addlPortalId = src.readString();
		userAccessCode = src.readString();
	}

	/**
	 * Takes all ten fields in the same order as the parcel layout.
	 */
	public AuditDataBean(String sessionId, String clientIpAddress,
			String userBrowser, String comments, String constitutionTypeCode,
			String auditEventTypeCode, String userId, String spoofUserId,
			String addlPortalId, String userAccessCode) {
		super();
		this.sessionId = sessionId;
		this.clientIpAddress = clientIpAddress;
		this.userBrowser = userBrowser;
		this.comments = comments;
		this.constitutionTypeCode = constitutionTypeCode;
		this.auditEventTypeCode = auditEventTypeCode;
		this.userId = userId;
		this.spoofUserId = spoofUserId;
		this.addlPortalId = addlPortalId;
		this.userAccessCode = userAccessCode;
	}

}
