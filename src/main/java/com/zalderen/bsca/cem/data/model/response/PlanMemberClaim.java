/*
 * Holds one claim record: status, dates, amounts, provider and patient details, all kept as
 * strings, plus an array of note lines. Instances arrive as elements of the claim array in
 * PlanMemberClaims, which Gson fills from JSON, and they can be passed between Android components
 * as Parcelables. writeToParcel and the Parcel constructor share a fixed order of thirty-three
 * strings followed by the notes array. That order, not the declaration order, is the wire format.
 * Getters and setters read and replace fields directly, with no validation or conversion.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.logging.LoggerProvider;

/**
 * No field carries a SerializedName annotation, so Gson matches each JSON key to the exact field
 * name. Renaming a field, for example dateofService to dateOfService, would stop that key from
 * being read and leave the field null after parsing.
 */
public class PlanMemberClaim implements LoggerProvider, Parcelable {

    /**
     * The only field that is not a single string. It is written to the Parcel last, after all
     * thirty-three strings, even though it is declared first.
     */
    private String[]    claimNotes;
    private String      achInformation;
    private String      adjustmentClaimNumber;
    private String      checkEftInformation;
    /**
     * Indicator and flag fields such as this one are held as the text received; nothing in this
     * class maps them to booleans or checks their values.
     */
    private String      claimAlertOff;
    private String      claimDenyIndicator;
    private String      claimNumber;
    /**
     * Dates are kept as text in whatever format the response used; this class neither parses nor
     * compares them.
     */
    private String      claimProcessedDate;
    private String      claimReceivedDate;
    private String      claimStatusCode;
    private String      claimStatusDescription;
    private String      claimTypeCode;
    /**
     * Amounts stay as the strings received; this class does no parsing or arithmetic, so a value
     * like "25.00", a blank string and null are all stored and parcelled unchanged.
     */
    private String      copayAmount;
    private String      dateofService;
    private String      deductibleAmount;
    private String      eobLink;
    private String      hmoIndicator;
    private String      medicarePaidAmount;
    private String      networkIndicator;
    private String      nonCoverageAmount;
    private String      patientAccountNumber;
    private String      patientName;
    private String      patientResponsibilityAmount;
    private String      providerIdentifier;
    private String      providerName;
    private String      providerSpecialty;
    private String      providerBilledAmount;
    private String      renderingProvider;
    private String      totalAllowedAmount;
    private String      totalSavedAmount;
    private String      totalBilledAmount;
    private String      totalOtherCarrierPaidAmount;
    private String      totalPaidAmount;
    private String      adjustmentClaimIndicator;
    // PARCEL
    public static final Creator<PlanMemberClaim> CREATOR = new Creator<PlanMemberClaim>() {
        @Override
        public PlanMemberClaim createFromParcel(Parcel in) {
            return new PlanMemberClaim(in);
        }

        @Override
        public PlanMemberClaim[] newArray(int size) {
            return new PlanMemberClaim[size];
        }
    };

    /**
     * Leaves all fields null, including claimNotes; Gson can create an instance through this
     * constructor before assigning fields from JSON.
     */
    public PlanMemberClaim() {
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in a fixed sequence that differs from the declaration order, then the
     * notes array. A null string is preserved as null. The constructor below must mirror this list
     * exactly, so any new field has to be written and read at the same position in both methods.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(achInformation);
        dest.writeString(adjustmentClaimNumber);
        dest.writeString(checkEftInformation);
        dest.writeString(claimAlertOff);
        dest.writeString(claimDenyIndicator);
        dest.writeString(claimNumber);
        dest.writeString(claimProcessedDate);
        dest.writeString(claimReceivedDate);
        dest.writeString(claimStatusCode);
        dest.writeString(claimStatusDescription);
        dest.writeString(claimTypeCode);
        dest.writeString(copayAmount);
        dest.writeString(dateofService);
        dest.writeString(deductibleAmount);
        dest.writeString(eobLink);
        dest.writeString(hmoIndicator);
        dest.writeString(medicarePaidAmount);
        dest.writeString(networkIndicator);
        dest.writeString(nonCoverageAmount);
        dest.writeString(patientAccountNumber);
        dest.writeString(patientName);
        dest.writeString(patientResponsibilityAmount);
        dest.writeString(providerIdentifier);
        dest.writeString(providerName);
        dest.writeString(providerSpecialty);
        dest.writeString(providerBilledAmount);
        dest.writeString(renderingProvider);
        dest.writeString(totalAllowedAmount);
        dest.writeString(totalSavedAmount);
        dest.writeString(totalBilledAmount);
        dest.writeString(totalOtherCarrierPaidAmount);
        dest.writeString(totalPaidAmount);
        dest.writeString(adjustmentClaimIndicator);
        // writeStringArray writes the length and then each element, or a null marker when the
        // array itself is null. An unset notes field therefore comes back as null rather than as
        // an empty array, and an empty array comes back empty.
        dest.writeStringArray(claimNotes);
    }

