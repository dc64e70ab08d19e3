/*
 * Models one claim's details as 17 text fields plus three arrays of nested records, filled by Gson
 * from JSON and passed between Android components as a Parcelable. The text fields, including
 * every amount and the date, stay Strings exactly as received, with no parsing or arithmetic here.
 * writeToParcel and the Parcel constructor form a matched pair: the strings in declaration order,
 * then claimNotes, procedureCodes and revenueCodes. Getters and setters pass the arrays by
 * reference, with no copying.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPClaimDetails implements Parcelable {


    private String allowedAmount;
    private String billedAmount;
    private String copayAmount;

    private String dateOfService;
    private String deductibleAmount;

    private String nonCoverageAmount;
    private String paidAmount;
    private String typeOfService;
    private String coinsurance;
    private String patientResponsibilityAmount;
    private String claimDenialCode;
    private String claimDenialShortDesc;
    private String claimDenialLongDesc;
    private String placeOfService;
    private String placeOfServiceDesc;
    private String providerEOBMsg;
    private String serviceDenyIndicator;
    /**
     * Null and empty arrays both come back from parcelling as written: null reads back as null,
     * and a zero-length array reads back as a zero-length array.
     */
    @SerializedName("claimNotes")
    private AIPClaimNotes[] claimNotes;

    @SerializedName("procedureCodes")
    private AIPProcedureCodes[] procedureCodes;

    /**
     * revenueCodes is filled by Gson and its setter, and is written and read after procedureCodes
     * by writeToParcel and the Parcel constructor.
     */
    @SerializedName("revenueCodes")
    private AipRevenueCodes[] revenueCodes;


    /**
     * The 17 strings are read in the exact order of writeToParcel, followed by claimNotes, then
     * procedureCodes and then revenueCodes. Any insertion must go at the same position in both methods.
     */
    public AIPClaimDetails(Parcel in) {
        allowedAmount = in.readString();
        billedAmount = in.readString();
        copayAmount = in.readString();
        dateOfService = in.readString();
        deductibleAmount = in.readString();
        nonCoverageAmount = in.readString();
        paidAmount = in.readString();
        typeOfService = in.readString();
        coinsurance = in.readString();
        patientResponsibilityAmount = in.readString();
        claimDenialCode = in.readString();
        claimDenialShortDesc = in.readString();
        claimDenialLongDesc = in.readString();
        placeOfService = in.readString();
        placeOfServiceDesc = in.readString();
        providerEOBMsg = in.readString();
        serviceDenyIndicator = in.readString();
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to
        // AIPClaimNotes[]. Arrays.copyOf with AIPClaimNotes[].class builds a new array of the
        // right runtime type: a Parcelable[2] holding two notes becomes an AIPClaimNotes[2]
        // holding the same two objects. The null check keeps a null array, as written by
        // writeParcelableArray, as a null field.
        Parcelable[] tempAipClaimNotes = in.readParcelableArray(AIPClaimNotes.class.getClassLoader());
        if (tempAipClaimNotes != null) {
            this.claimNotes = Arrays.copyOf(tempAipClaimNotes,
                    tempAipClaimNotes.length,
                    AIPClaimNotes[].class);
        }
        // Same conversion as for the notes, producing AIPProcedureCodes[]. An element of any other
        // type would make Arrays.copyOf throw ArrayStoreException.
        Parcelable[] tempProcedureCodes = in.readParcelableArray(AIPProcedureCodes.class.getClassLoader());
        if (tempProcedureCodes != null) {
            this.procedureCodes = Arrays.copyOf(tempProcedureCodes,
                    tempProcedureCodes.length,
                    AIPProcedureCodes[].class);
        }
        // This is the last item in the Parcel, so revenueCodes must also stay last in
        // writeToParcel.
        Parcelable[] tempRevenueCodes = in.readParcelableArray(AipRevenueCodes.class.getClassLoader());
        if (tempRevenueCodes != null) {
            this.revenueCodes = Arrays.copyOf(tempRevenueCodes,
                    tempRevenueCodes.length,
                    AipRevenueCodes[].class);
        }
    }

    public AIPClaimDetails() {

    }

    /**
     * Each writeString here has a matching readString at the same position in the Parcel
     * constructor. flags is passed on only to the three nested array writes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allowedAmount);
        dest.writeString(this.billedAmount);
        dest.writeString(this.copayAmount);
        dest.writeString(this.dateOfService);
        dest.writeString(this.deductibleAmount);
        dest.writeString(this.nonCoverageAmount);
        dest.writeString(this.paidAmount);
        dest.writeString(this.typeOfService);
        dest.writeString(this.coinsurance);
        dest.writeString(this.patientResponsibilityAmount);
        dest.writeString(this.claimDenialCode);
        dest.writeString(this.claimDenialShortDesc);
        dest.writeString(this.claimDenialLongDesc);
        dest.writeString(this.placeOfService);
        dest.writeString(this.placeOfServiceDesc);
        dest.writeString(this.providerEOBMsg);
        dest.writeString(this.serviceDenyIndicator);
        // writeParcelableArray records the length and each element's class name. That is what lets
        // the constructor rebuild the elements with the given class loader.
        dest.writeParcelableArray(this.claimNotes, flags);
        dest.writeParcelableArray(this.procedureCodes, flags);
        dest.writeParcelableArray(this.revenueCodes, flags);
    }

    /**
     * Returns the same static CREATOR instance as the field below.
     */
    public static Parcelable.Creator<AIPClaimDetails> getCREATOR() {
        return CREATOR;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this public static CREATOR by name, and createFromParcel simply runs the
     * Parcel constructor.
     */
    public static final Creator<AIPClaimDetails> CREATOR = new Creator<AIPClaimDetails>() {

        @Override
        public AIPClaimDetails createFromParcel(Parcel source) {
            return new AIPClaimDetails(source);
        }

        @Override
        public AIPClaimDetails[] newArray(int size) {
            return new AIPClaimDetails[size];
        }
    };

    public String getAllowedAmount() {
        return allowedAmount;
    }

    public void setAllowedAmount(String allowedAmount) {
        this.allowedAmount = allowedAmount;
    }

    public String getBilledAmount() {
        return billedAmount;
    }

    public void setBilledAmount(String billedAmount) {
        this.billedAmount = billedAmount;
    }

    public String getClaimDenialCode() {
        return claimDenialCode;
    }

    public void setClaimDenialCode(String claimDenialCode) {
        this.claimDenialCode = claimDenialCode;
    }

    public String getClaimDenialLongDesc() {
        return claimDenialLongDesc;
    }

    public void setClaimDenialLongDesc(String claimDenialLongDesc) {
        this.claimDenialLongDesc = claimDenialLongDesc;
    }

    public String getClaimDenialShortDesc() {
        return claimDenialShortDesc;
    }

    public void setClaimDenialShortDesc(String claimDenialShortDesc) {
        this.claimDenialShortDesc = claimDenialShortDesc;
    }

    /**
     * Returns the stored array itself, so changing an element through the result changes this
     * object.
     */
    public AIPClaimNotes[] getClaimNotes() {
        return claimNotes;
    }

    /**
     * Stores the caller's array reference without copying it. Later changes made by the caller
     * show up here and in the next writeToParcel.
     */
    public void setClaimNotes(AIPClaimNotes[] claimNotes) {
        this.claimNotes = claimNotes;
    }

    public String getCoinsurance() {
        return coinsurance;
    }

    public void setCoinsurance(String coinsurance) {
        this.coinsurance = coinsurance;
    }

    public String getCopayAmount() {
        return copayAmount;
    }

    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    public String getDateOfService() {
        return dateOfService;
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public String getNonCoverageAmount() {
        return nonCoverageAmount;
    }

    public void setNonCoverageAmount(String nonCoverageAmount) {
        this.nonCoverageAmount = nonCoverageAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPatientResponsibilityAmount() {
        return patientResponsibilityAmount;
    }

    public void setPatientResponsibilityAmount(String patientResponsibilityAmount) {
        this.patientResponsibilityAmount = patientResponsibilityAmount;
    }

    public String getPlaceOfService() {
        return placeOfService;
    }

    public void setPlaceOfService(String placeOfService) {
        this.placeOfService = placeOfService;
    }

    public String getPlaceOfServiceDesc() {
        return placeOfServiceDesc;
    }

    public void setPlaceOfServiceDesc(String placeOfServiceDesc) {
        this.placeOfServiceDesc = placeOfServiceDesc;
    }

    public AIPProcedureCodes[] getProcedureCodes() {
        return procedureCodes;
    }

    public void setProcedureCodes(AIPProcedureCodes[] procedureCodes) {
        this.procedureCodes = procedureCodes;
    }

    public String getProviderEOBMsg() {
        return providerEOBMsg;
    }

    public void setProviderEOBMsg(String providerEOBMsg) {
        this.providerEOBMsg = providerEOBMsg;
    }

    /**
     * Like the other array getters, this hands back the field reference. It is null when neither
     * the JSON nor the Parcel supplied an array.
     */
    public AipRevenueCodes[] getRevenueCodes() {
        return revenueCodes;
    }

    public void setRevenueCodes(AipRevenueCodes[] revenueCodes) {
        this.revenueCodes = revenueCodes;
    }

    public String getServiceDenyIndicator() {
        return serviceDenyIndicator;
    }

    public void setServiceDenyIndicator(String serviceDenyIndicator) {
        this.serviceDenyIndicator = serviceDenyIndicator;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public void setTypeOfService(String typeOfService) {
        this.typeOfService = typeOfService;
    }

    /**
     * Covers the first eight strings and the notes and procedure arrays. Arrays.toString prints
     * "null" for a null array, and otherwise each element's own toString inside brackets.
     */
    @Override
    public String toString() {
        return "AIPClaimDetails{" +
                "allowedAmount='" + allowedAmount + '\'' +
                ", billedAmount='" + billedAmount + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", dateOfService='" + dateOfService + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", typeOfService='" + typeOfService + '\'' +
                ", claimNotes=" + Arrays.toString(claimNotes) +
                ", procedureCodes=" + Arrays.toString(procedureCodes) +
                '}';
    }
}
