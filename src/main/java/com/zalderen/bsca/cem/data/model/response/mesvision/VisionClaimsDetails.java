/*
 * Describes one service line within a vision claim as eleven strings, covering the service, the
 * billed, charged and plan-paid amounts, copay, deductible, network savings and a patient
 * responsibility value. Gson fills it from JSON, and the Parcelable side lets it move between
 * Android components. writeToParcel writes the eleven strings in a fixed order, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads the same eleven back in that
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VisionClaimsDetails implements Parcelable {
    /**
     * Every value is kept as raw text, so a blank, null or non-numeric amount passes through
     * untouched; no parsing or checks happen in this class.
     */
    private String description;
    private String benefitCode;
    private String reason;
    private String networkSavings;
    private String charges;
    private String copay;
    private String deductible;
    private String  detailPatientResponsibility;
    private String amountPlanPaid;
    /**
     * Gson reads this field from the JSON key serviceName rather than serviceType, so renaming the
     * Java field does not change the mapping, while changing the annotation does.
     */
    @SerializedName("serviceName")
    private String serviceType;
    private String amountBilled;

    public VisionClaimsDetails() {

    }

    /**
     * Reads eleven strings in the exact order writeToParcel writes them; for example, serviceType
     * is the tenth value on both sides, so inserting a new field anywhere needs the same insertion
     * in writeToParcel.
     */
    public VisionClaimsDetails(Parcel in) {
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
     * Android finds this static field to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<VisionClaimsDetails> CREATOR = new Creator<VisionClaimsDetails>() {
        @Override
        public VisionClaimsDetails createFromParcel(Parcel in) {
            return new VisionClaimsDetails(in);
        }

        @Override
        public VisionClaimsDetails[] newArray(int size) {
            return new VisionClaimsDetails[size];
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

    /**
     * Returns the value Gson took from the serviceName key.
     */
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

    /**
     * Labels the detailPatientResponsibility value as patientResponsibility in the text.
     */
    @Override
    public String toString() {
        return "VisionClaimsDetails{" +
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

    /**
     * Zero, since no file descriptors are carried, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parceling ignores the Gson annotation; here position alone decides which field a value lands
     * in when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
}
