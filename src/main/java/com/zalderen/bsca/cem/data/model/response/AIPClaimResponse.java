package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Every value is kept as an unparsed String, including amounts, dates and indicators, so callers
 * do any numeric or date conversion themselves.
 */
public class AIPClaimResponse implements Parcelable {

    private String achInformation;

    private String adjustmentClaimNumber;

    private String checkEftInformation;

    private String claimAlertOff;

    private String claimDenyIndicator;

    private String claimDenialCode;

    private String claimNumber;

    /**
     * Gson maps the JSON key "claimDetails" onto this field, whose Java name differs; renaming the
     * key breaks parsing.
     */
    @SerializedName("claimDetails")
    private AIPClaimDetails[] claimDetail;

    /**
     * Gson fills this from the JSON key "claimNotes"; an absent key leaves the array null.
     */
    @SerializedName("claimNotes")
    private AIPClaimNotes[] claimNotes;

    private String claimProcessedDate;

    private String claimReceivedDate;

    private String claimStatusCode;

    private String claimStatusDescription;

    private String claimTypeCode;

    private String copayAmount;

    private String dateofService;

    private String deductibleAmount;

    private String eobLink;

    private String hmoIndicator;

    private String isFepDentalClaim;

    private String isItsClaim;

    private String lastActivityDate;

    private String medicarePaidAmount;

    private String networkIndicator;

    private String nonCoverageAmount;

    private String patientAccountNumber;

    private String patientName;

    private String patientResponsibilityAmount;

    /**
     * Gson fills this from the JSON key "paymentInformation"; an absent key leaves it null.
     */
    @SerializedName("paymentInformation")
    private AIPPaymentInformation paymentInformation;

    private String providerIdentifier;

    private String providerName;

    private String providerSpecialty;

    private String providerContactNumber;

    private String totalAllowedAmount;

    private String totalBilledAmount;

    private String totalSavedAmount;

    private String totalOtherCarrierPaidAmount;

    private String totalPaidAmount;

    public AIPClaimResponse() {
    }

    /**
     * providerSpecialty and providerContactNumber are not part of this string, although they are
     * parcelled.
     */
    @Override
    public String toString() {
        return "AIPClaimResponse{" +
                "achInformation='" + achInformation + '\'' +
                ", adjustmentClaimNumber='" + adjustmentClaimNumber + '\'' +
                ", checkEftInformation='" + checkEftInformation + '\'' +
                ", claimAlertOff='" + claimAlertOff + '\'' +
                ", claimDenyIndicator='" + claimDenyIndicator + '\'' +
                ", claimDenialCode='" + claimDenialCode + '\'' +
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
                ", isFepDentalClaim='" + isFepDentalClaim + '\'' +
                ", isItsClaim='" + isItsClaim + '\'' +
                ", lastActivityDate='" + lastActivityDate + '\'' +
                ", medicarePaidAmount='" + medicarePaidAmount + '\'' +
                ", networkIndicator='" + networkIndicator + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", patientAccountNumber='" + patientAccountNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientResponsibilityAmount='" + patientResponsibilityAmount + '\'' +
                ", providerIdentifier='" + providerIdentifier + '\'' +
                ", providerName='" + providerName + '\'' +
                ", totalAllowedAmount='" + totalAllowedAmount + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", totalSavedAmount='" + totalSavedAmount + '\'' +
                ", totalOtherCarrierPaidAmount='" + totalOtherCarrierPaidAmount + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                ", claimDetail=" + Arrays.toString(claimDetail) +
                ", claimNotes=" + Arrays.toString(claimNotes) +
                ", paymentInformation=" + paymentInformation +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: 35 strings, then the claimDetail array, the
        // claimNotes array and paymentInformation. The Parcel constructor must read in exactly
        // this sequence, so any added field goes into both places at the same position.
        dest.writeString(achInformation);
        dest.writeString(adjustmentClaimNumber);
        dest.writeString(checkEftInformation);
        dest.writeString(claimAlertOff);
        dest.writeString(claimDenyIndicator);
        dest.writeString(claimDenialCode);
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
        dest.writeString(isFepDentalClaim);
        dest.writeString(isItsClaim);
        dest.writeString(lastActivityDate);
        dest.writeString(medicarePaidAmount);
        dest.writeString(networkIndicator);
        dest.writeString(nonCoverageAmount);
        dest.writeString(patientAccountNumber);
        dest.writeString(patientName);
        dest.writeString(patientResponsibilityAmount);
        dest.writeString(providerIdentifier);
        dest.writeString(providerName);
        dest.writeString(providerSpecialty);
        dest.writeString(providerContactNumber);
        dest.writeString(totalAllowedAmount);
        dest.writeString(totalBilledAmount);
        dest.writeString(totalSavedAmount);
        dest.writeString(totalOtherCarrierPaidAmount);
        dest.writeString(totalPaidAmount);
        // writeParcelableArray records the element class names, so the reader needs a class loader
        // that can find AIPClaimDetails.
        dest.writeParcelableArray(claimDetail, flags);
        dest.writeParcelableArray(claimNotes, flags);
        // A null paymentInformation is written as a null marker and reads back as null.
        dest.writeParcelable(paymentInformation, flags);
    }

