/*
 * Holds one claim's service date, service type, line and total money amounts as strings, plus an
 * array of ClaimNotes, and lets the whole object be passed between Android components as a Parcel.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must stay in step. The notes array is
 * nested as Parcelable children, so each ClaimNotes writes and reads itself the same way inside
 * this object's parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ClaimDetail implements Parcelable {
    /**
     * All amounts are kept as raw strings; nothing here parses or checks them, so a null or
     * non-numeric value passes through parceling and toString unchanged.
     */
    private String dateOfService;
    private String typeofService;
    private String billedAmount;
    private String allowedAmount;
    private String paidAmount;
    private String patientResponsibilityAmount;
    private String deductibleAmount;
    private String copayAmount;
    private String totalBilledAmount;
    private String totalAllowedAmount;
    private String totalPaidAmount;
    private String totalPatientResponsibilityAmount;
    private String totaldeductibleAmount;
    private String nonCoverageAmount;
    private String totalcopayAmount;
    /**
     * The key given equals the field name, so renaming the Java field still leaves the JSON key
     * fixed as claimNotes.
     */
    @SerializedName("claimNotes")
    private ClaimNotes[] claimNotes;

    /**
     * The array goes through Arrays.toString, which prints each note's own toString and prints
     * "null" when the array is absent.
     */
    @Override
    public String toString() {
        return "ClaimDetail{" +
                "dateOfService='" + dateOfService + '\'' +
                ", typeofService='" + typeofService + '\'' +
                ", billedAmount='" + billedAmount + '\'' +
                ", allowedAmount='" + allowedAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", patientResponsibilityAmount='" + patientResponsibilityAmount + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", nonCoverageAmount='" + nonCoverageAmount + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", totalAllowedAmount='" + totalAllowedAmount + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                ", totalPatientResponsibilityAmount='" + totalPatientResponsibilityAmount + '\'' +
                ", totaldeductibleAmount='" + totaldeductibleAmount + '\'' +
                ", totalcopayAmount='" + totalcopayAmount + '\'' +
                ", claimNotes=" + Arrays.toString(claimNotes) +
                '}';
    }

    /**
     * Parameters follow parcel order, with nonCoverageAmount after deductibleAmount rather than in
     * field declaration order. All fifteen string parameters share one type, so swapping two of
     * them compiles without error; match callers by position with care. The notes array is stored
     * by reference, not copied.
     */
    public ClaimDetail(String dateOfService, String typeofService, String billedAmount, String allowedAmount, String paidAmount, String patientResponsibilityAmount, String deductibleAmount, String nonCoverageAmount, String copayAmount, String totalBilledAmount, String totalAllowedAmount, String totalPaidAmount, String totalPatientResponsibilityAmount, String totaldeductibleAmount, String totalcopayAmount, ClaimNotes[] claimNotes) {
        this.dateOfService = dateOfService;
        this.typeofService = typeofService;
        this.billedAmount = billedAmount;
        this.allowedAmount = allowedAmount;
        this.paidAmount = paidAmount;
        this.patientResponsibilityAmount = patientResponsibilityAmount;
        this.deductibleAmount = deductibleAmount;
        this.nonCoverageAmount = nonCoverageAmount;
        this.copayAmount = copayAmount;
        this.totalBilledAmount = totalBilledAmount;
        this.totalAllowedAmount = totalAllowedAmount;
        this.totalPaidAmount = totalPaidAmount;
        this.totalPatientResponsibilityAmount = totalPatientResponsibilityAmount;
        this.totaldeductibleAmount = totaldeductibleAmount;
        this.totalcopayAmount = totalcopayAmount;
        this.claimNotes = claimNotes;
    }



    /**
     * Writes fifteen strings and then the notes array. This order is the wire format read back by
     * the Parcel constructor, so adding, removing or moving a field needs the same change there,
     * or every later value lands in the wrong field. writeString accepts null, and
     * writeParcelableArray records a null array so that it reads back as null. flags is passed
     * down to each note.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfService);
        dest.writeString(typeofService);
        dest.writeString(billedAmount);
        dest.writeString(allowedAmount);
        dest.writeString(paidAmount);
        dest.writeString(patientResponsibilityAmount);
        dest.writeString(deductibleAmount);
        dest.writeString(nonCoverageAmount);
        dest.writeString(copayAmount);
        dest.writeString(totalBilledAmount);
        dest.writeString(totalAllowedAmount);
        dest.writeString(totalPaidAmount);
        dest.writeString(totalPatientResponsibilityAmount);
        dest.writeString(totaldeductibleAmount);
        dest.writeString(totalcopayAmount);
        dest.writeParcelableArray(claimNotes, flags);
    }

    /**
     * Leaves every field null until setters fill it.
     */
    public ClaimDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected ClaimDetail(Parcel in) {
        this.dateOfService = in.readString();
        this.typeofService = in.readString();
        this.billedAmount = in.readString();
        this.allowedAmount = in.readString();
        this.paidAmount = in.readString();
        this.patientResponsibilityAmount = in.readString();
        this.deductibleAmount = in.readString();
        this.nonCoverageAmount = in.readString();
        this.copayAmount = in.readString();
        this.totalBilledAmount = in.readString();
        this.totalAllowedAmount = in.readString();
        this.totalPaidAmount = in.readString();
        this.totalPatientResponsibilityAmount = in.readString();
        this.totaldeductibleAmount = in.readString();
        this.totalcopayAmount = in.readString();
        // The ClaimNotes class loader lets the Parcel find the element class. readParcelableArray
        // returns a plain Parcelable[], which cannot be cast to ClaimNotes[], so the elements are
        // copied into a typed array below.
        Parcelable[] ntsTemp = in.readParcelableArray(ClaimNotes.class.getClassLoader());
        // A null array that was written as null reads back as null and leaves claimNotes null; an
        // empty array becomes an empty ClaimNotes[].
        if (ntsTemp != null) {
            // Arrays.copyOf with ClaimNotes[].class builds a typed array of the same length; an
            // element that is not a ClaimNotes would throw ArrayStoreException.
            this.claimNotes = Arrays.copyOf(ntsTemp, ntsTemp.length, ClaimNotes[].class);
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild ClaimDetail objects from a
     * Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ClaimDetail> CREATOR
            = new Parcelable.Creator<ClaimDetail>() {
        @Override
        public ClaimDetail createFromParcel(Parcel source) {
            return new ClaimDetail(source);
        }

        @Override
        public ClaimDetail[] newArray(int size) {
            return new ClaimDetail[size];
        }
    };

    /**
     * Returns the one shared static CREATOR instance.
     */
    public static Creator<ClaimDetail> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAllowedAmount() {
        return allowedAmount;
    }

    public String getBilledAmount() {
        return billedAmount;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show up in this
     * object.
     */
    public ClaimNotes[] getClaimNotes() {
        return claimNotes;
    }

    public String getCopayAmount() {
        return copayAmount;
    }

    public String getDateOfService() {
        return dateOfService;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public String getNonCoverageAmount() {
        return nonCoverageAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPatientResponsibilityAmount() {
        return patientResponsibilityAmount;
    }

    public String getTotalAllowedAmount() {
        return totalAllowedAmount;
    }

    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public String getTotalPatientResponsibilityAmount() {
        return totalPatientResponsibilityAmount;
    }

    public String getTotalcopayAmount() {
        return totalcopayAmount;
    }

    public String getTotaldeductibleAmount() {
        return totaldeductibleAmount;
    }

    public String getTypeofService() {
        return typeofService;
    }

    public void setAllowedAmount(String allowedAmount) {
        this.allowedAmount = allowedAmount;
    }

    public void setBilledAmount(String billedAmount) {
        this.billedAmount = billedAmount;
    }

    /**
     * Stores the caller's array by reference; later edits to that array change this object's
     * notes.
     */
    public void setClaimNotes(ClaimNotes[] claimNotes) {
        this.claimNotes = claimNotes;
    }

    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setNonCoverageAmount(String nonCoverageAmount) {
        this.nonCoverageAmount = nonCoverageAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPatientResponsibilityAmount(String patientResponsibilityAmount) {
        this.patientResponsibilityAmount = patientResponsibilityAmount;
    }

    public void setTotalAllowedAmount(String totalAllowedAmount) {
        this.totalAllowedAmount = totalAllowedAmount;
    }

    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public void setTotalPatientResponsibilityAmount(String totalPatientResponsibilityAmount) {
        this.totalPatientResponsibilityAmount = totalPatientResponsibilityAmount;
    }

    public void setTotalcopayAmount(String totalcopayAmount) {
        this.totalcopayAmount = totalcopayAmount;
    }

    public void setTotaldeductibleAmount(String totaldeductibleAmount) {
        this.totaldeductibleAmount = totaldeductibleAmount;
    }

    public void setTypeofService(String typeofService) {
        this.typeofService = typeofService;
    }
}
