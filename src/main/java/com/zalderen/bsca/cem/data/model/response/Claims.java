/*
 * Holds one claim record as thirty-six string fields and lets it pass between Android components
 * as a Parcelable. Values come in through the long positional constructor, the setters or the
 * Parcel constructor. They go out through the getters, toString or writeToParcel. writeToParcel
 * and the Parcel constructor must list the fields in the same order, because a Parcel stores
 * values without names and is read back strictly in sequence. No field is parsed or checked:
 * amounts, dates and indicators are kept as text, and any of them may be null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, so the class holds no numeric or date types. Code that needs arithmetic
 * on amounts or comparisons on dates has to convert the text itself.
 */
public class Claims implements Parcelable {
    /**
     * The fields from here through memberIdentifier start explicitly at null, and the last three
     * rely on Java's default, so every field of a fresh instance is null either way.
     */
    private String claimNumber = null;
    private String claimTypeCode = null;
    private String patientName = null;
    /**
     * claimReceivedDt and claimReceivedDtFormatted are independent values; nothing here derives
     * one from the other, so each must be supplied on its own.
     */
    private String claimReceivedDt = null;
    private String claimReceivedDtFormatted = null;
    private String claimProcessdDt = null;
    private String eobLink = null;
    private String providerName = null;
    /**
     * Amount fields like this one keep whatever text they were given, with no currency type,
     * rounding or validation applied anywhere in the class.
     */
    private String totalBilledAmount = null;
    private String claimStatusCode = null;
    private String claimStatusDesc = null;
    private String dateofService = null;
    /**
     * Indicator fields are plain strings; this class never compares them to any expected value, so
     * any text, empty or null, is stored as is.
     */
    private String hmoIndicator = null;
    private String claimDenyInd = null;
    private String providerId = null;
    private String totalPaidAmount = null;
    private String totalAllowedAmount = null;
    private String deductibleAmount = null;
    private String copayAmount = null;
    private String patientResponsibilityAmount = null;
    private String medicarePaidAmount = null;
    private String claimAlertOff = null;
    private String totalAmountSaved = null;
    private String totalOtherCarrierPaidAmount = null;
    private String nonCoverageAmount = null;
    private String networkIndicator = null;
    /**
     * mbrNum and memberIdentifier are separate fields; nothing in this class links or checks one
     * against the other.
     */
    private String mbrNum = null;
    /**
     * The received date is also kept as a formatted string and as separate year, month and day
     * strings; none of these is ever checked against claimReceivedDt or against each other.
     */
    private String claimReceivedDateFormated = null;
    private String claimReceivedYear = null;
    private String claimReceivedMonth = null;
    private String claimReceivedDay = null;
    private String claimProcessedDateFormated = null;
    private String memberIdentifier = null;
    /**
     * These three fields are declared after memberIdentifier but are written to the Parcel before
     * it; the Parcel order, not the declaration order, is the one that must stay in step.
     */
    private String providerSpecialty;
    private String providerBilledAmount;
    private String renderingProvider;

