/*
 * Holds one grievance record as a mutable bean: case dates, status and type codes, intake details
 * and free-text notes as strings, plus references to nested member, eligibility and case-user
 * objects. Every field starts null and is read through a getter. It is written either through a
 * plain setter or through a with-method that assigns the same field and returns this, so writes
 * can be chained; for example, new Grievance().withGrievanceNo("G1").withPriority("High") yields
 * one instance with both fields set. Nothing is validated, parsed, copied or synchronized, and a
 * later write to a field simply replaces the earlier one.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and instances can
 * only be made empty and then filled field by field.
 */
public class Grievance {

    private String agency;

    /**
     * Dates here and in the other date fields are kept as raw strings, so no format is checked and
     * compareTo orders them lexically: "9".compareTo("10") is positive, so numeric parts do not
     * sort as numbers.
     */
    private String caseCreateDate;

    /**
     * The object is stored by reference, so changes made to it after it is set are visible through
     * this grievance.
     */
    private CaseCreateUser caseCreateUser;

    private String caseDueDate;

    /**
     * Typed as Object, like isValidGrievance, requestInSixtydays and writtenResponseRequired, so
     * any value fits; a reader must test with instanceof before casting, because casting a stored
     * String to Boolean throws ClassCastException.
     */
    private java.lang.Object caseNotes;

    private String caseUpdateDate;

    private CaseUpdateUser caseUpdateUser;

    private String company;

    /**
     * Field and accessors share the spelling dateOfOccurance; renaming only one side breaks the
     * getX/setX pairing that bean naming relies on.
     */
    private String dateOfOccurance;

    /**
     * A String, not a boolean; any text, including an empty string, is stored as given and never
     * converted.
     */
    private String dupWarned;

    private String grievanceCategory;

    /**
     * Nothing enforces uniqueness or non-null here; two Grievance instances with the same
     * grievanceNo are still distinct objects, and because equals is not overridden they compare
     * unequal.
     */
    private String grievanceNo;

    /**
     * Status and status reason are set independently, so nothing keeps them consistent; clearing
     * the status leaves the reason in place.
     */
    private String grievanceStatus;

    private String grievanceStatusReason;

    private String grievanceSubType;

    private String grievanceType;

    private String intakeDate;

    private String intakeMode;

    private java.lang.Object isValidGrievance;

    private String level1ExtID;

    private String lineOfBusiness;

    private String manualReceivedDate;

    /**
     * Capitalized medhokID here but medhokId in GrievanceMember and MemberEligibility, so the
     * accessors are getMedhokID and getMedhokId; code copying between them must call each by its
     * own name, and nothing keeps the values equal.
     */
    private String medhokID;

    /**
     * Refers to GrievanceMember, not to any other member type, so its nested extended attributes are
     * GrievanceMemberExtendedAttributes.
     */
    private GrievanceMember member;

    /**
     * Held independently of memberEligibility; setting one leaves the other unchanged or null.
     */
    private MemberEligExtAttribute memberEligExtAttribute;

    /**
     * Typed as MemberEligibility, not WsMemberEligibility; the two have the same fields but
     * neither extends the other, so a WsMemberEligibility must be copied field by field before it
     * can be stored here.
     */
    private MemberEligibility memberEligibility;

    private String notes;

    private String priority;

    private String product;

    private String reportedDate;

    private java.lang.Object requestInSixtydays;

    private String requestType;

    private String requestedBy;

    private java.lang.Object writtenResponseRequired;

    /**
     * Getters return the stored reference as is, null included; for nested objects such as member
     * the caller gets the live object, so changing it changes this grievance.
     */
    public String getAgency() {
        return agency;
    }

    public String getCaseCreateDate() {
        return caseCreateDate;
    }

    public CaseCreateUser getCaseCreateUser() {
        return caseCreateUser;
    }

    public String getCaseDueDate() {
        return caseDueDate;
    }

    public java.lang.Object getCaseNotes() {
        return caseNotes;
    }

    public String getCaseUpdateDate() {
        return caseUpdateDate;
    }

    public CaseUpdateUser getCaseUpdateUser() {
        return caseUpdateUser;
    }

    public String getCompany() {
        return company;
    }

    public String getDateOfOccurance() {
        return dateOfOccurance;
    }

    public String getDupWarned() {
        return dupWarned;
    }

    public String getGrievanceCategory() {
        return grievanceCategory;
    }

    public String getGrievanceNo() {
        return grievanceNo;
    }

    public String getGrievanceStatus() {
        return grievanceStatus;
    }

    public String getGrievanceStatusReason() {
        return grievanceStatusReason;
    }

    public String getGrievanceSubType() {
        return grievanceSubType;
    }

