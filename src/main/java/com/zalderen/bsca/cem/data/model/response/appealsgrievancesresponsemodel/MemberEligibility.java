/*
 * Holds one member eligibility entry as strings: company and line of business, group and plan
 * codes, an external id, medhokId, and effective and term dates. Getters read the fields; setters
 * and chaining with-methods write them with no checks.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class MemberEligibility {

    /**
     * company and companyLob are independent; setting one does not fill or check the other.
     */
    private String company;

    private String companyLob;

    /**
     * effectivedate and termdate are unparsed strings; nothing checks that the term date follows
     * the effective date or that either is present, and compareTo on them is lexical.
     */
    private String effectivedate;

    private String eligGroup;

    private String eligPlan;

    private String extId;

    private String medhokId;

    private String termdate;

    /**
     * Getters return null for any field never set, because no constructor or initializer assigns a
     * default.
     */
    public String getCompany() {
        return company;
    }

    public String getCompanyLob() {
        return companyLob;
    }

    public String getEffectivedate() {
        return effectivedate;
    }

    public String getEligGroup() {
        return eligGroup;
    }

    public String getEligPlan() {
        return eligPlan;
    }

    public String getExtId() {
        return extId;
    }

    public String getMedhokId() {
        return medhokId;
    }

    public String getTermdate() {
        return termdate;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyLob(String companyLob) {
        this.companyLob = companyLob;
    }

    public void setEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
    }

    public void setEligGroup(String eligGroup) {
        this.eligGroup = eligGroup;
    }

    public void setEligPlan(String eligPlan) {
        this.eligPlan = eligPlan;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setMedhokId(String medhokId) {
        this.medhokId = medhokId;
    }

    public void setTermdate(String termdate) {
        this.termdate = termdate;
    }

    /**
     * With-methods mutate and return this, so new
     * MemberEligibility().withEligGroup("G").withEligPlan("P") sets both fields on one object.
     */
    public MemberEligibility withCompany(String company) {
        this.company = company;
        return this;
    }

    public MemberEligibility withCompanyLob(String companyLob) {
        this.companyLob = companyLob;
        return this;
    }

    public MemberEligibility withEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public MemberEligibility withEligGroup(String eligGroup) {
        this.eligGroup = eligGroup;
        return this;
    }

    public MemberEligibility withEligPlan(String eligPlan) {
        this.eligPlan = eligPlan;
        return this;
    }

    public MemberEligibility withExtId(String extId) {
        this.extId = extId;
        return this;
    }

    public MemberEligibility withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    public MemberEligibility withTermdate(String termdate) {
        this.termdate = termdate;
        return this;
    }

}
