/*
 * Mutable holder for one member: string fields for identifiers, names, dates, status and counts,
 * plus references to MemberAddresses, MemberEligExtAttribute, MemberEligibilities,
 * MemberExtendedAttributes and Pcp objects. Each field has a getter, a void setter and a
 * with-method that assigns the same field and returns this same instance, so calls can be chained
 * while building a Member. No method validates, converts or copies anything, so values come back
 * exactly as stored and every field stays null until set.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class Member {

    /**
     * Age is kept as text, not a number. Nothing here parses it, so a caller that needs arithmetic
     * must convert it and handle a null or non-numeric value itself; daysLastDischarge has the
     * same caveat.
     */
    private String age;
    /**
     * This and the other date fields are plain strings with no format enforced. Comparing two of
     * them as strings orders them character by character, which matches date order only if every
     * stored value shares one sortable format.
     */
    private String dateOfBirth;
    private String daysLastDischarge;
    private String effectiveDate;
    private String enrollmentStatus;
    /**
     * externalId, medhokId, memberId, personNumber and subscriberId are independent fields. The
     * class never links or cross-checks them, so each must be set on its own.
     */
    private String externalId;
    private String firstName;
    private String fullName;
    private String gender;
    private String lastName;
    private String medhokId;
    /**
     * The nested objects below are held by reference and start as null. A Member built without
     * them returns null from their getters, so callers reaching into addresses, eligibilities or
     * the Pcp must check first.
     */
    private MemberAddresses memberAddresses;
    private MemberEligExtAttribute memberEligExtAttribute;
    private MemberEligibilities memberEligibilities;
    private MemberExtendedAttributes memberExtendedAttributes;
    private String memberId;
    /**
     * Medications and vitals are single strings here, not nested objects or lists, so any
     * structure inside them is left for the caller to interpret.
     */
    private String memberMedications;
    private String memberVitals;
    private Pcp pcp;
    private String personNumber;
    private String subscriberId;
    private String termDate;

    public String getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDaysLastDischarge() {
        return daysLastDischarge;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMedhokId() {
        return medhokId;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the returned
     * MemberAddresses show up in this Member too; the other nested getters behave the same way.
     */
    public MemberAddresses getMemberAddresses() {
        return memberAddresses;
    }

    public MemberEligExtAttribute getMemberEligExtAttribute() {
        return memberEligExtAttribute;
    }

    /**
     * May return null. When set, the eligibility lines live inside the returned
     * MemberEligibilities and are reached through its list getter.
     */
    public MemberEligibilities getMemberEligibilities() {
        return memberEligibilities;
    }

    public MemberExtendedAttributes getMemberExtendedAttributes() {
        return memberExtendedAttributes;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberMedications() {
        return memberMedications;
    }

    public String getMemberVitals() {
        return memberVitals;
    }

    /**
     * The returned Pcp differs from Provider: its address, city, fax, phone, state and zip are
     * typed as Object, so reading them needs a type check or cast.
     */
    public Pcp getPcp() {
        return pcp;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getTermDate() {
        return termDate;
    }

    /**
     * Setters accept any value, including null, and overwrite the previous one with no check, so
     * setAge(null) simply clears the field.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDaysLastDischarge(String daysLastDischarge) {
        this.daysLastDischarge = daysLastDischarge;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMedhokId(String medhokId) {
        this.medhokId = medhokId;
    }

    public void setMemberAddresses(MemberAddresses memberAddresses) {
        this.memberAddresses = memberAddresses;
    }

    public void setMemberEligExtAttribute(MemberEligExtAttribute memberEligExtAttribute) {
        this.memberEligExtAttribute = memberEligExtAttribute;
    }

    public void setMemberEligibilities(MemberEligibilities memberEligibilities) {
        this.memberEligibilities = memberEligibilities;
    }

    public void setMemberExtendedAttributes(MemberExtendedAttributes memberExtendedAttributes) {
        this.memberExtendedAttributes = memberExtendedAttributes;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberMedications(String memberMedications) {
        this.memberMedications = memberMedications;
    }

    public void setMemberVitals(String memberVitals) {
        this.memberVitals = memberVitals;
    }

    public void setPcp(Pcp pcp) {
        this.pcp = pcp;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setTermDate(String termDate) {
        this.termDate = termDate;
    }

    /**
     * With-methods mutate this object and return it rather than a new Member. For example, new
     * Member().withMemberId("M1").withAge("42") sets both fields on one instance, and calling a
     * with-method on a shared Member changes it for every holder.
     */
    public Member withAge(String age) {
        this.age = age;
        return this;
    }

    public Member withDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public Member withDaysLastDischarge(String daysLastDischarge) {
        this.daysLastDischarge = daysLastDischarge;
        return this;
    }

    public Member withEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
        return this;
    }

    public Member withEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
        return this;
    }

    public Member withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public Member withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Member withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public Member withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public Member withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Member withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    /**
     * Like the setter, this keeps the caller's reference rather than copying it, so later edits to
     * that MemberAddresses are visible here.
     */
    public Member withMemberAddresses(MemberAddresses memberAddresses) {
        this.memberAddresses = memberAddresses;
        return this;
    }

    public Member withMemberEligExtAttribute(MemberEligExtAttribute memberEligExtAttribute) {
        this.memberEligExtAttribute = memberEligExtAttribute;
        return this;
    }

    public Member withMemberEligibilities(MemberEligibilities memberEligibilities) {
        this.memberEligibilities = memberEligibilities;
        return this;
    }

    public Member withMemberExtendedAttributes(MemberExtendedAttributes memberExtendedAttributes) {
        this.memberExtendedAttributes = memberExtendedAttributes;
        return this;
    }

    public Member withMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public Member withMemberMedications(String memberMedications) {
        this.memberMedications = memberMedications;
        return this;
    }

    public Member withMemberVitals(String memberVitals) {
        this.memberVitals = memberVitals;
        return this;
    }

    public Member withPcp(Pcp pcp) {
        this.pcp = pcp;
        return this;
    }

    public Member withPersonNumber(String personNumber) {
        this.personNumber = personNumber;
        return this;
    }

    public Member withSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
        return this;
    }

    public Member withTermDate(String termDate) {
        this.termDate = termDate;
        return this;
    }

}