    public String getGrievanceType() {
        return grievanceType;
    }

    public String getIntakeDate() {
        return intakeDate;
    }

    public String getIntakeMode() {
        return intakeMode;
    }

    /**
     * Named getIsValidGrievance rather than isValidGrievance() because bean naming keeps the is
     * prefix for boolean properties, and this one is typed Object.
     */
    public java.lang.Object getIsValidGrievance() {
        return isValidGrievance;
    }

    public String getLevel1ExtID() {
        return level1ExtID;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public String getManualReceivedDate() {
        return manualReceivedDate;
    }

    public String getMedhokID() {
        return medhokID;
    }

    public GrievanceMember getMember() {
        return member;
    }

    public MemberEligExtAttribute getMemberEligExtAttribute() {
        return memberEligExtAttribute;
    }

    public MemberEligibility getMemberEligibility() {
        return memberEligibility;
    }

    public String getNotes() {
        return notes;
    }

    public String getPriority() {
        return priority;
    }

    public String getProduct() {
        return product;
    }

    public String getReportedDate() {
        return reportedDate;
    }

    public java.lang.Object getRequestInSixtydays() {
        return requestInSixtydays;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public java.lang.Object getWrittenResponseRequired() {
        return writtenResponseRequired;
    }

    /**
     * Setters and the matching with-methods below write the same field, so either can be used;
     * they differ only in returning void here versus this there.
     */
    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setCaseCreateDate(String caseCreateDate) {
        this.caseCreateDate = caseCreateDate;
    }

    public void setCaseCreateUser(CaseCreateUser caseCreateUser) {
        this.caseCreateUser = caseCreateUser;
    }

    public void setCaseDueDate(String caseDueDate) {
        this.caseDueDate = caseDueDate;
    }

    public void setCaseNotes(java.lang.Object caseNotes) {
        this.caseNotes = caseNotes;
    }

    public void setCaseUpdateDate(String caseUpdateDate) {
        this.caseUpdateDate = caseUpdateDate;
    }

    public void setCaseUpdateUser(CaseUpdateUser caseUpdateUser) {
        this.caseUpdateUser = caseUpdateUser;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDateOfOccurance(String dateOfOccurance) {
        this.dateOfOccurance = dateOfOccurance;
    }

    public void setDupWarned(String dupWarned) {
        this.dupWarned = dupWarned;
    }

    public void setGrievanceCategory(String grievanceCategory) {
        this.grievanceCategory = grievanceCategory;
    }

    public void setGrievanceNo(String grievanceNo) {
        this.grievanceNo = grievanceNo;
    }

    public void setGrievanceStatus(String grievanceStatus) {
        this.grievanceStatus = grievanceStatus;
    }

    public void setGrievanceStatusReason(String grievanceStatusReason) {
        this.grievanceStatusReason = grievanceStatusReason;
    }

    public void setGrievanceSubType(String grievanceSubType) {
        this.grievanceSubType = grievanceSubType;
    }

    public void setGrievanceType(String grievanceType) {
        this.grievanceType = grievanceType;
    }

    public void setIntakeDate(String intakeDate) {
        this.intakeDate = intakeDate;
    }

    public void setIntakeMode(String intakeMode) {
        this.intakeMode = intakeMode;
    }

    public void setIsValidGrievance(java.lang.Object isValidGrievance) {
        this.isValidGrievance = isValidGrievance;
    }

    public void setLevel1ExtID(String level1ExtID) {
        this.level1ExtID = level1ExtID;
    }

    public void setLineOfBusiness(String lineOfBusiness) {
        this.lineOfBusiness = lineOfBusiness;
    }

    public void setManualReceivedDate(String manualReceivedDate) {
        this.manualReceivedDate = manualReceivedDate;
    }

    public void setMedhokID(String medhokID) {
        this.medhokID = medhokID;
    }

    /**
     * Replaces the whole member reference; passing null detaches it, and getMember() then returns
     * null, so callers navigating getMember().getMemberExtendedAttributes() must check for null
     * first.
     */
    public void setMember(GrievanceMember member) {
        this.member = member;
    }

    public void setMemberEligExtAttribute(MemberEligExtAttribute memberEligExtAttribute) {
        this.memberEligExtAttribute = memberEligExtAttribute;
    }

    public void setMemberEligibility(MemberEligibility memberEligibility) {
        this.memberEligibility = memberEligibility;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setReportedDate(String reportedDate) {
        this.reportedDate = reportedDate;
    }

    public void setRequestInSixtydays(java.lang.Object requestInSixtydays) {
        this.requestInSixtydays = requestInSixtydays;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public void setWrittenResponseRequired(java.lang.Object writtenResponseRequired) {
        this.writtenResponseRequired = writtenResponseRequired;
    }

    /**
     * Returns this rather than a copy, so a chain mutates the receiver:
     * g.withAgency("A").withCompany("C") == g is true, and every alias of g sees both values.
     */
    public Grievance withAgency(String agency) {
        this.agency = agency;
        return this;
    }

    public Grievance withCaseCreateDate(String caseCreateDate) {
        this.caseCreateDate = caseCreateDate;
        return this;
    }

    public Grievance withCaseCreateUser(CaseCreateUser caseCreateUser) {
        this.caseCreateUser = caseCreateUser;
        return this;
    }

    public Grievance withCaseDueDate(String caseDueDate) {
        this.caseDueDate = caseDueDate;
        return this;
    }

    public Grievance withCaseNotes(java.lang.Object caseNotes) {
        this.caseNotes = caseNotes;
        return this;
    }

    public Grievance withCaseUpdateDate(String caseUpdateDate) {
        this.caseUpdateDate = caseUpdateDate;
        return this;
    }

    public Grievance withCaseUpdateUser(CaseUpdateUser caseUpdateUser) {
        this.caseUpdateUser = caseUpdateUser;
        return this;
    }

    public Grievance withCompany(String company) {
        this.company = company;
        return this;
    }

    public Grievance withDateOfOccurance(String dateOfOccurance) {
        this.dateOfOccurance = dateOfOccurance;
        return this;
    }

    public Grievance withDupWarned(String dupWarned) {
        this.dupWarned = dupWarned;
        return this;
    }

    public Grievance withGrievanceCategory(String grievanceCategory) {
        this.grievanceCategory = grievanceCategory;
        return this;
    }

    public Grievance withGrievanceNo(String grievanceNo) {
        this.grievanceNo = grievanceNo;
        return this;
    }

    public Grievance withGrievanceStatus(String grievanceStatus) {
        this.grievanceStatus = grievanceStatus;
        return this;
    }

    public Grievance withGrievanceStatusReason(String grievanceStatusReason) {
        this.grievanceStatusReason = grievanceStatusReason;
        return this;
    }

    public Grievance withGrievanceSubType(String grievanceSubType) {
        this.grievanceSubType = grievanceSubType;
        return this;
    }

    public Grievance withGrievanceType(String grievanceType) {
        this.grievanceType = grievanceType;
        return this;
    }

    public Grievance withIntakeDate(String intakeDate) {
        this.intakeDate = intakeDate;
        return this;
    }

    public Grievance withIntakeMode(String intakeMode) {
        this.intakeMode = intakeMode;
        return this;
    }

    public Grievance withIsValidGrievance(java.lang.Object isValidGrievance) {
        this.isValidGrievance = isValidGrievance;
        return this;
    }

    public Grievance withLevel1ExtID(String level1ExtID) {
        this.level1ExtID = level1ExtID;
        return this;
    }

    public Grievance withLineOfBusiness(String lineOfBusiness) {
        this.lineOfBusiness = lineOfBusiness;
        return this;
    }

    public Grievance withManualReceivedDate(String manualReceivedDate) {
        this.manualReceivedDate = manualReceivedDate;
        return this;
    }

    public Grievance withMedhokID(String medhokID) {
        this.medhokID = medhokID;
        return this;
    }

    /**
     * Nested objects take their own chain inside the argument: g.withMember(new
     * GrievanceMember().withMemberId("M1")) sets both levels in one expression.
     */
    public Grievance withMember(GrievanceMember member) {
        this.member = member;
        return this;
    }

    public Grievance withMemberEligExtAttribute(MemberEligExtAttribute memberEligExtAttribute) {
        this.memberEligExtAttribute = memberEligExtAttribute;
        return this;
    }

    public Grievance withMemberEligibility(MemberEligibility memberEligibility) {
        this.memberEligibility = memberEligibility;
        return this;
    }

    public Grievance withNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public Grievance withPriority(String priority) {
        this.priority = priority;
        return this;
    }

    public Grievance withProduct(String product) {
        this.product = product;
        return this;
    }

    public Grievance withReportedDate(String reportedDate) {
        this.reportedDate = reportedDate;
        return this;
    }

    public Grievance withRequestInSixtydays(java.lang.Object requestInSixtydays) {
        this.requestInSixtydays = requestInSixtydays;
        return this;
    }

    public Grievance withRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public Grievance withRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
        return this;
    }

    /**
     * Like the other with-methods it accepts any Object, including null, which resets the field to
     * its initial state.
     */
    public Grievance withWrittenResponseRequired(java.lang.Object writtenResponseRequired) {
        this.writtenResponseRequired = writtenResponseRequired;
        return this;
    }

}
