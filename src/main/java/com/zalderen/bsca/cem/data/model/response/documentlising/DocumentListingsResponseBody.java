/*
 * Carries one document entry of the listing as plain strings, with getters, setters and Parcel
 * support. getDisplayName maps the SBC and EOC type codes to full titles and otherwise falls back
 * to the file name. writeToParcel and the Parcel constructor handle the 23 fields in the same
 * fixed order. That order is the only thing linking them, so a field added to one must be added at
 * the same place in the other.
 */
package com.zalderen.bsca.cem.data.model.response.documentlising;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DocumentListingsResponseBody implements Parcelable {


	/**
	 * Reads each string in the order writeToParcel wrote them; reading one out of place shifts
	 * every later value into the wrong field.
	 */
	public DocumentListingsResponseBody(Parcel in) {
		rowId = in.readString();
		objectId = in.readString();
		fileName = in.readString();
		lastModifiedDate = in.readString();
		nasPath = in.readString();
		planName = in.readString();
		documentType = in.readString();
		productId = in.readString();
		year = in.readString();
		cycleEffectiveDate = in.readString();
		documentLanguage = in.readString();
		marketSegment = in.readString();
		productCategory = in.readString();
		benefitType = in.readString();
		bscNetwork = in.readString();
		regulatoryAgency = in.readString();
		customerId = in.readString();
		customerIndicator = in.readString();
		customerName = in.readString();
		isOffExchange = in.readString();
		updateUser = in.readString();
		updateDate = in.readString();
		status = in.readString();
	}

	/**
	 * Matches the type code without regard to case. A type of sbc or SBC yields Summary of
	 * Benefits and Coverage, and EOC yields Evidence of Coverage. Any other type, or a null or
	 * empty one, yields fileName, which may itself be null.
	 */
	public String getDisplayName() {
		String name = null;

		if (!TextUtils.isEmpty(this.documentType)) {
			if ("SBC".equalsIgnoreCase(this.documentType)) {
				name = "Summary of Benefits and Coverage";
			} else if ("EOC".equalsIgnoreCase(this.documentType)) {
				name = "Evidence of Coverage";
			}
		}

		// name stays null unless a known code matched, so this picks the file name in every other
		// case.
		return TextUtils.isEmpty(name) ? fileName : name;
	}

	private String rowId;
	private String objectId;
	private String fileName;
	/**
	 * Kept as raw text; DocumentListingResponse's comparator parses it to order entries newest
	 * first, and text that does not parse sorts last.
	 */
	private String lastModifiedDate;
	private String nasPath;
	private String planName;
	/**
	 * Besides driving getDisplayName, this is the key under which DocumentListingResponse groups
	 * entries to pick the newest per type.
	 */
	private String documentType;
	private String productId;
	private String year;
	private String cycleEffectiveDate;
	private String documentLanguage;
	private String marketSegment;
	private String productCategory;
	private String benefitType;
	private String bscNetwork;
	private String regulatoryAgency;
	private String customerId;
	private String customerIndicator;
	private String customerName;
	/**
	 * Stored as text like every other field; nothing here turns it into a boolean.
	 */
	private String isOffExchange;
	private String updateUser;
	private String updateDate;
	private String status;


	/**
	 * Lets Android rebuild entries, and arrays of them, from a Parcel; DocumentListingResponse
	 * relies on it when it reads its array with this class's loader.
	 */
	public static final Creator<DocumentListingsResponseBody> CREATOR
			= new Creator<DocumentListingsResponseBody>() {
		@Override
		public DocumentListingsResponseBody createFromParcel(Parcel in) {
			return new DocumentListingsResponseBody(in);
		}

		@Override
		public DocumentListingsResponseBody[] newArray(int size) {
			return new DocumentListingsResponseBody[size];
		}
	};

	/**
	 * Writes all 23 fields as strings in the order the Parcel constructor reads them; flags go
	 * unused because every value is a String.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rowId);
		dest.writeString(objectId);
		dest.writeString(fileName);
		dest.writeString(lastModifiedDate);
		dest.writeString(nasPath);
		dest.writeString(planName);
		dest.writeString(documentType);
		dest.writeString(productId);
		dest.writeString(year);
		dest.writeString(cycleEffectiveDate);
		dest.writeString(documentLanguage);
		dest.writeString(marketSegment);
		dest.writeString(productCategory);
		dest.writeString(benefitType);
		dest.writeString(bscNetwork);
		dest.writeString(regulatoryAgency);
		dest.writeString(customerId);
		dest.writeString(customerIndicator);
		dest.writeString(customerName);
		dest.writeString(isOffExchange);
		dest.writeString(updateUser);
		dest.writeString(updateDate);
		dest.writeString(status);
	}

	/**
	 * No field holds a file descriptor, so no special content flag is reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The accessors below read and write single fields with no checks, so null and empty values
	 * pass through unchanged.
	 */
	public String getBenefitType() {
		return benefitType;
	}

	public String getBscNetwork() {
		return bscNetwork;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerIndicator() {
		return customerIndicator;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCycleEffectiveDate() {
		return cycleEffectiveDate;
	}

	public String getDocumentLanguage() {
		return documentLanguage;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getIsOffExchange() {
		return isOffExchange;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public String getMarketSegment() {
		return marketSegment;
	}

	public String getNasPath() {
		return nasPath;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getPlanName() {
		return planName;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getProductId() {
		return productId;
	}

	public String getRegulatoryAgency() {
		return regulatoryAgency;
	}

	public String getRowId() {
		return rowId;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Setters replace a field outright. Changing documentType or lastModifiedDate on an entry in a
	 * listing changes which entry getLatestDocumentsByDocumentType picks on its next call.
	 */
	public void setBenefitType(String benefitType) {
		this.benefitType = benefitType;
	}

	public void setBscNetwork(String bscNetwork) {
		this.bscNetwork = bscNetwork;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerIndicator(String customerIndicator) {
		this.customerIndicator = customerIndicator;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCycleEffectiveDate(String cycleEffectiveDate) {
		this.cycleEffectiveDate = cycleEffectiveDate;
	}

	public void setDocumentLanguage(String documentLanguage) {
		this.documentLanguage = documentLanguage;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setIsOffExchange(String isOffExchange) {
		this.isOffExchange = isOffExchange;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setMarketSegment(String marketSegment) {
		this.marketSegment = marketSegment;
	}

	public void setNasPath(String nasPath) {
		this.nasPath = nasPath;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRegulatoryAgency(String regulatoryAgency) {
		this.regulatoryAgency = regulatoryAgency;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Quotes every field value, so a null field prints as 'null' in quotes and looks the same as
	 * the literal text null.
	 */
	@Override
	public String toString() {
		return "DocumentListingsResponseBody{" +
				"rowId='" + rowId + '\'' +
				", objectId='" + objectId + '\'' +
				", fileName='" + fileName + '\'' +
				", lastModifiedDate='" + lastModifiedDate + '\'' +
				", nasPath='" + nasPath + '\'' +
				", planName='" + planName + '\'' +
				", documentType='" + documentType + '\'' +
				", productId='" + productId + '\'' +
				", year='" + year + '\'' +
				", cycleEffectiveDate='" + cycleEffectiveDate + '\'' +
				", documentLanguage='" + documentLanguage + '\'' +
				", marketSegment='" + marketSegment + '\'' +
				", productCategory='" + productCategory + '\'' +
				", benefitType='" + benefitType + '\'' +
				", bscNetwork='" + bscNetwork + '\'' +
				", regulatoryAgency='" + regulatoryAgency + '\'' +
				", customerId='" + customerId + '\'' +
				", customerIndicator='" + customerIndicator + '\'' +
				", customerName='" + customerName + '\'' +
				", isOffExchange='" + isOffExchange + '\'' +
				", updateUser='" + updateUser + '\'' +
				", updateDate='" + updateDate + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
