/*
 * Holds one claim record as text fields plus three nested objects, filled either by Gson (the
 * @SerializedName annotations mark the JSON binding) or by the all-arguments constructor and
 * setters. It also implements Android's Parcelable so a Claim can be flattened into a Parcel and
 * rebuilt. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because a Parcel carries values by position, not by name. The static CREATOR joins them: Android
 * finds it by name and calls createFromParcel, which runs the Parcel constructor. Every amount and
 * date stays a String exactly as received; nothing here parses or checks it.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Claim implements Parcelable {
    private String claimNumber;
    private String claimTypeCode;
    private String patientName;
    private String eobLink;
    private String totalAllowedAmount;
    private String totalBilledAmount;
    private String totalPaidAmount;
    private String deductibleAmount;
    private String nonCoverageAmount;
    private String copayAmount;
    private String patientResponsibilityAmount;
    private String medicarePaidAmount;
    private String totalAmountSaved;
    private String totalOtherCarrierPaidAmount;
    private String dateofService;
    private String claimStatusCode;
    private String claimStatusDesc;
    private String providerName;
    private String deductibleStatus;
    private String claimReceivedDt;
    private String claimProcessdDt;
    private String claimAlertoff;
    private String drugName;
    private String drugPrescriptonNumber;
    private String networkIndicator;

    private String claimDenyInd;

    private String providerId;

    /**
     * The annotation values equal the field names, so these three fields, unlike the rest, keep
     * their JSON binding if the Java field is renamed.
     */
    @SerializedName("claimDetails")
    private ClaimDetail[] claimDetails;

    @SerializedName("paymentInfo")
    private PaymentInfo paymentInfo;

    @SerializedName("claimNotes")
    private ClaimNotes[] claimNotes;


    /**
     * Arrays.toString prints each element's own toString, or "null" when the array is null, so
     * this never throws on missing detail or note arrays.
     */
    public String toString() {
        return "Claim{" +
                "claimNumber='" + claimNumber + '\'' +
                ", claimTypeCode='" + claimTypeCode + '\'' +
                ", patientName='" + patientName + '\'' +
                ", eobLink='" + eobLink + '\'' +
                ", totalAllowedAmount='" + totalAllowedAmount + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", patientResponsibilityAmount='" + patientResponsibilityAmount + '\'' +
                ", medicarePaidAmount='" + medicarePaidAmount + '\'' +
                ", totalAmountSaved='" + totalAmountSaved + '\'' +
                ", totalOtherCarrierPaidAmount='" + totalOtherCarrierPaidAmount + '\'' +
                ", dateofService='" + dateofService + '\'' +
                ", claimStatusCode='" + claimStatusCode + '\'' +
                ", claimStatusDesc='" + claimStatusDesc + '\'' +
                ", providerName='" + providerName + '\'' +
                ", deductibleStatus='" + deductibleStatus + '\'' +
                ", claimReceivedDt='" + claimReceivedDt + '\'' +
                ", claimProcessdDt='" + claimProcessdDt + '\'' +
                ", claimAlertoff='" + claimAlertoff + '\'' +
                ", drugName='" + drugName + '\'' +
                ", drugPrescriptonNumber='" + drugPrescriptonNumber + '\'' +
                ", networkIndicator='" + networkIndicator + '\'' +
                ", claimDenyInd='" + claimDenyInd + '\'' +
                ", providerId='" + providerId + '\'' +
                ", claimDetails=" + Arrays.toString(claimDetails) +
                ", paymentInfo=" + paymentInfo +
                ", claimNotes=" + Arrays.toString(claimNotes) +
                '}';
    }

    /**
     * Leaves every field null. Gson builds objects through a no-argument constructor when one
     * exists, so removing this changes how responses are created.
     */
    public Claim() {

    }

    /**
     * Stores the three object references as passed, without copying, so later changes to those
     * arrays by the caller show up in this claim.
     */
    public Claim(String claimNumber, String claimTypeCode, String patientName, String eobLink, String totalAllowedAmount, String totalBilledAmount, String totalPaidAmount, String deductibleAmount, String nonCoverageAmount, String copayAmount, String patientResponsibilityAmount, String medicarePaidAmount, String totalAmountSaved, String totalOtherCarrierPaidAmount, String dateofService, String claimStatusCode, String claimStatusDesc, String providerName, String deductibleStatus, String claimReceivedDt, String claimProcessdDt, String claimAlertoff, String drugName, String drugPrescriptonNumber, String networkIndicator, String claimDenyInd, String providerId, ClaimDetail[] claimDetails, PaymentInfo paymentInfo, ClaimNotes[] claimNotes) {
        this.claimNumber = claimNumber;
        this.claimTypeCode = claimTypeCode;
        this.patientName = patientName;
        this.eobLink = eobLink;
        this.totalAllowedAmount = totalAllowedAmount;
        this.totalBilledAmount = totalBilledAmount;
        this.totalPaidAmount = totalPaidAmount;
        this.deductibleAmount = deductibleAmount;
        this.nonCoverageAmount = nonCoverageAmount;
        this.copayAmount = copayAmount;
        this.patientResponsibilityAmount = patientResponsibilityAmount;
        this.medicarePaidAmount = medicarePaidAmount;
        this.totalAmountSaved = totalAmountSaved;
        this.totalOtherCarrierPaidAmount = totalOtherCarrierPaidAmount;
        this.dateofService = dateofService;
        this.claimStatusCode = claimStatusCode;
        this.claimStatusDesc = claimStatusDesc;
        this.providerName = providerName;
        this.deductibleStatus = deductibleStatus;
        this.claimReceivedDt = claimReceivedDt;
        this.claimProcessdDt = claimProcessdDt;
        this.claimAlertoff = claimAlertoff;
        this.drugName = drugName;
        this.drugPrescriptonNumber = drugPrescriptonNumber;
        this.networkIndicator = networkIndicator;
        this.claimDenyInd = claimDenyInd;
        this.providerId = providerId;
        this.claimDetails = claimDetails;
        this.paymentInfo = paymentInfo;
        this.claimNotes = claimNotes;
    }

    /**
     * The order of these writes is the wire format. Any field added, removed or moved here must
     * change at the same position in Claim(Parcel), or every later value is read into the wrong
     * field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimNumber);
        dest.writeString(claimTypeCode);
        dest.writeString(patientName);
        dest.writeString(eobLink);
        dest.writeString(totalAllowedAmount);
        dest.writeString(totalBilledAmount);
        dest.writeString(totalPaidAmount);
        dest.writeString(deductibleAmount);
        dest.writeString(nonCoverageAmount);
        dest.writeString(copayAmount);
        dest.writeString(patientResponsibilityAmount);
        dest.writeString(medicarePaidAmount);
        dest.writeString(totalAmountSaved);
        dest.writeString(totalOtherCarrierPaidAmount);
        dest.writeString(dateofService);
        dest.writeString(claimStatusCode);
        dest.writeString(claimStatusDesc);
        dest.writeString(providerName);
        dest.writeString(deductibleStatus);
        dest.writeString(claimReceivedDt);
        dest.writeString(claimProcessdDt);
        dest.writeString(claimAlertoff);
        dest.writeString(drugName);
        dest.writeString(drugPrescriptonNumber);
        dest.writeString(networkIndicator);
        dest.writeString(claimDenyInd);
        dest.writeString(providerId);
        // writeParcelableArray also handles a null array, which Claim(Parcel) reads back as null.
        // Its element type bound requires ClaimDetail, and likewise PaymentInfo and ClaimNotes, to
        // be Parcelable.
        dest.writeParcelableArray(claimDetails, flags);
        dest.writeParcelable(paymentInfo, flags);
        dest.writeParcelableArray(claimNotes, flags);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. It is protected, so
     * outside code normally rebuilds a Claim through CREATOR.createFromParcel.
     */
    protected Claim(Parcel in) {
        claimNumber = in.readString();
        claimTypeCode = in.readString();
        patientName = in.readString();
        eobLink = in.readString();
        totalAllowedAmount = in.readString();
        totalBilledAmount = in.readString();
        totalPaidAmount = in.readString();
        deductibleAmount = in.readString();
        nonCoverageAmount = in.readString();
        copayAmount = in.readString();
        patientResponsibilityAmount = in.readString();
        medicarePaidAmount = in.readString();
        totalAmountSaved = in.readString();
        totalOtherCarrierPaidAmount = in.readString();
        dateofService = in.readString();
        claimStatusCode = in.readString();
        claimStatusDesc = in.readString();
        providerName = in.readString();
        deductibleStatus = in.readString();
        claimReceivedDt = in.readString();
        claimProcessdDt = in.readString();
        claimAlertoff = in.readString();
        drugName = in.readString();
        drugPrescriptonNumber = in.readString();
        networkIndicator = in.readString();
        claimDenyInd = in.readString();
        providerId = in.readString();
        // The class loader lets the Parcel find the class of each element it recreates. The result
        // is typed Parcelable[] and cannot be cast to ClaimDetail[], so it is copied into a new
        // typed array. For example, three elements give a new ClaimDetail[3] with the same
        // objects. Arrays.copyOf throws ArrayStoreException if any element is not a ClaimDetail.
        Parcelable[] parcelableArray = in.readParcelableArray(ClaimDetail.class.getClassLoader());
        // A null array written by writeToParcel comes back as null. The copy is skipped and
        // claimDetails stays null, as it was on the sending side.
        if (parcelableArray != null) {
            claimDetails = Arrays.copyOf(parcelableArray, parcelableArray.length, ClaimDetail[].class);
        }
        // Reads the single object written with writeParcelable. It may be null if paymentInfo was
        // null when written.
        paymentInfo = in.readParcelable(PaymentInfo.class.getClassLoader());

        // The local variable is reused for the notes array, which needs the same typed copy and
        // the same null check as the details.
        parcelableArray = in.readParcelableArray(ClaimNotes.class.getClassLoader());

        if (parcelableArray != null) {
            claimNotes = Arrays.copyOf(parcelableArray, parcelableArray.length, ClaimNotes[].class);
        }
    }

    /**
     * Gives the same shared CREATOR instance as the field. It adds no behaviour.
     */
    public static Parcelable.Creator<Claim> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero marks that no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by its exact name CREATOR when it unparcels a
     * Claim, so it must not be renamed. newArray lets the framework allocate typed Claim arrays.
     */
    public static final Creator<Claim> CREATOR = new Creator<Claim>() {
        @Override
        public Claim createFromParcel(Parcel in) {
            return new Claim(in);
        }

        @Override
        public Claim[] newArray(int size) {
            return new Claim[size];
        }
    };

    public String getClaimAlertoff() {
        return claimAlertoff;
    }

    public String getClaimDenyInd() {
        return claimDenyInd;
    }

    /**
     * Returns the internal array itself, not a copy, so changing its elements changes this claim.
     * It can also be null.
     */
    public ClaimDetail[] getClaimDetails() {
        return claimDetails;
    }

    public ClaimNotes[] getClaimNotes() {
        return claimNotes;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimProcessdDt() {
        return claimProcessdDt;
    }

    public String getClaimReceivedDt() {
        return claimReceivedDt;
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

    public String getDeductibleStatus() {
        return deductibleStatus;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugPrescriptonNumber() {
        return drugPrescriptonNumber;
    }

    public String getEobLink() {
        return eobLink;
    }

    public String getMedicarePaidAmount() {
        return medicarePaidAmount;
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

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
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

    public void setClaimAlertoff(String claimAlertoff) {
        this.claimAlertoff = claimAlertoff;
    }

    public void setClaimDenyInd(String claimDenyInd) {
        this.claimDenyInd = claimDenyInd;
    }

    /**
     * Keeps the caller's array reference with no copy and no null check. A null array is accepted
     * and writes to a Parcel as null.
     */
    public void setClaimDetails(ClaimDetail[] claimDetails) {
        this.claimDetails = claimDetails;
    }

    public void setClaimNotes(ClaimNotes[] claimNotes) {
        this.claimNotes = claimNotes;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimProcessdDt(String claimProcessdDt) {
        this.claimProcessdDt = claimProcessdDt;
    }

    public void setClaimReceivedDt(String claimReceivedDt) {
        this.claimReceivedDt = claimReceivedDt;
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

    public void setDeductibleStatus(String deductibleStatus) {
        this.deductibleStatus = deductibleStatus;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugPrescriptonNumber(String drugPrescriptonNumber) {
        this.drugPrescriptonNumber = drugPrescriptonNumber;
    }

    public void setEobLink(String eobLink) {
        this.eobLink = eobLink;
    }

    public void setMedicarePaidAmount(String medicarePaidAmount) {
        this.medicarePaidAmount = medicarePaidAmount;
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

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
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
}
