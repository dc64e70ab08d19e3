/*
 * Carries the same eight string fields as MemberEligibility in a separate class. Neither extends
 * the other, so an instance cannot be passed where a MemberEligibility is expected, such as
 * Grievance.setMemberEligibility. Accessors follow the same getter, setter and chaining
 * with-method pattern with no validation.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class WsMemberEligibility {

    /**
     * All eight fields start null. Converting to or from MemberEligibility means copying each one,
     * as in m.withCompany(w.getCompany()).withTermdate(w.getTermdate()) and so on.
     */
    private String company;
    private String companyLob;
    /**
     * Dates are raw strings, so no format, and no order between effectivedate and termdate, is
     * checked.
     */
    private String effectivedate;
    private String eligGroup;
    private String eligPlan;
    private String extId;
    private String medhokId;
    private String termdate;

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
     * Returns this, so a chain such as withExtId("E").withMedhokId("M") fills one instance in
     * place rather than building copies.
     */
    public WsMemberEligibility withCompany(String company) {
        this.company = company;
        return this;
    }

    public WsMemberEligibility withCompanyLob(String companyLob) {
        this.companyLob = companyLob;
        return this;
    }

    public WsMemberEligibility withEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public WsMemberEligibility withEligGroup(String eligGroup) {
        this.eligGroup = eligGroup;
        return this;
    }

    public WsMemberEligibility withEligPlan(String eligPlan) {
        this.eligPlan = eligPlan;
        return this;
    }

    public WsMemberEligibility withExtId(String extId) {
        this.extId = extId;
        return this;
    }

    public WsMemberEligibility withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    public WsMemberEligibility withTermdate(String termdate) {
        this.termdate = termdate;
        return this;
    }

}