    /**
     * Arguments are matched only by position, and their order is not the field order.
     * claimReceivedDtFormatted arrives as the twenty-third argument, after totalAmountSaved.
     * claimProcessedDateFormated comes before the received year, month and day. memberIdentifier
     * is last, after renderingProvider. Since all thirty-six are Strings, the compiler cannot
     * catch two swapped arguments, and a caller passing values in declaration order stores them in
     * the wrong fields.
     */
    public Claims(String claimNumber, String claimTypeCode, String patientName, String claimReceivedDt, String claimProcessdDt, String eobLink, String providerName, String totalBilledAmount, String claimStatusCode, String claimStatusDesc, String dateofService, String hmoIndicator, String claimDenyInd, String providerId, String totalPaidAmount, String totalAllowedAmount, String deductibleAmount, String copayAmount, String patientResponsibilityAmount, String medicarePaid, String claimAlertOff, String totalAmountSaved, String claimReceivedDtFormatted, String totalOtherCarrierPaidAmount, String nonCoverageAmount, String networkIndicator, String mbrNum, String claimReceivedDateFormated, String claimProcessedDateFormated, String claimReceivedYear, String claimReceivedMonth, String claimReceivedDay, String providerSpecialty, String providerBilledAmount, String renderingProvider, String memberIdentifier) {
        this.claimNumber = claimNumber;
        this.claimTypeCode = claimTypeCode;
        this.patientName = patientName;
        this.claimReceivedDt = claimReceivedDt;
        this.claimReceivedDtFormatted = claimReceivedDtFormatted;
        this.claimProcessdDt = claimProcessdDt;
        this.eobLink = eobLink;
        this.providerName = providerName;
        this.totalBilledAmount = totalBilledAmount;
        this.claimStatusCode = claimStatusCode;
        this.claimStatusDesc = claimStatusDesc;
        this.dateofService = dateofService;
        this.hmoIndicator = hmoIndicator;
        this.claimDenyInd = claimDenyInd;
        this.providerId = providerId;
        this.totalPaidAmount = totalPaidAmount;
        this.totalAllowedAmount = totalAllowedAmount;
        this.deductibleAmount = deductibleAmount;
        this.copayAmount = copayAmount;
        this.patientResponsibilityAmount = patientResponsibilityAmount;
        // The argument named medicarePaid fills the medicarePaidAmount field.
        this.medicarePaidAmount = medicarePaid;
        this.claimAlertOff = claimAlertOff;
        this.totalAmountSaved = totalAmountSaved;
        this.totalOtherCarrierPaidAmount = totalOtherCarrierPaidAmount;
        this.nonCoverageAmount = nonCoverageAmount;
        this.networkIndicator = networkIndicator;
        this.mbrNum = mbrNum;
        this.claimReceivedDateFormated = claimReceivedDateFormated;
        this.claimProcessedDateFormated = claimProcessedDateFormated;
        this.claimReceivedYear = claimReceivedYear;
        this.claimReceivedMonth = claimReceivedMonth;
        this.claimReceivedDay = claimReceivedDay;
        // The last four assignments run in a different order from the parameters; the order has no
        // effect here because each one targets a different field.
        this.renderingProvider = renderingProvider;
        this.providerBilledAmount = providerBilledAmount;
        this.providerSpecialty = providerSpecialty;
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as the word null inside
        // the quotes; a default-constructed instance shows claimNumber='null'. totalAllowedAmount,
        // providerSpecialty, providerBilledAmount and renderingProvider do not appear in the
        // output, while patientName and memberIdentifier do.
        return "Claims{" +
                ", claimNumber='" + claimNumber + '\'' +
                ", claimTypeCode='" + claimTypeCode + '\'' +
                ", patientName='" + patientName + '\'' +
                ", claimReceivedDt='" + claimReceivedDt + '\'' +
                ", claimReceivedDtFormatted='" + claimReceivedDtFormatted + '\'' +
                ", claimProcessdDt='" + claimProcessdDt + '\'' +
                ", eobLink='" + eobLink + '\'' +
                ", providerName='" + providerName + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", claimStatusCode='" + claimStatusCode + '\'' +
                ", claimStatusDesc='" + claimStatusDesc + '\'' +
                ", dateofService='" + dateofService + '\'' +
                ", hmoIndicator='" + hmoIndicator + '\'' +
                ", claimDenyInd='" + claimDenyInd + '\'' +
                ", providerId='" + providerId + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", patientResponsibilityAmount='" + patientResponsibilityAmount + '\'' +
                ", medicarePaidAmount='" + medicarePaidAmount + '\'' +
                ", claimAlertOff='" + claimAlertOff + '\'' +
                ", totalAmountSaved='" + totalAmountSaved + '\'' +
                ", totalOtherCarrierPaidAmount='" + totalOtherCarrierPaidAmount + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", networkIndicator='" + networkIndicator + '\'' +
                ", mbrNum='" + mbrNum + '\'' +
                ", claimProcessedDateFormated='" + claimProcessedDateFormated + '\'' +
                ", claimReceivedDateFormated='" + claimReceivedDateFormated + '\'' +
                ", claimReceivedDay='" + claimReceivedDay + '\'' +
                ", claimReceivedMonth='" + claimReceivedMonth + '\'' +
                ", claimReceivedYear='" + claimReceivedYear + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors, which holds
     * because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field as one string, in a fixed order that the Parcel constructor reads back one
     * for one; the flags argument is not used. Adding, removing or reordering a line here without
     * the same change there shifts every later value into the wrong field. A null field is written
     * as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.claimNumber);
        dest.writeString(this.claimTypeCode);
        dest.writeString(this.patientName);
        dest.writeString(this.claimReceivedDt);
        dest.writeString(this.claimReceivedDtFormatted);
        dest.writeString(this.claimProcessdDt);
        dest.writeString(this.eobLink);
        dest.writeString(this.providerName);
        dest.writeString(this.totalBilledAmount);
        dest.writeString(this.claimStatusCode);
        dest.writeString(this.claimStatusDesc);
        dest.writeString(this.dateofService);
        dest.writeString(this.hmoIndicator);
        dest.writeString(this.claimDenyInd);
        dest.writeString(this.providerId);
        dest.writeString(this.totalPaidAmount);
        dest.writeString(this.totalAllowedAmount);
        dest.writeString(this.deductibleAmount);
        dest.writeString(this.copayAmount);
        dest.writeString(this.patientResponsibilityAmount);
        dest.writeString(this.medicarePaidAmount);
        dest.writeString(this.claimAlertOff);
        dest.writeString(this.totalAmountSaved);
        dest.writeString(this.totalOtherCarrierPaidAmount);
        dest.writeString(this.nonCoverageAmount);
        dest.writeString(this.networkIndicator);
        dest.writeString(this.mbrNum);
        // The formatted received date goes before the formatted processed date, followed by the
        // year, month and day; the Parcel constructor reads them in that same sequence.
        dest.writeString(this.claimReceivedDateFormated);
        dest.writeString(this.claimProcessedDateFormated);
        dest.writeString(this.claimReceivedYear);
        dest.writeString(this.claimReceivedMonth);
        dest.writeString(this.claimReceivedDay);
        // memberIdentifier is written after the three provider fields, matching the last four
        // reads in the Parcel constructor.
        dest.writeString(this.providerSpecialty);
        dest.writeString(this.providerBilledAmount);
        dest.writeString(this.renderingProvider);
        dest.writeString(this.memberIdentifier);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds a Claims from a Parcel,
     * so it has to stay public and static under that name.
     */
    public static final Creator<Claims> CREATOR = new Creator<Claims>() {
        @Override
        public Claims createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the strings in writeToParcel's
            // order.
            return new Claims(in);
        }