    /**
     * Mirrors writeToParcel call for call. With thirty-three consecutive string reads, one missing
     * or extra read shifts every later value. For example, dropping the copayAmount read would put
     * the copay value into dateofService, move each later field by one, and leave the final string
     * to be misread as the start of the notes array.
     */
    public PlanMemberClaim(Parcel in) {
        achInformation=in.readString();
        adjustmentClaimNumber=in.readString();
        checkEftInformation=in.readString();
        claimAlertOff=in.readString();
        claimDenyIndicator=in.readString();
        claimNumber=in.readString();
        claimProcessedDate=in.readString();
        claimReceivedDate=in.readString();
        claimStatusCode=in.readString();
        claimStatusDescription=in.readString();
        claimTypeCode=in.readString();
        copayAmount=in.readString();
        dateofService=in.readString();
        deductibleAmount=in.readString();
        eobLink=in.readString();
        hmoIndicator=in.readString();
        medicarePaidAmount=in.readString();
        networkIndicator=in.readString();
        nonCoverageAmount=in.readString();
        patientAccountNumber=in.readString();
        patientName=in.readString();
        patientResponsibilityAmount=in.readString();
        providerIdentifier=in.readString();
        providerName=in.readString();
        providerSpecialty=in.readString();
        providerBilledAmount=in.readString();
        renderingProvider=in.readString();
        totalAllowedAmount=in.readString();
        totalSavedAmount=in.readString();
        totalBilledAmount=in.readString();
        totalOtherCarrierPaidAmount=in.readString();
        totalPaidAmount=in.readString();
        adjustmentClaimIndicator=in.readString();
        // createStringArray returns null when the writer recorded a null array, so null and empty
        // notes stay distinct after the round trip.
        claimNotes=in.createStringArray();
    }

    /**
     * Returns the same shared CREATOR instance held in the static field and adds no other
     * behavior.
     */
    public static Creator<PlanMemberClaim> getCREATOR() {
        return CREATOR;
    }

    //gett & sett


    public String getAchInformation() {
        return achInformation;
    }

    public void setAchInformation(String achInformation) {
        this.achInformation = achInformation;
    }

    public String getAdjustmentClaimIndicator() {
        return adjustmentClaimIndicator;
    }

    public void setAdjustmentClaimIndicator(String adjustmentClaimIndicator) {
        this.adjustmentClaimIndicator = adjustmentClaimIndicator;
    }

    public String getAdjustmentClaimNumber() {
        return adjustmentClaimNumber;
    }

    public void setAdjustmentClaimNumber(String adjustmentClaimNumber) {
        this.adjustmentClaimNumber = adjustmentClaimNumber;
    }

    public String getCheckEftInformation() {
        return checkEftInformation;
    }

    public void setCheckEftInformation(String checkEftInformation) {
        this.checkEftInformation = checkEftInformation;
    }

    public String getClaimAlertOff() {
        return claimAlertOff;
    }

    public void setClaimAlertOff(String claimAlertOff) {
        this.claimAlertOff = claimAlertOff;
    }

    public String getClaimDenyIndicator() {
        return claimDenyIndicator;
    }

