/*
 * Holds one appeal record as a mutable bean. Every scalar value is kept as an unparsed String,
 * including dates and yes/no style flags. The creating and updating users, the member, the Aor and
 * two eligibility objects are nested objects, and the reviews are a list of AppealReview. Values
 * go in through the setters or the two chaining with-methods and come out through the getters,
 * with no checking or conversion on the way. toString walks every field, including the nested
 * objects' own toString output, to build a one-line text dump.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class Appeal {

    /**
     * Dates here and in the other date fields are stored as received text. Nothing in this class
     * parses them or enforces a format, so any comparison, sorting or display must parse them
     * itself.
     */
    private String acknowledgementDueDate;
    private String allegation;
    private Aor aor;
    private String appealType;
    /**
     * Starts as an empty ArrayList, so a freshly built Appeal returns a usable list even if no
     * reviews were ever set. Only an explicit setAppealReviews(null) makes the getter return null.
     */
    private List<AppealReview> appealReviews = new ArrayList<AppealReview>();
    private String caseNumber;
    private String category;
    private String company;
    private String consolidatedDueDate;
    private String createDate;
    /**
     * The creator and the last updater are typed as CreateUser and UpdateUser, not as the
     * CaseCreateUser and CaseUpdateUser classes in the same package. Code that fills an Appeal
     * must build those two types.
     */
    private CreateUser createUser;
    private String decisionDate;
    private String dueDate;
    private String extensionCorrespondenceMailed;
    private String intakeDate;
    private String intakeMode;
    private String level1ExtID;
    private String lineOfBusiness;
    private String medhokID;
    private Member member;
    private String priority;
    private String product;
    /**
     * Provider details are flattened into separate String fields on the appeal itself rather than
     * held in one nested object. Each one must be set and read on its own, and any subset may be
     * null.
     */
    private String providerAddress1;
    private String providerAddress2;
    private String providerCity;
    private String providerCode;
    private String providerFirstName;
    private String providerLastName;
    private String providerNPI;
    private String providerState;
    private String providerZip;
    private String receivedDate;
    private String reportedAt;
    private String requestType;
    private String status;
    private String statusReason;
    private String subCategory;
    private String updateDate;
    private UpdateUser updateUser;
    /**
     * This flag, like validAppeal and writtenResponseRequired, is a String rather than a boolean.
     * Callers must compare its text, and it reads as null when it was never set.
     */
    private String timelyRequestSixtyDays;
    private String validAppeal;
    private String writtenResponseRequired;
    /**
     * The field and its accessors carry a ws prefix while the type name does not. Renaming the
     * field alone would leave the getter and setter names out of step.
     */
    private MemberEligExtAttribute wsMemberEligExtAttribute;
    private WsMemberEligibility wsMemberEligibility;

    /**
     * Each getter returns its field directly. A field that was never set returns null, with the
     * one exception of appealReviews, which defaults to an empty list.
     */
    public String getAcknowledgementDueDate() {
        return acknowledgementDueDate;
    }

    public String getAllegation() {
        return allegation;
    }

    public Aor getAor() {
        return aor;
    }

    /**
     * Returns the live list, not a copy. Adding to or removing from the result changes this
     * Appeal's reviews and what toString prints.
     */
    public List<AppealReview> getAppealReviews() {
        return appealReviews;
    }

    public String getAppealType() {
        return appealType;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getCompany() {
        return company;
    }

    public String getConsolidatedDueDate() {
        return consolidatedDueDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public String getDecisionDate() {
        return decisionDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getExtensionCorrespondenceMailed() {
        return extensionCorrespondenceMailed;
    }

    public String getIntakeDate() {
        return intakeDate;
    }

    public String getIntakeMode() {
        return intakeMode;
    }

    public String getLevel1ExtID() {
        return level1ExtID;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public String getMedhokID() {
        return medhokID;
    }

    /**
     * Returns the stored Member reference as is. It stays null unless setMember was called, so
     * callers must check before reading through it.
     */
    public Member getMember() {
        return member;
    }

    public String getPriority() {
        return priority;
    }

    public String getProduct() {
        return product;
    }

    public String getProviderAddress1() {
        return providerAddress1;
    }

    public String getProviderAddress2() {
        return providerAddress2;
    }

    public String getProviderCity() {
        return providerCity;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public String getProviderNPI() {
        return providerNPI;
    }

    public String getProviderState() {
        return providerState;
    }

    public String getProviderZip() {
        return providerZip;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getReportedAt() {
        return reportedAt;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTimelyRequestSixtyDays() {
        return timelyRequestSixtyDays;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public UpdateUser getUpdateUser() {
        return updateUser;
    }

    public String getValidAppeal() {
        return validAppeal;
    }

    public String getWrittenResponseRequired() {
        return writtenResponseRequired;
    }

    public MemberEligExtAttribute getWsMemberEligExtAttribute() {
        return wsMemberEligExtAttribute;
    }

    public WsMemberEligibility getWsMemberEligibility() {
        return wsMemberEligibility;
    }

    /**
     * Each setter assigns its argument without any check. Null and empty text are stored exactly
     * as given and come back unchanged from the matching getter.
     */
    public void setAcknowledgementDueDate(String acknowledgementDueDate) {
        this.acknowledgementDueDate = acknowledgementDueDate;
    }

    public void setAllegation(String allegation) {
        this.allegation = allegation;
    }

    public void setAor(Aor aor) {
        this.aor = aor;
    }

    /**
     * Stores the caller's list reference and replaces the default empty list. Later changes made
     * through the caller's list show up in this Appeal, and passing null makes getAppealReviews
     * return null.
     */
    public void setAppealReviews(List<AppealReview> appealReviews) {
        this.appealReviews = appealReviews;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConsolidatedDueDate(String consolidatedDueDate) {
        this.consolidatedDueDate = consolidatedDueDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(CreateUser createUser) {
        this.createUser = createUser;
    }

    public void setDecisionDate(String decisionDate) {
        this.decisionDate = decisionDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setExtensionCorrespondenceMailed(String extensionCorrespondenceMailed) {
        this.extensionCorrespondenceMailed = extensionCorrespondenceMailed;
    }

    public void setIntakeDate(String intakeDate) {
        this.intakeDate = intakeDate;
    }

    public void setIntakeMode(String intakeMode) {
        this.intakeMode = intakeMode;
    }

    public void setLevel1ExtID(String level1ExtID) {
        this.level1ExtID = level1ExtID;
    }

    public void setLineOfBusiness(String lineOfBusiness) {
        this.lineOfBusiness = lineOfBusiness;
    }

    public void setMedhokID(String medhokID) {
        this.medhokID = medhokID;
    }

    /**
     * The nested object is kept by reference, so changes made to it after this call are visible
     * through getMember and in toString.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProviderAddress1(String providerAddress1) {
        this.providerAddress1 = providerAddress1;
    }

    public void setProviderAddress2(String providerAddress2) {
        this.providerAddress2 = providerAddress2;
    }

    public void setProviderCity(String providerCity) {
        this.providerCity = providerCity;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }

    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public void setProviderNPI(String providerNPI) {
        this.providerNPI = providerNPI;
    }

    public void setProviderState(String providerState) {
        this.providerState = providerState;
    }

    public void setProviderZip(String providerZip) {
        this.providerZip = providerZip;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setReportedAt(String reportedAt) {
        this.reportedAt = reportedAt;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTimelyRequestSixtyDays(String timelyRequestSixtyDays) {
        this.timelyRequestSixtyDays = timelyRequestSixtyDays;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(UpdateUser updateUser) {
        this.updateUser = updateUser;
    }

    public void setValidAppeal(String validAppeal) {
        this.validAppeal = validAppeal;
    }

    public void setWrittenResponseRequired(String writtenResponseRequired) {
        this.writtenResponseRequired = writtenResponseRequired;
    }

    public void setWsMemberEligExtAttribute(MemberEligExtAttribute wsMemberEligExtAttribute) {
        this.wsMemberEligExtAttribute = wsMemberEligExtAttribute;
    }

    public void setWsMemberEligibility(WsMemberEligibility wsMemberEligibility) {
        this.wsMemberEligibility = wsMemberEligibility;
    }

    /**
     * Builds the text by string concatenation, so no field can make it fail. A null String field
     * prints as 'null' inside quotes, and a null nested object prints as a bare null. For example,
     * an Appeal with only caseNumber set to A1 prints caseNumber='A1', appealReviews=[] and 'null'
     * for every other String field. Nested objects are printed with their own toString, and the
     * field order does not exactly match the declarations.
     */
    @Override
    public String toString() {
        return "Appeal{" +
                "acknowledgementDueDate='" + acknowledgementDueDate + '\'' +
                ", allegation='" + allegation + '\'' +
                ", aor=" + aor +
                ", appealReviews=" + appealReviews +
                ", appealType='" + appealType + '\'' +
                ", caseNumber='" + caseNumber + '\'' +
                ", category='" + category + '\'' +
                ", company='" + company + '\'' +
                ", consolidatedDueDate='" + consolidatedDueDate + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUser=" + createUser +
                ", decisionDate='" + decisionDate + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", extensionCorrespondenceMailed='" + extensionCorrespondenceMailed + '\'' +
                ", intakeDate='" + intakeDate + '\'' +
                ", intakeMode='" + intakeMode + '\'' +
                ", level1ExtID='" + level1ExtID + '\'' +
                ", lineOfBusiness='" + lineOfBusiness + '\'' +
                ", medhokID='" + medhokID + '\'' +
                ", member=" + member +
                ", priority='" + priority + '\'' +
                ", product='" + product + '\'' +
                ", providerAddress1='" + providerAddress1 + '\'' +
                ", providerAddress2='" + providerAddress2 + '\'' +
                ", providerCity='" + providerCity + '\'' +
                ", providerCode='" + providerCode + '\'' +
                ", providerFirstName='" + providerFirstName + '\'' +
                ", providerLastName='" + providerLastName + '\'' +
                ", providerNPI='" + providerNPI + '\'' +
                ", providerState='" + providerState + '\'' +
                ", providerZip='" + providerZip + '\'' +
                ", receivedDate='" + receivedDate + '\'' +
                ", reportedAt='" + reportedAt + '\'' +
                ", requestType='" + requestType + '\'' +
                ", status='" + status + '\'' +
                ", statusReason='" + statusReason + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", updateUser=" + updateUser +
                ", timelyRequestSixtyDays='" + timelyRequestSixtyDays + '\'' +
                ", validAppeal='" + validAppeal + '\'' +
                ", writtenResponseRequired='" + writtenResponseRequired + '\'' +
                ", wsMemberEligExtAttribute=" + wsMemberEligExtAttribute +
                ", wsMemberEligibility=" + wsMemberEligibility +
                '}';
    }

    /**
     * A chaining alternative to setAor. It assigns on this same instance and returns it, so calls
     * can be strung together. No copy is made, so the returned reference is the one the call was
     * made on.
     */
    public Appeal withAor(Aor aor) {
        this.aor = aor;
        return this;
    }

    /**
     * The same chaining form for the case number. These two are the only with-methods on Appeal,
     * so every other field still needs its plain setter, even inside a chain.
     */
    public Appeal withCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
        return this;
    }
}