        @Override
        public Claims[] newArray(int size) {
            // Returns a typed array whose slots all start as null.
            return new Claims[size];
        }
    };

    /**
     * Each getter below returns the stored string unchanged, or null when the field was never set;
     * none of them formats, trims or parses the value.
     */
    public String getClaimAlertOff() {
        return claimAlertOff;
    }

    public String getClaimDenyInd() {
        return claimDenyInd;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimProcessdDt() {
        return claimProcessdDt;
    }

    public String getClaimProcessedDateFormated() {
        return claimProcessedDateFormated;
    }

    public String getClaimReceivedDateFormated() {
        return claimReceivedDateFormated;
    }

    public String getClaimReceivedDay() {
        return claimReceivedDay;
    }

    public String getClaimReceivedDt() {
        return claimReceivedDt;
    }

    public String getClaimReceivedDtFormatted() {
        return claimReceivedDtFormatted;
    }

    public String getClaimReceivedMonth() {
        return claimReceivedMonth;
    }

    public String getClaimReceivedYear() {
        return claimReceivedYear;
    }

    public String getClaimStatusCode() {
        return claimStatusCode;
    }

    public String getClaimStatusDesc() {
        return claimStatusDesc;
    }

    public String getClaimTypeCode() {
        return claimTypeCode;
    }

    public String getCopayAmount() {
        return copayAmount;
    }

    public String getDateofService() {
        return dateofService;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public String getEobLink() {
        return eobLink;
    }

    public String getHmoIndicator() {
        return hmoIndicator;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public String getMedicarePaidAmount() {
        return medicarePaidAmount;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getNetworkIndicator() {
        return networkIndicator;
    }

    public String getNonCoverageAmount() {
        return nonCoverageAmount;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientResponsibilityAmount() {
        return patientResponsibilityAmount;
    }

    public String getProviderBilledAmount() {
        return providerBilledAmount;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderSpecialty() {
        return providerSpecialty;
    }

    public String getRenderingProvider() {
        return renderingProvider;
    }

    public String getTotalAllowedAmount() {
        return totalAllowedAmount;
    }

    public String getTotalAmountSaved() {
        return totalAmountSaved;
    }

    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }

    public String getTotalOtherCarrierPaidAmount() {
        return totalOtherCarrierPaidAmount;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    /**
     * Each setter below replaces the stored string without any check, so null, empty or malformed
     * text is accepted and kept.
     */
    public void setClaimAlertOff(String claimAlertOff) {
        this.claimAlertOff = claimAlertOff;
    }

    public void setClaimDenyInd(String claimDenyInd) {
        this.claimDenyInd = claimDenyInd;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimProcessdDt(String claimProcessdDt) {
        this.claimProcessdDt = claimProcessdDt;
    }

    public void setClaimProcessedDateFormated(String claimProcessedDateFormated) {
        this.claimProcessedDateFormated = claimProcessedDateFormated;
    }

    public void setClaimReceivedDateFormated(String claimReceivedDateFormated) {
        this.claimReceivedDateFormated = claimReceivedDateFormated;
    }

    public void setClaimReceivedDay(String claimReceivedDay) {
        this.claimReceivedDay = claimReceivedDay;
    }

    public void setClaimReceivedDt(String claimReceivedDt) {
        this.claimReceivedDt = claimReceivedDt;
    }

    public void setClaimReceivedDtFormatted(String claimReceivedDtFormatted) {
        this.claimReceivedDtFormatted = claimReceivedDtFormatted;
    }

    public void setClaimReceivedMonth(String claimReceivedMonth) {
        this.claimReceivedMonth = claimReceivedMonth;
    }

    public void setClaimReceivedYear(String claimReceivedYear) {
        this.claimReceivedYear = claimReceivedYear;
    }

    public void setClaimStatusCode(String claimStatusCode) {
        this.claimStatusCode = claimStatusCode;
    }

    public void setClaimStatusDesc(String claimStatusDesc) {
        this.claimStatusDesc = claimStatusDesc;
    }

    public void setClaimTypeCode(String claimTypeCode) {
        this.claimTypeCode = claimTypeCode;
    }

    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    public void setDateofService(String dateofService) {
        this.dateofService = dateofService;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setEobLink(String eobLink) {
        this.eobLink = eobLink;
    }

    public void setHmoIndicator(String hmoIndicator) {
        this.hmoIndicator = hmoIndicator;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public void setMedicarePaidAmount(String medicarePaidAmount) {
        this.medicarePaidAmount = medicarePaidAmount;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setNetworkIndicator(String networkIndicator) {
        this.networkIndicator = networkIndicator;
    }

    public void setNonCoverageAmount(String nonCoverageAmount) {
        this.nonCoverageAmount = nonCoverageAmount;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientResponsibilityAmount(String patientResponsibilityAmount) {
        this.patientResponsibilityAmount = patientResponsibilityAmount;
    }

    public void setProviderBilledAmount(String providerBilledAmount) {
        this.providerBilledAmount = providerBilledAmount;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderSpecialty(String providerSpecialty) {
        this.providerSpecialty = providerSpecialty;
    }

    public void setRenderingProvider(String renderingProvider) {
        this.renderingProvider = renderingProvider;
    }

    public void setTotalAllowedAmount(String totalAllowedAmount) {
        this.totalAllowedAmount = totalAllowedAmount;
    }

    public void setTotalAmountSaved(String totalAmountSaved) {
        this.totalAmountSaved = totalAmountSaved;
    }

    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    public void setTotalOtherCarrierPaidAmount(String totalOtherCarrierPaidAmount) {
        this.totalOtherCarrierPaidAmount = totalOtherCarrierPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    /**
     * Reads the thirty-six strings in exactly the order writeToParcel wrote them. Each readString
     * takes the next value, so the sequence of these assignments is the whole format, and a Parcel
     * written with a different field list gives shifted values.
     */
    public Claims(Parcel in) {
        this.claimNumber = in.readString();
        this.claimTypeCode = in.readString();
        this.patientName = in.readString();
        this.claimReceivedDt = in.readString();
        this.claimReceivedDtFormatted = in.readString();
        this.claimProcessdDt = in.readString();
        this.eobLink = in.readString();
        this.providerName = in.readString();
        this.totalBilledAmount = in.readString();
        this.claimStatusCode = in.readString();
        this.claimStatusDesc = in.readString();
        this.dateofService = in.readString();
        this.hmoIndicator = in.readString();
        this.claimDenyInd = in.readString();
        this.providerId = in.readString();
        this.totalPaidAmount = in.readString();
        this.totalAllowedAmount = in.readString();
        this.deductibleAmount = in.readString();
        this.copayAmount = in.readString();
        this.patientResponsibilityAmount = in.readString();
        this.medicarePaidAmount = in.readString();
        this.claimAlertOff = in.readString();
        this.totalAmountSaved = in.readString();
        this.totalOtherCarrierPaidAmount = in.readString();
        this.nonCoverageAmount = in.readString();
        this.networkIndicator = in.readString();
        this.mbrNum = in.readString();
        this.claimReceivedDateFormated = in.readString();
        this.claimProcessedDateFormated = in.readString();
        this.claimReceivedYear = in.readString();
        this.claimReceivedMonth = in.readString();
        this.claimReceivedDay = in.readString();
        this.providerSpecialty = in.readString();
        this.providerBilledAmount = in.readString();
        this.renderingProvider = in.readString();
        this.memberIdentifier = in.readString();
    }

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public Claims() {}


}