    /**
     * Mirrors writeToParcel field for field. A single missing or extra read shifts every later
     * value into the wrong field.
     */
    public AIPClaimResponse(Parcel parcel) {

        achInformation = parcel.readString();
        adjustmentClaimNumber = parcel.readString();
        checkEftInformation = parcel.readString();
        claimAlertOff = parcel.readString();
        claimDenyIndicator = parcel.readString();
        claimDenialCode = parcel.readString();
        claimNumber = parcel.readString();
        claimProcessedDate = parcel.readString();
        claimReceivedDate = parcel.readString();
        claimStatusCode = parcel.readString();
        claimStatusDescription = parcel.readString();
        claimTypeCode = parcel.readString();
        copayAmount = parcel.readString();
        dateofService = parcel.readString();
        deductibleAmount = parcel.readString();
        eobLink = parcel.readString();
        hmoIndicator = parcel.readString();
        isFepDentalClaim = parcel.readString();
        isItsClaim = parcel.readString();
        lastActivityDate = parcel.readString();
        medicarePaidAmount = parcel.readString();
        networkIndicator = parcel.readString();
        nonCoverageAmount = parcel.readString();
        patientAccountNumber = parcel.readString();
        patientName = parcel.readString();
        patientResponsibilityAmount = parcel.readString();
        providerIdentifier = parcel.readString();
        providerName = parcel.readString();
        providerSpecialty = parcel.readString();
        providerContactNumber = parcel.readString();
        totalAllowedAmount = parcel.readString();
        totalBilledAmount = parcel.readString();
        totalSavedAmount = parcel.readString();
        totalOtherCarrierPaidAmount = parcel.readString();
        totalPaidAmount = parcel.readString();

        // readParcelableArray returns a Parcelable[], not an AIPClaimDetails[], so a direct cast
        // would fail at runtime. Arrays.copyOf with the target array type builds a correctly typed
        // array, for example 3 elements into a new AIPClaimDetails[3].
        Parcelable[] parcelData= parcel.readParcelableArray(AIPClaimDetails.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, and then claimDetail stays
        // null instead of becoming an empty array.
        if(parcelData!=null) {
            claimDetail = Arrays.copyOf(parcelData, parcelData.length, AIPClaimDetails[].class);
        }

        // Same typed copy as for claimDetail; a null claimNotes array stays null after
        // unparcelling.
        Parcelable[] claimNotesData= parcel.readParcelableArray(AIPClaimNotes.class.getClassLoader());
        if(claimNotesData !=null) {
            claimNotes = Arrays.copyOf(claimNotesData, claimNotesData.length, AIPClaimNotes[].class);
        }

        // The class loader lets the framework find AIPPaymentInformation's CREATOR from the class
        // name stored in the parcel.
        paymentInformation = parcel.readParcelable(AIPPaymentInformation.class.getClassLoader());

    }

    /**
     * Android finds this public static field by the name CREATOR; it must stay public static
     * final.
     */
    public static final Creator<AIPClaimResponse> CREATOR = new Creator<AIPClaimResponse>() {
        @Override
        public AIPClaimResponse createFromParcel(Parcel in) {
            return new AIPClaimResponse(in);
        }

        @Override
        public AIPClaimResponse[] newArray(int size) {
            return new AIPClaimResponse[size];
        }
    };

    public static Creator<AIPClaimResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAchInformation() {
        return achInformation;
    }

    public void setAchInformation(String achInformation) {
        this.achInformation = achInformation;
    }

    /**
     * Getter for adjustmentClaimNumber
     *
     * @return adjustmentClaimNumber value
     */
    public String getAdjustmentClaimNumber() {
        return adjustmentClaimNumber;
    }

    /**
     * Setter for adjustmentClaimNumber
     *
     * @param adjustmentClaimNumber value
     */
    public void setAdjustmentClaimNumber(String adjustmentClaimNumber) {
        this.adjustmentClaimNumber = adjustmentClaimNumber;
    }

    /**
     * Getter for checkEftInformation
     *
     * @return checkEftInformation value
     */
    public String getCheckEftInformation() {
        return checkEftInformation;
    }

    /**
     * Setter for checkEftInformation
     *
     * @param checkEftInformation value
     */
    public void setCheckEftInformation(String checkEftInformation) {
        this.checkEftInformation = checkEftInformation;
    }

    /**
     * Getter for claimAlertOff
     *
     * @return claimAlertOff value
     */
    public String getClaimAlertOff() {
        return claimAlertOff;
    }

    /**
     * Setter for claimAlertOff
     *
     * @param claimAlertOff setter for claimAlertOff
     */
    public void setClaimAlertOff(String claimAlertOff) {
        this.claimAlertOff = claimAlertOff;
    }

    /**
     * Getter for claimDenialCode
     *
     * @return claimDenialCode value
     */
    public String getClaimDenialCode() {
        return claimDenialCode;
    }

    /**
     * Setter for claimDenialCode
     *
     * @param claimDenialCode value
     */
    public void setClaimDenialCode(String claimDenialCode) {
        this.claimDenialCode = claimDenialCode;
    }

    /**
     * Getter for claimDenyIndicator
     *
     * @return claimDenyIndicator value
     */
    public String getClaimDenyIndicator() {
        return claimDenyIndicator;
    }

    /**
     * Setter for claimDenyIndicator
     *
     * @param claimDenyIndicator value
     */
    public void setClaimDenyIndicator(String claimDenyIndicator) {
        this.claimDenyIndicator = claimDenyIndicator;
    }

    /**
     * Getter for claimDetail
     *
     * @return claimDetail value
     */
    public AIPClaimDetails[] getClaimDetail() {
        // Returns the internal array itself, so changes made by callers show up in this object; it
        // may be null.
        return claimDetail;
    }

    /**
     * Setter for claimDetail
     *
     * @param claimDetail value
     */
    public void setClaimDetail(AIPClaimDetails[] claimDetail) {
        this.claimDetail = claimDetail;
    }

    /**
     * Getter for claimNotes
     *
     * @return claimNotes value
     */
    public AIPClaimNotes[] getClaimNotes() {
        // Returns the internal array itself; it is null when the JSON or the parcel held none.
        return claimNotes;
    }

    /**
     * Setter for claimNotes
     *
     * @param claimNotes value
     */
    public void setClaimNotes(AIPClaimNotes[] claimNotes) {
        this.claimNotes = claimNotes;
    }

    /**
     * Getter for claimNumber
     *
     * @return claimNumber value
     */
    public String getClaimNumber() {
        return claimNumber;
    }

    /**
     * Setter for claimNumber
     *
     * @param claimNumber value
     */
    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    /**
     * Getter for claimProcessedDate
     *
     * @return claimProcessedDate value
     */
    public String getClaimProcessedDate() {
        return claimProcessedDate;
    }

    /**
     * Setter for claimProcessedDate
     *
     * @param claimProcessedDate value
     */
    public void setClaimProcessedDate(String claimProcessedDate) {
        this.claimProcessedDate = claimProcessedDate;
    }

    /**
     * Getter for claimReceivedDate
     *
     * @return claimReceivedDate value
     */
    public String getClaimReceivedDate() {
        return claimReceivedDate;
    }

    /**
     * Setter for claimReceivedDate
     *
     * @param claimReceivedDate value
     */
    public void setClaimReceivedDate(String claimReceivedDate) {
        this.claimReceivedDate = claimReceivedDate;
    }

    /**
     * Getter for claimStatusCode
     *
     * @return claimStatusCode value
     */
    public String getClaimStatusCode() {
        return claimStatusCode;
    }

    /**
     * Setter for claimStatusCode
     *
     * @param claimStatusCode value
     */
    public void setClaimStatusCode(String claimStatusCode) {
        this.claimStatusCode = claimStatusCode;
    }

    /**
     * Getter for claimStatusDescription
     *
     * @return claimStatusDescription value
     */
    public String getClaimStatusDescription() {
        return claimStatusDescription;
    }

    /**
     * Setter for claimStatusDescription
     *
     * @param claimStatusDescription value
     */
    public void setClaimStatusDescription(String claimStatusDescription) {
        this.claimStatusDescription = claimStatusDescription;
    }

    /**
     * Getter for claimTypeCode
     *
     * @return claimTypeCode value
     */
    public String getClaimTypeCode() {
        return claimTypeCode;
    }

    /**
     * Setter for claimTypeCode
     *
     * @param claimTypeCode value
     */
    public void setClaimTypeCode(String claimTypeCode) {
        this.claimTypeCode = claimTypeCode;
    }

    /**
     * Getter for copayAmount
     *
     * @return copayAmount value
     */
    public String getCopayAmount() {
        return copayAmount;
    }

    /**
     * Setter for copayAmount
     *
     * @param copayAmount value
     */
    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    /**
     * Getter for dateofService
     *
     * @return dateofService value
     */
    public String getDateofService() {
        return dateofService;
    }

    /**
     * Setter for dateofService
     *
     * @param dateofService value
     */
    public void setDateofService(String dateofService) {
        this.dateofService = dateofService;
    }

    /**
     * Getter for deductibleAmount
     *
     * @return deductibleAmount value
     */
    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    /**
     * Setter for deductibleAmount
     *
     * @param deductibleAmount value
     */
    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    /**
     * Getter for eobLink
     *
     * @return eobLink value
     */
    public String getEobLink() {
        return eobLink;
    }

    /**
     * Setter for eobLink
     *
     * @param eobLink value
     */
    public void setEobLink(String eobLink) {
        this.eobLink = eobLink;
    }

    /**
     * Getter for hmoIndicator
     *
     * @return hmoIndicator value
     */
    public String getHmoIndicator() {
        return hmoIndicator;
    }

    /**
     * Setter for hmoIndicator
     *
     * @param hmoIndicator value
     */
    public void setHmoIndicator(String hmoIndicator) {
        this.hmoIndicator = hmoIndicator;
    }

    /**
     * Getter for isFepDentalClaim
     *
     * @return isFepDentalClaim value
     */
    public String getIsFepDentalClaim() {
        return isFepDentalClaim;
    }

    /**
     * Setter for isFepDentalClaim
     *
     * @param isFepDentalClaim value
     */
    public void setIsFepDentalClaim(String isFepDentalClaim) {
        this.isFepDentalClaim = isFepDentalClaim;
    }

    /**
     * Getter for isItsClaim
     *
     * @return isItsClaim value
     */
    public String getIsItsClaim() {
        return isItsClaim;
    }

    /**
     * Setter for isItsClaim
     *
     * @param isItsClaim value
     */
    public void setIsItsClaim(String isItsClaim) {
        this.isItsClaim = isItsClaim;
    }

    /**
     * Getter for lastActivityDate
     *
     * @return lastActivityDate value
     */
    public String getLastActivityDate() {
        return lastActivityDate;
    }

    /**
     * Setter for lastActivityDate
     *
     * @param lastActivityDate value
     */
    public void setLastActivityDate(String lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    /**
     * Getter for medicarePaidAmount
     *
     * @return medicarePaidAmount value
     */
    public String getMedicarePaidAmount() {
        return medicarePaidAmount;
    }

    /**
     * Setter for medicarePaidAmount
     *
     * @param medicarePaidAmount value
     */
    public void setMedicarePaidAmount(String medicarePaidAmount) {
        this.medicarePaidAmount = medicarePaidAmount;
    }

    /**
     * Getter for networkIndicator
     *
     * @return networkIndicator value
     */
    public String getNetworkIndicator() {
        return networkIndicator;
    }

    /**
     * Setter for networkIndicator
     *
     * @param networkIndicator value
     */
    public void setNetworkIndicator(String networkIndicator) {
        this.networkIndicator = networkIndicator;
    }

    /**
     * Getter for nonCoverageAmount
     *
     * @return nonCoverageAmount value
     */
    public String getNonCoverageAmount() {
        return nonCoverageAmount;
    }

    /**
     * Setter for nonCoverageAmount
     *
     * @param nonCoverageAmount value
     */
    public void setNonCoverageAmount(String nonCoverageAmount) {
        this.nonCoverageAmount = nonCoverageAmount;
    }

    /**
     * Getter for patientAccountNumber
     *
     * @return patientAccountNumber value
     */
    public String getPatientAccountNumber() {
        return patientAccountNumber;
    }

    /**
     * Setter for patientAccountNumber
     *
     * @param patientAccountNumber value
     */
    public void setPatientAccountNumber(String patientAccountNumber) {
        this.patientAccountNumber = patientAccountNumber;
    }

    /**
     * Getter for patientName
     *
     * @return patientName value
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * Setter for patientName
     *
     * @param patientName value
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Getter for patientResponsibilityAmount
     *
     * @return patientResponsibilityAmount value
     */
    public String getPatientResponsibilityAmount() {
        return patientResponsibilityAmount;
    }

    /**
     * Setter for patientResponsibilityAmount
     *
     * @param patientResponsibilityAmount value
     */
    public void setPatientResponsibilityAmount(String patientResponsibilityAmount) {
        this.patientResponsibilityAmount = patientResponsibilityAmount;
    }

    /**
     * Getter for paymentInformation
     *
     * @return paymentInformation value
     */
    public AIPPaymentInformation getPaymentInformation() {
        return paymentInformation;
    }

    /**
     * Setter for paymentInformation
     *
     * @param paymentInformation value
     */
    public void setPaymentInformation(AIPPaymentInformation paymentInformation) {
        this.paymentInformation = paymentInformation;
    }

    /**
     * Getter for providerIdentifier
     *
     * @return providerIdentifier value
     */
    public String getProviderIdentifier() {
        return providerIdentifier;
    }

    /**
     * Setter for providerIdentifier
     *
     * @param providerIdentifier value
     */
    public void setProviderIdentifier(String providerIdentifier) {
        this.providerIdentifier = providerIdentifier;
    }

    /**
     * Getter for providerName
     *
     * @return providerName value
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Setter for providerName
     *
     * @param providerName value
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Getter for providerSpecialty
     *
     * @return providerSpecialty value
     */
    public String getProviderSpecialty() {
        return providerSpecialty;
    }

    /**
     * Setter for providerSpecialty
     *
     * @param providerSpecialty value
     */
    public void setProviderSpecialty(String providerSpecialty) {
        this.providerSpecialty = providerSpecialty;
    }

    /**
     * Getter for providerContactNumber
     *
     * @return providerContactNumber value
     */
    public String getProviderContactNumber() {
        return providerContactNumber;
    }

    /**
     * Setter for providerContactNumber
     *
     * @param providerContactNumber value
     */
    public void setProviderContactNumber(String providerContactNumber) {
        this.providerContactNumber = providerContactNumber;
    }

    /**
     * Getter for totalAllowedAmount
     *
     * @return totalAllowedAmount value
     */
    public String getTotalAllowedAmount() {
        return totalAllowedAmount;
    }

    /**
     * Setter for totalAllowedAmount
     *
     * @param totalAllowedAmount value
     */
    public void setTotalAllowedAmount(String totalAllowedAmount) {
        this.totalAllowedAmount = totalAllowedAmount;
    }

    /**
     * Getter for totalBilledAmount
     *
     * @return totalBilledAmount value
     */
    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }

    /**
     * Setter for totalBilledAmount
     *
     * @param totalBilledAmount value
     */
    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    /**
     * Getter for totalSavedAmount
     *
     * @return totalSavedAmount value
     */
    public String getTotalSavedAmount() {
        return totalSavedAmount;
    }

    /**
     * Setter for totalSavedAmount
     *
     * @param totalSavedAmount value
     */
    public void setTotalSavedAmount(String totalSavedAmount) {
        this.totalSavedAmount = totalSavedAmount;
    }

    /**
     * Getter for totalOtherCarrierPaidAmount
     *
     * @return totalOtherCarrierPaidAmount
     */
    public String getTotalOtherCarrierPaidAmount() {
        return totalOtherCarrierPaidAmount;
    }

    /**
     * Setter for totalOtherCarrierPaidAmount
     *
     * @param totalOtherCarrierPaidAmount value
     */
    public void setTotalOtherCarrierPaidAmount(String totalOtherCarrierPaidAmount) {
        this.totalOtherCarrierPaidAmount = totalOtherCarrierPaidAmount;
    }

    /**
     * Getter for totalPaidAmount
     *
     * @return totalPaidAmount value
     */
    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    /**
     * Setter for totalPaidAmount
     *
     * @param totalPaidAmount value
     */
    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

}
