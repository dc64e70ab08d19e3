/*
 * Holds one pharmacy appeal record as a mutable set of values, with no logic beyond storing and
 * returning them. Almost every field is a String kept exactly as supplied, while four fields
 * reference nested objects of the types FinalDecisioner, Member, Provider and ServicingProvider.
 * Each value can be read with a getter, replaced with a setter, or replaced through a with method
 * that returns this same instance so that several assignments chain in one expression. No call
 * order is required: a fresh instance has every field null, and any field may be set, overwritten
 * or cleared in any order.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

/**
 * No equals, hashCode or toString is declared, so two records holding identical values are unequal
 * under equals and print in the default Object form; nothing is synchronized, so an instance
 * shared between threads needs outside coordination.
 */
public class PharmacyAppealRecord {

    /**
     * Explicitly null, which matches the default every other reference field already gets, so
     * completedOn starts absent just like the rest and null means no value was supplied.
     */
    private String completedOn = null;

    /**
     * Date-like values such as createdAt, dueDate, receivedDate and originalCaseDate are plain
     * strings that nothing here parses or checks, so their format is whatever the producer wrote,
     * and comparing them as strings orders them correctly only if that format sorts lexically.
     */
    private String createdAt;
    /**
     * The Map-named fields are single strings, not java.util.Map instances; any key-value
     * structure inside them has to be parsed by the caller.
     */
    private String defaultValueMap;
    private String drugName;
    private String dueDate;
    /**
     * Values that sound numeric, such as duration and quantity, are stored as text, so any
     * arithmetic must parse them first, and a null or non-numeric value fails there rather than
     * here.
     */
    private String duration;
    /**
     * Nested object fields hold the caller's reference and accept null, so later changes made
     * through that object are visible through this record too.
     */
    private FinalDecisioner finalDecisioner;
    private String incomingRequestAuditMap;
    private String incomingRequestCrosswalkMap;
    private String intake;
    /**
     * Values like internal and validRequest are plain strings as well; a text test such as
     * "true".equals(getInternal()) yields false when the field was never set, whereas
     * getInternal().equals("true") would throw a NullPointerException.
     */
    private String internal;
    private String letterTemplate;
    private String listValuesByTotalDuration;
    private String manualReceived;
    private String medhokId;
    private Member member;
    /**
     * memberId is stored independently of the member object; nothing keeps the two consistent, so
     * setting one leaves the other unchanged.
     */
    private String memberId;
    private String multiUM;
    private String ndc;
    private String originalCaseDate;
    private String overrideConstraintMap;
    private String priority;
    /**
     * provider and servicingProvider are separate references of separate types; assigning one
     * never touches the other.
     */
    private Provider provider;
    private String quantity;
    private String questionaire;
    private String receivedDate;
    private String requestReason;
    private String requestType;
    private String requestedBy;
    private String routing;
    /**
     * Identifier-like fields such as rxId, medhokId and ndc are strings, so leading zeros and
     * non-digit characters survive unchanged.
     */
    private String rxId;
    private ServicingProvider servicingProvider;
    private String status;
    private String statusReason;
    private String technician;
    private String validRequest;
    private String withinSixtyDaysOfNotice;
    /**
     * Because this field name starts with a lowercase letter followed by an uppercase one, its
     * accessors are spelled getwSPharmacy, setwSPharmacy and withwSPharmacy with the w kept
     * lowercase; code that looks members up by name must use that exact spelling.
     */
    private String wSPharmacy;

