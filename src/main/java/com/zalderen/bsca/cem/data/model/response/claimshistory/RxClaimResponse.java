/*
 * Holds one pharmacy claim as a mutable bean: the constructor fills all seventeen fields at once,
 * and each field has a plain getter and setter with no checks or conversion. Every value except
 * the eligibility flag is kept as a String, including dates, amounts and quantities, so callers
 * parse or format them themselves.
 */
package com.zalderen.bsca.cem.data.model.response.claimshistory;

public class RxClaimResponse {

    /**
     * The fill date is split into three separate strings, and nothing here checks that together
     * they form a valid date, so any combination of values, or nulls, may be stored.
     */
    private String fillDateMonth;
    private String fillDateDay;
    private String fillDateYear;
    private String drugLabelName;
    private String pharmacyProviderName;
    private String prescribingPhysicianFullName;
    private String pharmacyClaimNumber;
    /**
     * Money amounts are strings, so any arithmetic or comparison needs parsing first, and a blank
     * or null value passes through unchanged.
     */
    private String deductibleAmount;
    private String healthcareReimbursementAcctAppliedAmount;
    /**
     * A Boolean object rather than a primitive, so it can be null when the value is absent;
     * unboxing a null in a condition throws NullPointerException.
     */
    private Boolean fsaEligibleClaim;
    private String payAmount;
    private String rxNumber;
    /**
     * Quantities are strings as well: a supply of "30" stays the text "30" until a caller converts
     * it.
     */
    private String daysSupplyQuantity;
    private String dispensedQuantityCount;
    private String drugDosageFormDescription;
    private String drugBrandIndicator;
    private String pharmacyClaimSequenceNumber;

    /**
     * Parameters are positional and sixteen of the seventeen are String, so swapping two of them
     * still compiles; keep the argument order matched to the field list above. Values are stored
     * exactly as given, with no trimming or null checks.
     */
    public RxClaimResponse(String fillDateMonth, String fillDateDay, String fillDateYear, String drugLabelName, String pharmacyProviderName, String prescribingPhysicianFullName, String pharmacyClaimNumber, String deductibleAmount, String healthcareReimbursementAcctAppliedAmount, Boolean fsaEligibleClaim, String payAmount, String rxNumber, String daysSupplyQuantity, String dispensedQuantityCount, String drugDosageFormDescription, String drugBrandIndicator, String pharmacyClaimSequenceNumber) {
        this.fillDateMonth = fillDateMonth;
        this.fillDateDay = fillDateDay;
        this.fillDateYear = fillDateYear;
        this.drugLabelName = drugLabelName;
        this.pharmacyProviderName = pharmacyProviderName;
        this.prescribingPhysicianFullName = prescribingPhysicianFullName;
        this.pharmacyClaimNumber = pharmacyClaimNumber;
        this.deductibleAmount = deductibleAmount;
        this.healthcareReimbursementAcctAppliedAmount = healthcareReimbursementAcctAppliedAmount;
        this.fsaEligibleClaim = fsaEligibleClaim;
        this.payAmount = payAmount;
        this.rxNumber = rxNumber;
        this.daysSupplyQuantity = daysSupplyQuantity;
        this.dispensedQuantityCount = dispensedQuantityCount;
        this.drugDosageFormDescription = drugDosageFormDescription;
        this.drugBrandIndicator = drugBrandIndicator;
        this.pharmacyClaimSequenceNumber = pharmacyClaimSequenceNumber;
    }

    /**
     * Getters return the stored values as they are, including null wherever the constructor or a
     * setter stored null.
     */
    public String getDaysSupplyQuantity() {
        return daysSupplyQuantity;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public String getDispensedQuantityCount() {
        return dispensedQuantityCount;
    }

    public String getDrugBrandIndicator() {
        return drugBrandIndicator;
    }

    public String getDrugDosageFormDescription() {
        return drugDosageFormDescription;
    }

    public String getDrugLabelName() {
        return drugLabelName;
    }

    public String getFillDateDay() {
        return fillDateDay;
    }

    public String getFillDateMonth() {
        return fillDateMonth;
    }

    public String getFillDateYear() {
        return fillDateYear;
    }

    /**
     * Returns the boxed flag, which can be null as well as true or false.
     */
    public Boolean getFsaEligibleClaim() {
        return fsaEligibleClaim;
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

    public String getPharmacyProviderName() {
        return pharmacyProviderName;
    }

    public String getPrescribingPhysicianFullName() {
        return prescribingPhysicianFullName;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    /**
     * Each setter replaces a single field and leaves the rest untouched, so any holder of the
     * reference can alter an instance after construction.
     */
    public void setDaysSupplyQuantity(String daysSupplyQuantity) {
        this.daysSupplyQuantity = daysSupplyQuantity;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setDispensedQuantityCount(String dispensedQuantityCount) {
        this.dispensedQuantityCount = dispensedQuantityCount;
    }

    public void setDrugBrandIndicator(String drugBrandIndicator) {
        this.drugBrandIndicator = drugBrandIndicator;
    }

    public void setDrugDosageFormDescription(String drugDosageFormDescription) {
        this.drugDosageFormDescription = drugDosageFormDescription;
    }

    public void setDrugLabelName(String drugLabelName) {
        this.drugLabelName = drugLabelName;
    }

    public void setFillDateDay(String fillDateDay) {
        this.fillDateDay = fillDateDay;
    }

    public void setFillDateMonth(String fillDateMonth) {
        this.fillDateMonth = fillDateMonth;
    }

    public void setFillDateYear(String fillDateYear) {
        this.fillDateYear = fillDateYear;
    }

    public void setFsaEligibleClaim(Boolean fsaEligibleClaim) {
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

    public void setPharmacyProviderName(String pharmacyProviderName) {
        this.pharmacyProviderName = pharmacyProviderName;
    }

    public void setPrescribingPhysicianFullName(String prescribingPhysicianFullName) {
        this.prescribingPhysicianFullName = prescribingPhysicianFullName;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

}
