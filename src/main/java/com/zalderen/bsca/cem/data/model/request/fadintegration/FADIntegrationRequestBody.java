/*
 * Holds twenty-eight String values for a FAD integration call, which Gson serializes under their
 * own field names and which are parceled as a flat run of strings. Callers fill it through the
 * empty constructor and the setters. Nothing here validates, parses or copies a value, so
 * indicators, amounts, dates and codes all stay text exactly as set. writeToParcel and the Parcel
 * constructor share one field order, and that order must stay identical in both.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class FADIntegrationRequestBody implements LoggerProvider, Parcelable {

    private String externalSearchParameterReferenceIdentifier;

    private String externalSearchParameterReferenceIdentifierTypeCode;

    private String externalSearchParameterReferenceIdentifierTypeDescription;

    private String source;

    /**
     * zip and currentLocZip are separate fields, and nothing here copies one to the other, so each
     * must be set on its own.
     */
    private String zip;

    private String engagementPointSSO;

    /**
     * Name fields, including memberSuffix, are passed through as given, with no trimming or change
     * of case.
     */
    private String memberFirstName;

    private String city;

    /**
     * planNames and productIds are single Strings rather than lists, and the class neither joins
     * nor splits them.
     */
    private String planNames;

    private String memberLastName;

    private String groupId;

    private String landingPage;

    private String memberStatus;

    /**
     * Flags such as this one, mentalHealthInd and gardafenInd are Strings, not booleans, so the
     * class sends whatever text the caller sets and never interprets it.
     */
    private String enablePharmacyTile;

    private String userID;

    private String productIds;

    private String mentalHealthInd;

    private String addressLine1;

    private String state;

    /**
     * Kept as text with no date parsing, so the format the caller sets is the format Gson sends
     * and the parcel carries.
     */
    private String memberDateOfBirth;

    private String memberSuffix;

    private String memberId;

    /**
     * Stored, sent and parceled like every other field, as a plain string the class never
     * inspects.
     */
    private String bscltpatoken;

    private String gardafenInd;

    /**
     * A String rather than a number, so no rounding or currency parsing happens here, and an
     * amount such as "15.00" is carried exactly as typed.
     */
    private String gardafenCopayAmt;

    private String lobIndicator;

    /**
     * Declared near the end but written first to the parcel, followed by tierTypeCode. This
     * placement affects only the parcel layout, not the JSON keys.
     */
    private String currentLocZip;

    private String tierTypeCode;

    /**
     * Static CREATOR that Android uses to rebuild this body from a parcel through the Parcel
     * constructor.
     */
    public static final Creator<FADIntegrationRequestBody> CREATOR = new Creator<FADIntegrationRequestBody>() {
        @Override
        public FADIntegrationRequestBody createFromParcel(Parcel in) {
            return new FADIntegrationRequestBody(in);
        }

        @Override
        public FADIntegrationRequestBody[] newArray(int size) {
            return new FADIntegrationRequestBody[size];
        }
    };

    /**
     * Used by Gson and by callers who then fill fields through the setters. Any field never set
     * stays null, and by default Gson leaves null fields out of the JSON it writes.
     */
    public FADIntegrationRequestBody() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The parcel layout is this exact sequence: currentLocZip, tierTypeCode, then the other
        // twenty-six fields in declaration order from externalSearchParameterReferenceIdentifier
        // to lobIndicator. Parcel strings carry no names, so the Parcel constructor must read in
        // the same order. For example, if a new write were added before zip but not read, zip
        // would receive the new value and every later field would be off by one.
        dest.writeString(currentLocZip);
        dest.writeString(tierTypeCode);
        dest.writeString(externalSearchParameterReferenceIdentifier);
        dest.writeString(externalSearchParameterReferenceIdentifierTypeCode);
        dest.writeString(externalSearchParameterReferenceIdentifierTypeDescription);
        dest.writeString(source);
        dest.writeString(zip);
        dest.writeString(engagementPointSSO);
        dest.writeString(memberFirstName);
        dest.writeString(city);
        dest.writeString(planNames);
        dest.writeString(memberLastName);
        dest.writeString(groupId);
        dest.writeString(landingPage);
        dest.writeString(memberStatus);
        dest.writeString(enablePharmacyTile);
        dest.writeString(userID);
        dest.writeString(productIds);
        dest.writeString(mentalHealthInd);
        dest.writeString(addressLine1);
        dest.writeString(state);
        dest.writeString(memberDateOfBirth);
        dest.writeString(memberSuffix);
        dest.writeString(memberId);
        dest.writeString(bscltpatoken);
        dest.writeString(gardafenInd);
        dest.writeString(gardafenCopayAmt);
        dest.writeString(lobIndicator);
    }

    /**
     * Mirrors writeToParcel with twenty-eight readString calls in the same order. A null written
     * for any field reads back as null, so an unset field comes through a round trip unchanged.
     */
    public FADIntegrationRequestBody(Parcel in) {

        currentLocZip = in.readString();
        tierTypeCode = in.readString();
        externalSearchParameterReferenceIdentifier = in.readString();
        externalSearchParameterReferenceIdentifierTypeCode = in.readString();
        externalSearchParameterReferenceIdentifierTypeDescription = in.readString();
        source = in.readString();
        zip = in.readString();
        engagementPointSSO = in.readString();
        memberFirstName = in.readString();
        city = in.readString();
        planNames = in.readString();
        memberLastName = in.readString();
        groupId = in.readString();
        landingPage = in.readString();
        memberStatus = in.readString();
        enablePharmacyTile = in.readString();
        userID = in.readString();
        productIds = in.readString();
        mentalHealthInd = in.readString();
        addressLine1 = in.readString();
        state = in.readString();
        memberDateOfBirth = in.readString();
        memberSuffix = in.readString();
        memberId = in.readString();
        bscltpatoken = in.readString();
        gardafenInd = in.readString();
        gardafenCopayAmt = in.readString();
        lobIndicator = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The getters and setters below read and write single fields directly, with no checks or
     * copies. A getter returns null for any field that was never set or was null in the parcel.
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    public String getBscltpatoken() {
        return bscltpatoken;
    }

    public String getCity() {
        return city;
    }

    public String getCurrentLocZip() {
        return currentLocZip;
    }

    public String getEnablePharmacyTile() {
        return enablePharmacyTile;
    }

    public String getEngagementPointSSO() {
        return engagementPointSSO;
    }

    public String getExternalSearchParameterReferenceIdentifier() {
        return externalSearchParameterReferenceIdentifier;
    }

    public String getExternalSearchParameterReferenceIdentifierTypeCode() {
        return externalSearchParameterReferenceIdentifierTypeCode;
    }

    public String getExternalSearchParameterReferenceIdentifierTypeDescription() {
        return externalSearchParameterReferenceIdentifierTypeDescription;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getLobIndicator() {
        return lobIndicator;
    }

    public String getMemberDateOfBirth() {
        return memberDateOfBirth;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMemberSuffix() {
        return memberSuffix;
    }

    public String getMentalHealthInd() {
        return mentalHealthInd;
    }

    public String getPlanNames() {
        return planNames;
    }

    public String getProductIds() {
        return productIds;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public String getGardafenCopayAmt() {
        return gardafenCopayAmt;
    }

    public String getGardafenInd() {
        return gardafenInd;
    }

    public String getTierTypeCode() {
        return tierTypeCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setBscltpatoken(String bscltpatoken) {
        this.bscltpatoken = bscltpatoken;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrentLocZip(String currentLocZip) {
        this.currentLocZip = currentLocZip;
    }

    public void setEnablePharmacyTile(String enablePharmacyTile) {
        this.enablePharmacyTile = enablePharmacyTile;
    }

    public void setEngagementPointSSO(String engagementPointSSO) {
        this.engagementPointSSO = engagementPointSSO;
    }

    /**
     * Wrapped over lines only because of the long name; like every other setter, it stores the
     * value unchanged.
     */
    public void setExternalSearchParameterReferenceIdentifier(
        String externalSearchParameterReferenceIdentifier) {
        this.externalSearchParameterReferenceIdentifier =
            externalSearchParameterReferenceIdentifier;
    }

    public void setExternalSearchParameterReferenceIdentifierTypeCode(
        String externalSearchParameterReferenceIdentifierTypeCode) {
        this.externalSearchParameterReferenceIdentifierTypeCode =
            externalSearchParameterReferenceIdentifierTypeCode;
    }

    public void setExternalSearchParameterReferenceIdentifierTypeDescription(String externalSearchParameterReferenceIdentifierTypeDescription) {
        this.externalSearchParameterReferenceIdentifierTypeDescription = externalSearchParameterReferenceIdentifierTypeDescription;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setLobIndicator(String lobIndicator) {
        this.lobIndicator = lobIndicator;
    }

    public void setMemberDateOfBirth(String memberDateOfBirth) {
        this.memberDateOfBirth = memberDateOfBirth;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMemberSuffix(String memberSuffix) {
        this.memberSuffix = memberSuffix;
    }

    public void setMentalHealthInd(String mentalHealthInd) {
        this.mentalHealthInd = mentalHealthInd;
    }

    public void setPlanNames(String planNames) {
        this.planNames = planNames;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setGardafenCopayAmt(String gardafenCopayAmt) {
        this.gardafenCopayAmt = gardafenCopayAmt;
    }

    public void setGardafenInd(String gardafenInd) {
        this.gardafenInd = gardafenInd;
    }

    public void setTierTypeCode(String tierTypeCode) {
        this.tierTypeCode = tierTypeCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Prints the fields in declaration order, which differs from the parcel order because
     * currentLocZip and tierTypeCode come last here. Each value is quoted, so a null prints as
     * 'null', and the output includes the member names, date of birth and identifiers as set.
     */
    @Override
    public String toString() {
        return "FADIntegrationRequestBody{" +
               "externalSearchParameterReferenceIdentifier='" +
               externalSearchParameterReferenceIdentifier +
               '\'' +
               ", externalSearchParameterReferenceIdentifierTypeCode='" +
               externalSearchParameterReferenceIdentifierTypeCode +
               '\'' +
               ", externalSearchParameterReferenceIdentifierTypeDescription='" +
               externalSearchParameterReferenceIdentifierTypeDescription +
               '\'' +
               ", source='" +
               source +
               '\'' +
               ", zip='" +
               zip +
               '\'' +
               ", engagementPointSSO='" +
               engagementPointSSO +
               '\'' +
               ", memberFirstName='" +
               memberFirstName +
               '\'' +
               ", city='" +
               city +
               '\'' +
               ", planNames='" +
               planNames +
               '\'' +
               ", memberLastName='" +
               memberLastName +
               '\'' +
               ", groupId='" +
               groupId +
               '\'' +
               ", landingPage='" +
               landingPage +
               '\'' +
               ", memberStatus='" +
               memberStatus +
               '\'' +
               ", enablePharmacyTile='" +
               enablePharmacyTile +
               '\'' +
               ", userID='" +
               userID +
               '\'' +
               ", productIds='" +
               productIds +
               '\'' +
               ", mentalHealthInd='" +
               mentalHealthInd +
               '\'' +
               ", addressLine1='" +
               addressLine1 +
               '\'' +
               ", state='" +
               state +
               '\'' +
               ", memberDateOfBirth='" +
               memberDateOfBirth +
               '\'' +
               ", memberSuffix='" +
               memberSuffix +
               '\'' +
               ", memberId='" +
               memberId +
               '\'' +
               ", bscltpatoken='" +
               bscltpatoken +
               '\'' +
               ", gardafenInd='" +
               gardafenInd +
               '\'' +
               ", gardafenCopayAmt='" +
               gardafenCopayAmt +
               '\'' +
               ", lobIndicator='" +
               lobIndicator +
               '\'' +
               ", currentLocZip='" +
               currentLocZip +
               '\'' +
               ", tierTypeCode='" +
               tierTypeCode +
               '\'' +
               '}';
    }
}