    /**
     * Getters return the stored value with no copying or defaulting, so each may return null, and
     * for nested objects the caller receives the same instance this record holds.
     */
    public String getCompletedOn() {
        return completedOn;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDefaultValueMap() {
        return defaultValueMap;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDuration() {
        return duration;
    }

    public FinalDecisioner getFinalDecisioner() {
        return finalDecisioner;
    }

    public String getIncomingRequestAuditMap() {
        return incomingRequestAuditMap;
    }

    public String getIncomingRequestCrosswalkMap() {
        return incomingRequestCrosswalkMap;
    }

    public String getIntake() {
        return intake;
    }

    public String getInternal() {
        return internal;
    }

    public String getLetterTemplate() {
        return letterTemplate;
    }

    public String getListValuesByTotalDuration() {
        return listValuesByTotalDuration;
    }

    public String getManualReceived() {
        return manualReceived;
    }

    public String getMedhokId() {
        return medhokId;
    }

    public Member getMember() {
        return member;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMultiUM() {
        return multiUM;
    }

    public String getNdc() {
        return ndc;
    }

    public String getOriginalCaseDate() {
        return originalCaseDate;
    }

    public String getOverrideConstraintMap() {
        return overrideConstraintMap;
    }

    public String getPriority() {
        return priority;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuestionaire() {
        return questionaire;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public String getRouting() {
        return routing;
    }

    public String getRxId() {
        return rxId;
    }

    public ServicingProvider getServicingProvider() {
        return servicingProvider;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getTechnician() {
        return technician;
    }

    public String getValidRequest() {
        return validRequest;
    }

    public String getWithinSixtyDaysOfNotice() {
        return withinSixtyDaysOfNotice;
    }

    public String getwSPharmacy() {
        return wSPharmacy;
    }

    /**
     * Setters overwrite the field unconditionally: null clears it, no conversion is applied, and
     * an empty string is stored as given and stays distinct from null.
     */
    public void setCompletedOn(String completedOn) {
        this.completedOn = completedOn;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDefaultValueMap(String defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFinalDecisioner(FinalDecisioner finalDecisioner) {
        this.finalDecisioner = finalDecisioner;
    }

    public void setIncomingRequestAuditMap(String incomingRequestAuditMap) {
        this.incomingRequestAuditMap = incomingRequestAuditMap;
    }

    public void setIncomingRequestCrosswalkMap(String incomingRequestCrosswalkMap) {
        this.incomingRequestCrosswalkMap = incomingRequestCrosswalkMap;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public void setLetterTemplate(String letterTemplate) {
        this.letterTemplate = letterTemplate;
    }

    public void setListValuesByTotalDuration(String listValuesByTotalDuration) {
        this.listValuesByTotalDuration = listValuesByTotalDuration;
    }

    public void setManualReceived(String manualReceived) {
        this.manualReceived = manualReceived;
    }

    public void setMedhokId(String medhokId) {
        this.medhokId = medhokId;
    }

    /**
     * Replaces only the member object; memberId keeps whatever value it had before.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMultiUM(String multiUM) {
        this.multiUM = multiUM;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setOriginalCaseDate(String originalCaseDate) {
        this.originalCaseDate = originalCaseDate;
    }

    public void setOverrideConstraintMap(String overrideConstraintMap) {
        this.overrideConstraintMap = overrideConstraintMap;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuestionaire(String questionaire) {
        this.questionaire = questionaire;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public void setRouting(String routing) {
        this.routing = routing;
    }

    public void setRxId(String rxId) {
        this.rxId = rxId;
    }

    public void setServicingProvider(ServicingProvider servicingProvider) {
        this.servicingProvider = servicingProvider;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setTechnician(String technician) {
        this.technician = technician;
    }

    public void setValidRequest(String validRequest) {
        this.validRequest = validRequest;
    }

    public void setWithinSixtyDaysOfNotice(String withinSixtyDaysOfNotice) {
        this.withinSixtyDaysOfNotice = withinSixtyDaysOfNotice;
    }

    public void setwSPharmacy(String wSPharmacy) {
        this.wSPharmacy = wSPharmacy;
    }

    /**
     * Each with method performs the same assignment as its setter and then returns this, not a
     * copy, so new PharmacyAppealRecord().withDrugName(a).withStatus(b) builds and returns one
     * object with those two fields set, and any earlier reference to that object sees the change.
     */
    public PharmacyAppealRecord withCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public PharmacyAppealRecord withDefaultValueMap(String defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        return this;
    }

    public PharmacyAppealRecord withDrugName(String drugName) {
        this.drugName = drugName;
        return this;
    }

    public PharmacyAppealRecord withDueDate(String dueDate) {
        this.dueDate = dueDate;
        return this;
    }

    public PharmacyAppealRecord withDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public PharmacyAppealRecord withFinalDecisioner(FinalDecisioner finalDecisioner) {
        this.finalDecisioner = finalDecisioner;
        return this;
    }

    public PharmacyAppealRecord withIncomingRequestAuditMap(String incomingRequestAuditMap) {
        this.incomingRequestAuditMap = incomingRequestAuditMap;
        return this;
    }

    public PharmacyAppealRecord withIncomingRequestCrosswalkMap(String incomingRequestCrosswalkMap) {
        this.incomingRequestCrosswalkMap = incomingRequestCrosswalkMap;
        return this;
    }

    public PharmacyAppealRecord withIntake(String intake) {
        this.intake = intake;
        return this;
    }

    public PharmacyAppealRecord withInternal(String internal) {
        this.internal = internal;
        return this;
    }

    public PharmacyAppealRecord withLetterTemplate(String letterTemplate) {
        this.letterTemplate = letterTemplate;
        return this;
    }

    public PharmacyAppealRecord withListValuesByTotalDuration(String listValuesByTotalDuration) {
        this.listValuesByTotalDuration = listValuesByTotalDuration;
        return this;
    }

    public PharmacyAppealRecord withManualReceived(String manualReceived) {
        this.manualReceived = manualReceived;
        return this;
    }

    public PharmacyAppealRecord withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    /**
     * Stores the given reference as is; modifying that Member afterwards also changes what
     * getMember returns here.
     */
    public PharmacyAppealRecord withMember(Member member) {
        this.member = member;
        return this;
    }

    public PharmacyAppealRecord withMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public PharmacyAppealRecord withMultiUM(String multiUM) {
        this.multiUM = multiUM;
        return this;
    }

    public PharmacyAppealRecord withNdc(String ndc) {
        this.ndc = ndc;
        return this;
    }

    public PharmacyAppealRecord withOriginalCaseDate(String originalCaseDate) {
        this.originalCaseDate = originalCaseDate;
        return this;
    }

    public PharmacyAppealRecord withOverrideConstraintMap(String overrideConstraintMap) {
        this.overrideConstraintMap = overrideConstraintMap;
        return this;
    }

    public PharmacyAppealRecord withPriority(String priority) {
        this.priority = priority;
        return this;
    }

    public PharmacyAppealRecord withProvider(Provider provider) {
        this.provider = provider;
        return this;
    }

    public PharmacyAppealRecord withQuantity(String quantity) {
        this.quantity = quantity;
        return this;
    }

    public PharmacyAppealRecord withQuestionaire(String questionaire) {
        this.questionaire = questionaire;
        return this;
    }

    public PharmacyAppealRecord withReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
        return this;
    }

    public PharmacyAppealRecord withRequestReason(String requestReason) {
        this.requestReason = requestReason;
        return this;
    }

    public PharmacyAppealRecord withRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public PharmacyAppealRecord withRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
        return this;
    }

    public PharmacyAppealRecord withRouting(String routing) {
        this.routing = routing;
        return this;
    }

    public PharmacyAppealRecord withRxId(String rxId) {
        this.rxId = rxId;
        return this;
    }

    public PharmacyAppealRecord withServicingProvider(ServicingProvider servicingProvider) {
        this.servicingProvider = servicingProvider;
        return this;
    }

    public PharmacyAppealRecord withStatus(String status) {
        this.status = status;
        return this;
    }

    public PharmacyAppealRecord withStatusReason(String statusReason) {
        this.statusReason = statusReason;
        return this;
    }

    public PharmacyAppealRecord withTechnician(String technician) {
        this.technician = technician;
        return this;
    }

    public PharmacyAppealRecord withValidRequest(String validRequest) {
        this.validRequest = validRequest;
        return this;
    }

    public PharmacyAppealRecord withWithinSixtyDaysOfNotice(String withinSixtyDaysOfNotice) {
        this.withinSixtyDaysOfNotice = withinSixtyDaysOfNotice;
        return this;
    }

    /**
     * Like every other with method it mutates this instance, so reusing one record as a template
     * for several chains makes them all share and overwrite the same fields.
     */
    public PharmacyAppealRecord withwSPharmacy(String wSPharmacy) {
        this.wSPharmacy = wSPharmacy;
        return this;
    }

}
