/*
 * Holds one pharmacy claim as final fields, set once by a 21-argument constructor and read through
 * getters; it has no setters, no Gson annotations and no Parcel support. Amounts, quantities and
 * dates are all kept as strings, the two claim flags are booleans and the patient index is an int.
 * The constructor's only logic replaces a null patient index with 100000, so getPatientIndex never
 * has to deal with a missing value.
 */
package com.zalderen.bsca.cem.data.model.response.claimshistory;

public class PharmacyClaimResponse {
	/**
	 * All fields are final, so an instance cannot change after construction; a different value
	 * means building a new object.
	 */
	private final String fillDate;
	private final String drugLabelName;
	private final String pharmacyProviderName;
	private final String prescribingPhysicianFullName;
	private final String pharmacyClaimNumber;
	/**
	 * Money values stay as the strings received; any sum or comparison needs parsing first, and
	 * nothing here checks their format.
	 */
	private final String deductibleAmount;
	private final String healthcareReimbursementAcctAppliedAmount;
	private final boolean fsaEligibleClaim;
	private final String payAmount;
	private final String rxNumber;
	private final String daysSupplyQuantity;
	private final String dispensedQuantityCount;
	private final String drugDosageFormDescription;
	private final String drugBrandIndicator;
	private final String pharmacyClaimSequenceNumber;
	private final boolean isCvsClaim;
	private final String planIdentifier;
	private final String claimCobIndicator;
	private final String memberId;
	private final String patientName;
	private final int patientIndex;

	/**
	 * Most of these parameters are adjacent Strings, so an argument placed in the wrong position
	 * still compiles and silently lands in another field.
	 */
	public PharmacyClaimResponse(String fillDate, String drugLabelName, String pharmacyProviderName,
			String prescribingPhysicianFullName, String pharmacyClaimNumber, String deductibleAmount,
			String healthcareReimbursementAcctAppliedAmount, boolean fsaEligibleClaim, String payAmount, String rxNumber,
			String daysSupplyQuantity, String dispensedQuantityCount, String drugDosageFormDescription,
			String drugBrandIndicator, String pharmacyClaimSequenceNumber, boolean isCvsClaim, String planIdentifier,
			String claimCobIndicator, String memberId, String patientName, Integer patientIndex) {
		this.fillDate = fillDate;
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
		this.isCvsClaim = isCvsClaim;
		this.planIdentifier = planIdentifier;
		this.claimCobIndicator = claimCobIndicator;
		this.memberId = memberId;
		this.patientName = patientName;
		// patientIndex arrives as Integer and may be null, and assigning a null Integer straight
		// to the int field would throw NullPointerException on unboxing, so null is replaced: null
		// gives 100000, while 3 gives 3.
		if (patientIndex != null) {
			this.patientIndex = patientIndex;
		} else {
			this.patientIndex = 100000;
		}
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

	public String getDrugBrandIndicator() {
		return drugBrandIndicator;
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

	/**
	 * Boxes the primitive field, so this Boolean is never null.
	 */
	public Boolean getFsaEligibleClaim() {
		return this.fsaEligibleClaim;
	}

	public String getHealthcareReimbursementAcctAppliedAmount() {
		return healthcareReimbursementAcctAppliedAmount;
	}

	public String getMemberId() {
		return memberId;
	}

	/**
	 * Returns 100000 for claims constructed with a null index, so a caller cannot tell that case
	 * apart from a real index of 100000.
	 */
	public int getPatientIndex() {
		return patientIndex;
	}

	public String getPatientName() {
		return patientName;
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

	public String getPlanIdentifier() {
		return planIdentifier;
	}

	public String getPrescribingPhysicianFullName() {
		return prescribingPhysicianFullName;
	}

	public String getRxNumber() {
		return rxNumber;
	}

	public boolean isCvsClaim() {
		return isCvsClaim;
	}

	/**
	 * patientIndex is printed inside quotes like the text fields, for example
	 * patientIndex='100000' when it was built from null, while the two boolean flags print bare as
	 * true or false.
	 */
	@Override public String toString() {
		return "PharmacyClaimResponse{" + "fillDate='" + fillDate + '\'' + ", drugLabelName='" + drugLabelName + '\''
				+ ", pharmacyProviderName='" + pharmacyProviderName + '\'' + ", prescribingPhysicianFullName='"
				+ prescribingPhysicianFullName + '\'' + ", pharmacyClaimNumber='" + pharmacyClaimNumber + '\''
				+ ", deductibleAmount='" + deductibleAmount + '\'' + ", healthcareReimbursementAcctAppliedAmount='"
				+ healthcareReimbursementAcctAppliedAmount + '\'' + ", fsaEligibleClaim=" + fsaEligibleClaim
				+ ", payAmount='" + payAmount + '\'' + ", rxNumber='" + rxNumber + '\'' + ", daysSupplyQuantity='"
				+ daysSupplyQuantity + '\'' + ", dispensedQuantityCount='" + dispensedQuantityCount + '\''
				+ ", drugDosageFormDescription='" + drugDosageFormDescription + '\'' + ", drugBrandIndicator='"
				+ drugBrandIndicator + '\'' + ", pharmacyClaimSequenceNumber='" + pharmacyClaimSequenceNumber + '\''
				+ ", planIdentifier='" + planIdentifier + '\'' + ", claimCobIndicator='" + claimCobIndicator + '\''
				+ ", isCvsClaim=" + isCvsClaim + ", memberId='" + memberId + '\'' + ", patientName='" + patientName
				+ '\'' + ", patientIndex='" + patientIndex + '\'' + '}';
	}
}
