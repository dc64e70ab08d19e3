/*
 * Describes one filled prescription within a pharmacy claim: fill date, pharmacy, amounts,
 * quantities, drug name and form, three flags and plan data, kept as strings or booleans as the
 * JSON delivers them. Gson fills the fields from their SerializedName keys through the empty
 * constructor. writeToParcel and the Parcel constructor form a fixed-order layout for passing the
 * object between Android components. Restoring is not a pure mirror of writing: four string fields
 * come back as empty strings where null was written, so a Gson-built object and its parcelled copy
 * can differ on those fields.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PharmacyClaimLine implements Parcelable {

    @SerializedName("fillDate")
    private String fillDate;
    @SerializedName("pharmacyRxFullfillmentProvider")
    private PharmacyRxFullfillmentProvider pharmacyRxFullfillmentProvider;
    /**
     * Amounts and counts stay strings exactly as the JSON gave them, and nothing here parses or
     * checks them.
     */
    @SerializedName("payAmount")
    private String payAmount;
    @SerializedName("healthcareReimbursementAcctAppliedAmount")
    private String healthcareReimbursementAcctAppliedAmount;
    @SerializedName("pharmacyClaimNumber")
    private String pharmacyClaimNumber;
    @SerializedName("rxNumber")
    private String rxNumber;
    @SerializedName("dispensedQuantityCount")
    private String dispensedQuantityCount;
    @SerializedName("deductibleAmount")
    private String deductibleAmount;
    @SerializedName("daysSupplyQuantity")
    private String daysSupplyQuantity;
    @SerializedName("drugLabelName")
    private String drugLabelName;
    @SerializedName("drugDosageFormDescription")
    private String drugDosageFormDescription;
    /**
     * When the JSON omits a flag key, the flag stays false, because Gson leaves a primitive at its
     * Java default.
     */
    @SerializedName("drugBrandIndicator")
    private boolean drugBrandIndicator;
    @SerializedName("fsaEligibleClaim")
    private boolean fsaEligibleClaim;
    @SerializedName("pharmacyClaimSequenceNumber")
    private String pharmacyClaimSequenceNumber;
    /**
     * The field keeps the JSON key's is-prefix, so its getter is isCvsClaim while its setter is
     * setCvsClaim.
     */
    @SerializedName("isCvsClaim")
    private boolean isCvsClaim;
    /**
     * planIdentifier and claimCobIndicator have getters but no setters, so only Gson or the Parcel
     * constructor assigns them.
     */
    @SerializedName("planIdentifier")
    private String planIdentifier;
    @SerializedName("claimCobIndicator")
    private String claimCobIndicator;

    public PharmacyClaimLine() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fillDate);
        // writeParcelable records the provider's class name ahead of its data, or a null marker
        // when the field is null, so the reader can rebuild it with a class loader.
        dest.writeParcelable(this.pharmacyRxFullfillmentProvider, flags);
        dest.writeString(this.payAmount);
        dest.writeString(this.healthcareReimbursementAcctAppliedAmount);
        dest.writeString(this.pharmacyClaimNumber);
        dest.writeString(this.rxNumber);
        dest.writeString(this.dispensedQuantityCount);
        dest.writeString(this.deductibleAmount);
        dest.writeString(this.daysSupplyQuantity);
        dest.writeString(this.drugLabelName);
        dest.writeString(this.drugDosageFormDescription);
        // Each flag is stored as one byte, true as 1 and false as 0, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.drugBrandIndicator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fsaEligibleClaim ? (byte) 1 : (byte) 0);
        dest.writeString(this.pharmacyClaimSequenceNumber);
        dest.writeByte(this.isCvsClaim ? (byte) 1 : (byte) 0);
        dest.writeString(this.planIdentifier);
        dest.writeString(this.claimCobIndicator);
    }

    protected PharmacyClaimLine(Parcel in) {
        this.fillDate = in.readString();
        this.pharmacyRxFullfillmentProvider = in.readParcelable(PharmacyRxFullfillmentProvider.class.getClassLoader());
        this.payAmount = in.readString();
        this.healthcareReimbursementAcctAppliedAmount = in.readString();
        this.pharmacyClaimNumber = in.readString();
        // A null rxNumber is replaced by an empty string, so a line written with a null rxNumber
        // is restored with "". fillDate, payAmount and the other strings without this check come
        // back exactly as written, null included.
        String rxNumber = in.readString();
        this.rxNumber = rxNumber != null ? rxNumber : "";
        this.dispensedQuantityCount = in.readString();
        this.deductibleAmount = in.readString();
        String daysSupplyQuantity = in.readString();
        // This is the same null-to-empty substitution as for rxNumber.
        this.daysSupplyQuantity = daysSupplyQuantity != null ? daysSupplyQuantity : "";
        this.drugLabelName = in.readString();
        this.drugDosageFormDescription = in.readString();
        // The flag bytes sit at fixed positions, two after drugDosageFormDescription and one after
        // pharmacyClaimSequenceNumber, matching writeToParcel.
        this.drugBrandIndicator = in.readByte() != 0;
        this.fsaEligibleClaim = in.readByte() != 0;
        this.pharmacyClaimSequenceNumber = in.readString();
        this.isCvsClaim = in.readByte() != 0;
        // planIdentifier and claimCobIndicator also turn null into "". After a round trip,
        // toString therefore prints nothing after planIdentifier= rather than null.
        String planIdentifier = in.readString();
        this.planIdentifier = planIdentifier != null ? planIdentifier : "";
        String claimCobIndicator = in.readString();
        this.claimCobIndicator = claimCobIndicator != null ? claimCobIndicator : "";
    }

    /**
     * CREATOR is the static field Android looks up by name to unparcel this class. It delegates to
     * the Parcel constructor, and newArray sizes arrays for array reads.
     */
    public static final Parcelable.Creator<PharmacyClaimLine> CREATOR = new Parcelable.Creator<PharmacyClaimLine>() {
        @Override
        public PharmacyClaimLine createFromParcel(Parcel source) {
            return new PharmacyClaimLine(source);
        }

        @Override
        public PharmacyClaimLine[] newArray(int size) {
            return new PharmacyClaimLine[size];
        }
    };

    /**
     * Zero marks that none of the parcelled contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getClaimCobIndicator() {
        return claimCobIndicator;
    }

    public String getDaysSupplyQuantity() {
        return daysSupplyQuantity;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public String getDispensedQuantityCount() {
        return dispensedQuantityCount;
    }

    public String getDrugDosageFormDescription() {
        return drugDosageFormDescription;
    }

    public String getDrugLabelName() {
        return drugLabelName;
    }

    public String getFillDate() {
        return fillDate;
    }

    public String getHealthcareReimbursementAcctAppliedAmount() {
        return healthcareReimbursementAcctAppliedAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPharmacyClaimNumber() {
        return pharmacyClaimNumber;
    }

    public String getPharmacyClaimSequenceNumber() {
        return pharmacyClaimSequenceNumber;
    }

    public PharmacyRxFullfillmentProvider getPharmacyRxFullfillmentProvider() {
        return pharmacyRxFullfillmentProvider;
    }

    public String getPlanIdentifier() {
        return planIdentifier;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public boolean isCvsClaim() {
        return isCvsClaim;
    }

    public boolean isDrugBrandIndicator() {
        return drugBrandIndicator;
    }

    public boolean isFsaEligibleClaim() {
        return fsaEligibleClaim;
    }

    public void setCvsClaim(boolean cvsClaim) {
        isCvsClaim = cvsClaim;
    }

    public void setDaysSupplyQuantity(String daysSupplyQuantity) {
        this.daysSupplyQuantity = daysSupplyQuantity;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setDispensedQuantityCount(String dispensedQuantityCount) {
        this.dispensedQuantityCount = dispensedQuantityCount;
    }

    public void setDrugBrandIndicator(boolean drugBrandIndicator) {
        this.drugBrandIndicator = drugBrandIndicator;
    }

    public void setDrugDosageFormDescription(String drugDosageFormDescription) {
        this.drugDosageFormDescription = drugDosageFormDescription;
    }

    public void setDrugLabelName(String drugLabelName) {
        this.drugLabelName = drugLabelName;
    }

    public void setFillDate(String fillDate) {
        this.fillDate = fillDate;
    }

    public void setFsaEligibleClaim(boolean fsaEligibleClaim) {
        this.fsaEligibleClaim = fsaEligibleClaim;
    }

    public void setHealthcareReimbursementAcctAppliedAmount(String healthcareReimbursementAcctAppliedAmount) {
        this.healthcareReimbursementAcctAppliedAmount = healthcareReimbursementAcctAppliedAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPharmacyClaimNumber(String pharmacyClaimNumber) {
        this.pharmacyClaimNumber = pharmacyClaimNumber;
    }

    public void setPharmacyClaimSequenceNumber(String pharmacyClaimSequenceNumber) {
        this.pharmacyClaimSequenceNumber = pharmacyClaimSequenceNumber;
    }

    public void setPharmacyRxFullfillmentProvider(PharmacyRxFullfillmentProvider pharmacyRxFullfillmentProvider) {
        this.pharmacyRxFullfillmentProvider = pharmacyRxFullfillmentProvider;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    @Override
    public String toString() {
        // Strings are quoted except planIdentifier and claimCobIndicator, and the latter is
        // labelled cobIndicator, so log output does not match the field name.
        return "PharmacyClaimLine{" +
                "fillDate='" + fillDate + '\'' +
                ", pharmacyRxFullfillmentProvider=" + pharmacyRxFullfillmentProvider +
                ", payAmount='" + payAmount + '\'' +
                ", healthcareReimbursementAcctAppliedAmount='" + healthcareReimbursementAcctAppliedAmount + '\'' +
                ", pharmacyClaimNumber='" + pharmacyClaimNumber + '\'' +
                ", rxNumber='" + rxNumber + '\'' +
                ", dispensedQuantityCount='" + dispensedQuantityCount + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", daysSupplyQuantity='" + daysSupplyQuantity + '\'' +
                ", drugLabelName='" + drugLabelName + '\'' +
                ", drugDosageFormDescription='" + drugDosageFormDescription + '\'' +
                ", drugBrandIndicator=" + drugBrandIndicator +
                ", fsaEligibleClaim=" + fsaEligibleClaim +
                ", pharmacyClaimSequenceNumber='" + pharmacyClaimSequenceNumber + '\'' +
                ", isCvsClaim=" + isCvsClaim +
                ", planIdentifier=" + planIdentifier +
                ", cobIndicator=" + claimCobIndicator +
                '}';
    }
}