    public void setClaimDenyIndicator(String claimDenyIndicator) {
        this.claimDenyIndicator = claimDenyIndicator;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to its
     * elements are seen by this object and by any later parcel write.
     */
    public String[] getClaimNotes() {
        return claimNotes;
    }

    /**
     * Keeps the caller's array reference as it is. Passing null makes toString print null and
     * makes writeToParcel write a null marker for the notes.
     */
    public void setClaimNotes(String[] claimNotes) {
        this.claimNotes = claimNotes;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public String getClaimProcessedDate() {
        return claimProcessedDate;
    }

    public void setClaimProcessedDate(String claimProcessedDate) {
        this.claimProcessedDate = claimProcessedDate;
    }

    public String getClaimReceivedDate() {
        return claimReceivedDate;
    }

    public void setClaimReceivedDate(String claimReceivedDate) {
        this.claimReceivedDate = claimReceivedDate;
    }

    public String getClaimStatusCode() {
        return claimStatusCode;
    }

    public void setClaimStatusCode(String claimStatusCode) {
        this.claimStatusCode = claimStatusCode;
    }

    public String getClaimStatusDescription() {
        return claimStatusDescription;
    }

    public void setClaimStatusDescription(String claimStatusDescription) {
        this.claimStatusDescription = claimStatusDescription;
    }

    public String getClaimTypeCode() {
        return claimTypeCode;
    }

    public void setClaimTypeCode(String claimTypeCode) {
        this.claimTypeCode = claimTypeCode;
    }

    public String getCopayAmount() {
        return copayAmount;
    }

    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    public String getDateofService() {
        return dateofService;
    }

    public void setDateofService(String dateofService) {
        this.dateofService = dateofService;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public String getEobLink() {
        return eobLink;
    }

    public void setEobLink(String eobLink) {
        this.eobLink = eobLink;
    }

    public String getHmoIndicator() {
        return hmoIndicator;
    }

    public void setHmoIndicator(String hmoIndicator) {
        this.hmoIndicator = hmoIndicator;
    }

    public String getMedicarePaidAmount() {
        return medicarePaidAmount;
    }

    public void setMedicarePaidAmount(String medicarePaidAmount) {
        this.medicarePaidAmount = medicarePaidAmount;
    }

    public String getNetworkIndicator() {
        return networkIndicator;
    }

    public void setNetworkIndicator(String networkIndicator) {
        this.networkIndicator = networkIndicator;
    }

    public String getNonCoverageAmount() {
        return nonCoverageAmount;
    }

    public void setNonCoverageAmount(String nonCoverageAmount) {
        this.nonCoverageAmount = nonCoverageAmount;
    }

    public String getPatientAccountNumber() {
        return patientAccountNumber;
    }

    public void setPatientAccountNumber(String patientAccountNumber) {
        this.patientAccountNumber = patientAccountNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientResponsibilityAmount() {
        return patientResponsibilityAmount;
    }

    public void setPatientResponsibilityAmount(String patientResponsibilityAmount) {
        this.patientResponsibilityAmount = patientResponsibilityAmount;
    }

    public String getProviderBilledAmount() {
        return providerBilledAmount;
    }

    public void setProviderBilledAmount(String providerBilledAmount) {
        this.providerBilledAmount = providerBilledAmount;
    }

    public String getProviderIdentifier() {
        return providerIdentifier;
    }

    public void setProviderIdentifier(String providerIdentifier) {
        this.providerIdentifier = providerIdentifier;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderSpecialty() {
        return providerSpecialty;
    }

    public void setProviderSpecialty(String providerSpecialty) {
        this.providerSpecialty = providerSpecialty;
    }

    public String getRenderingProvider() {
        return renderingProvider;
    }

    public void setRenderingProvider(String renderingProvider) {
        this.renderingProvider = renderingProvider;
    }

    public String getTotalAllowedAmount() {
        return totalAllowedAmount;
    }

    public void setTotalAllowedAmount(String totalAllowedAmount) {
        this.totalAllowedAmount = totalAllowedAmount;
    }

    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }

    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    public String getTotalOtherCarrierPaidAmount() {
        return totalOtherCarrierPaidAmount;
    }

    public void setTotalOtherCarrierPaidAmount(String totalOtherCarrierPaidAmount) {
        this.totalOtherCarrierPaidAmount = totalOtherCarrierPaidAmount;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public String getTotalSavedAmount() {
        return totalSavedAmount;
    }

    public void setTotalSavedAmount(String totalSavedAmount) {
        this.totalSavedAmount = totalSavedAmount;
    }

    /**
     * Lists every string field in parcel order, then renders the notes with Arrays.toString. That
     * gives null for a missing array and a bracketed, comma-separated list otherwise, e.g. [first,
     * second].
     */
    @Override public String toString() {
        return "PlanMemberClaim{" +
                "achInformation='" + achInformation + '\'' +
                ", adjustmentClaimNumber='" + adjustmentClaimNumber + '\'' +
                ", checkEftInformation='" + checkEftInformation + '\'' +
                ", claimAlertOff='" + claimAlertOff + '\'' +
                ", claimDenyIndicator='" + claimDenyIndicator + '\'' +
                ", claimNumber='" + claimNumber + '\'' +
                ", claimProcessedDate='" + claimProcessedDate + '\'' +
                ", claimReceivedDate='" + claimReceivedDate + '\'' +
                ", claimStatusCode='" + claimStatusCode + '\'' +
                ", claimStatusDescription='" + claimStatusDescription + '\'' +
                ", claimTypeCode='" + claimTypeCode + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", dateofService='" + dateofService + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", eobLink='" + eobLink + '\'' +
                ", hmoIndicator='" + hmoIndicator + '\'' +
                ", medicarePaidAmount='" + medicarePaidAmount + '\'' +
                ", networkIndicator='" + networkIndicator + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", patientAccountNumber='" + patientAccountNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientResponsibilityAmount='" + patientResponsibilityAmount + '\'' +
                ", providerIdentifier='" + providerIdentifier + '\'' +
                ", providerName='" + providerName + '\'' +
                ", providerSpecialty='" + providerSpecialty + '\'' +
                ", providerBilledAmount='" + providerBilledAmount + '\'' +
                ", renderingProvider='" + renderingProvider + '\'' +
                ", totalAllowedAmount='" + totalAllowedAmount + '\'' +
                ", totalSavedAmount='" + totalSavedAmount + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", totalOtherCarrierPaidAmount='" + totalOtherCarrierPaidAmount + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                ", adjustmentClaimIndicator='" + adjustmentClaimIndicator + '\'' +
                ", claimNotes=" + Arrays.toString(claimNotes) +
                '}';
    }
}
