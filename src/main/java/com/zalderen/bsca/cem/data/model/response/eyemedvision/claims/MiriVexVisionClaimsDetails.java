/*
 * Carries one line of vision claim detail as eleven nullable strings, filled by Gson from JSON and
 * passed between Android components as a Parcelable. Amounts such as charges, copay and
 * amountPlanPaid stay as the text received; nothing here parses or checks them. The Parcel form is
 * the eleven strings in one fixed order. writeToParcel writes that order, and both the Parcel
 * constructor and readFromParcel read it back, so all three must change together.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionClaimsDetails implements Parcelable {

    private String description;
    private String benefitCode;
    private String reason;
    private String networkSavings;
    private String charges;
    private String copay;
    private String deductible;

    private String detailPatientResponsibility;

    private String amountPlanPaid;

    /**
     * Gson fills this field from the JSON key serviceName. Renaming the Java field leaves parsing
     * unchanged, while editing the annotation value changes which key is read.
     */
    @SerializedName("serviceName")
    private String serviceType;

    private String amountBilled;

    /**
     * Gson can build instances through this no-argument constructor; any key missing from the JSON
     * leaves its field null.
     */
    public MiriVexVisionClaimsDetails(){}

    @Override
    public String toString() {
        // Lists detailPatientResponsibility under the label patientResponsibility, so log searches
        // must use that label.
        return "MiriVexVisionClaimsDetails{" +
                "description='" + description + '\'' +
                ", benefitCode='" + benefitCode + '\'' +
                ", reason='" + reason + '\'' +
                ", networkSavings='" + networkSavings + '\'' +
                ", charges='" + charges + '\'' +
                ", copay='" + copay + '\'' +
                ", deductible='" + deductible + '\'' +
                ", patientResponsibility='" + detailPatientResponsibility + '\'' +
                ", amountPlanPaid='" + amountPlanPaid + '\'' +
                ", serviceType='" + serviceType + '\'' +
                '}';
    }

    // Parcelable constructor
    protected MiriVexVisionClaimsDetails(Parcel in){

        // Parcel strings carry no names, so position is the only link to the writer. This read
        // order must match writeToParcel exactly, or every later field shifts into the wrong slot.
        // A null written by writeString reads back as null.
        description = in.readString();
        benefitCode = in.readString();
        reason = in.readString();
        networkSavings = in.readString();
        charges = in.readString();
        copay = in.readString();
        deductible = in.readString();
        detailPatientResponsibility = in.readString();
        amountPlanPaid = in.readString();
        serviceType = in.readString();
        amountBilled = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the fields in the order the constructor and readFromParcel read them; a new field
        // must go at the same position in all three methods.
        dest.writeString(description);
        dest.writeString(benefitCode);
        dest.writeString(reason);
        dest.writeString(networkSavings);
        dest.writeString(charges);
        dest.writeString(copay);
        dest.writeString(deductible);
        dest.writeString(detailPatientResponsibility);
        dest.writeString(amountPlanPaid);
        dest.writeString(serviceType);
        dest.writeString(amountBilled);

    }

    /**
     * Overwrites every field of this existing instance from the Parcel, in the same order as the
     * constructor, for callers that reuse an object.
     */
    public void readFromParcel (Parcel in) {
        description = in.readString();
        benefitCode = in.readString();
        reason = in.readString();
        networkSavings = in.readString();
        charges = in.readString();
        copay = in.readString();
        deductible = in.readString();
        detailPatientResponsibility = in.readString();
        amountPlanPaid = in.readString();
        serviceType = in.readString();
        amountBilled = in.readString();

    }

    /**
     * Android uses this CREATOR to rebuild instances, for example through createTypedArray in
     * MiriVexVisionClaimsMember.
     */
    public static final Creator<MiriVexVisionClaimsDetails> CREATOR = new Creator<MiriVexVisionClaimsDetails>() {
        @Override
        public MiriVexVisionClaimsDetails createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads all eleven strings in
            // writeToParcel's order.
            return new MiriVexVisionClaimsDetails(in);
        }

        @Override
        public MiriVexVisionClaimsDetails[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Parcel code fills the
            // slots.
            return new MiriVexVisionClaimsDetails[size];
        }
    };

    public String getAmountBilled() {
        return amountBilled;
    }

    public String getAmountPlanPaid() {
        return amountPlanPaid;
    }

    public String getBenefitCode() {
        return benefitCode;
    }

    public String getCharges() {
        return charges;
    }

    public String getCopay() {
        return copay;
    }

    public String getDeductible() {
        return deductible;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailPatientResponsibility() {
        return detailPatientResponsibility;
    }

    public String getNetworkSavings() {
        return networkSavings;
    }

    public String getReason() {
        return reason;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAmountBilled(String amountBilled) {
        this.amountBilled = amountBilled;
    }

    public void setAmountPlanPaid(String amountPlanPaid) {
        this.amountPlanPaid = amountPlanPaid;
    }

    public void setBenefitCode(String benefitCode) {
        this.benefitCode = benefitCode;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public void setCopay(String copay) {
        this.copay = copay;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailPatientResponsibility(String detailPatientResponsibility) {
        this.detailPatientResponsibility = detailPatientResponsibility;
    }

    public void setNetworkSavings(String networkSavings) {
        this.networkSavings = networkSavings;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
