/*
 * Holds the member on a grievance: identifiers, name parts, demographics and summary text as
 * strings, plus one nested GrievanceMemberExtendedAttributes object. Each field has a getter, a
 * void setter and a with-method returning this for chaining; nothing is validated or derived, and
 * all values start null.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class GrievanceMember {

    /**
     * Kept as a String, so arithmetic needs parsing: Integer.parseInt("42") gives 42, while null
     * or an empty string throws NumberFormatException. Nothing keeps it consistent with
     * dateOfBirth.
     */
    private String age;

    private String dateOfBirth;

    private String daysLastDischarge;

    private String externalId;

    private String firstName;

    /**
     * Stored separately from firstName and lastName and never built from them; setting the first
     * and last name leaves fullName null unless it is set too.
     */
    private String fullName;

    private String gender;

    private String lastName;

    /**
     * Stored independently of the medhokID on the enclosing Grievance; nothing keeps the two
     * equal.
     */
    private String medhokId;

    /**
     * Must be GrievanceMemberExtendedAttributes; MemberExtendedAttributes is a different type and will
     * not compile here.
     */
    private GrievanceMemberExtendedAttributes memberExtendedAttributes;

    /**
     * memberId, subscriberId and externalId are three separate strings with no link checked
     * between them.
     */
    private String memberId;

    /**
     * Held as one String, not a collection, so any structure inside it is not parsed here; the
     * same holds for memberVitals.
     */
    private String memberMedications;

    private String memberVitals;

    private String subscriberId;

    public String getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDaysLastDischarge() {
        return daysLastDischarge;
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
     * Returns the live nested object or null, so a caller reading attribute4 must check the result
     * for null first.
     */
    public GrievanceMemberExtendedAttributes getMemberExtendedAttributes() {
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

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDaysLastDischarge(String daysLastDischarge) {
        this.daysLastDischarge = daysLastDischarge;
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

    /**
     * The argument is stored by reference, so later set or with calls on that
     * GrievanceMemberExtendedAttributes are visible through this member.
     */
    public void setMemberExtendedAttributes(GrievanceMemberExtendedAttributes memberExtendedAttributes) {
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

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    /**
     * With-methods return this, so new GrievanceMember().withFirstName("A").withLastName("B")
     * yields one object with both names set and fullName still null.
     */
    public GrievanceMember withAge(String age) {
        this.age = age;
        return this;
    }

    public GrievanceMember withDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public GrievanceMember withDaysLastDischarge(String daysLastDischarge) {
        this.daysLastDischarge = daysLastDischarge;
        return this;
    }

    public GrievanceMember withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public GrievanceMember withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public GrievanceMember withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public GrievanceMember withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public GrievanceMember withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public GrievanceMember withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    public GrievanceMember withMemberExtendedAttributes(GrievanceMemberExtendedAttributes memberExtendedAttributes) {
        this.memberExtendedAttributes = memberExtendedAttributes;
        return this;
    }

    public GrievanceMember withMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public GrievanceMember withMemberMedications(String memberMedications) {
        this.memberMedications = memberMedications;
        return this;
    }

    public GrievanceMember withMemberVitals(String memberVitals) {
        this.memberVitals = memberVitals;
        return this;
    }

    public GrievanceMember withSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
        return this;
    }

}
