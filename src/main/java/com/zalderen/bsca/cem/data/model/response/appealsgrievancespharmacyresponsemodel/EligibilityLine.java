/*
 * Holds one eligibility record as mutable fields, each reachable by a getter, a setter and a
 * with-method that sets the field and returns this, so calls can be chained. Nothing here
 * validates or converts values: strings and Objects are stored and returned as given. The same
 * instance is shared by all holders, so a change made through one reference shows through every
 * other.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class EligibilityLine {

    private String company;
    private String companyLob;
    /**
     * divCode, medicaid, medicareno, subscriberId and subsidyLevel are typed Object, so their
     * runtime class depends on what the deserializer produced. Under Gson's defaults a JSON number
     * becomes a Double and a string a String, so check with instanceof before casting.
     */
    private Object divCode;
    /**
     * effectivedate and termdate are raw strings. Compare them only after parsing, since string
     * order matches date order only for some formats.
     */
    private String effectivedate;
    private String eligGroup;
    private String eligPlan;
    private String extId;
    /**
     * extId and medhokId also appear in Address and are stored here the same way, as plain
     * strings.
     */
    private String medhokId;
    private Object medicaid;
    private Object medicareno;
    private Object subscriberId;
    private Object subsidyLevel;
    private String termdate;

    public String getCompany() {
        return company;
    }

    public String getCompanyLob() {
        return companyLob;
    }

    public Object getDivCode() {
        return divCode;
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

    public Object getMedicaid() {
        return medicaid;
    }

    /**
     * Returns Object, so reading it as text needs a type check or String.valueOf, which turns a
     * null into the text "null".
     */
    public Object getMedicareno() {
        return medicareno;
    }

    public Object getSubscriberId() {
        return subscriberId;
    }

    public Object getSubsidyLevel() {
        return subsidyLevel;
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

    public void setDivCode(Object divCode) {
        this.divCode = divCode;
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

    public void setMedicaid(Object medicaid) {
        this.medicaid = medicaid;
    }

    public void setMedicareno(Object medicareno) {
        this.medicareno = medicareno;
    }

    public void setSubscriberId(Object subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubsidyLevel(Object subsidyLevel) {
        this.subsidyLevel = subsidyLevel;
    }

    public void setTermdate(String termdate) {
        this.termdate = termdate;
    }

    /**
     * With-methods mutate this instance rather than build a copy: withCompany(a).withCompanyLob(b)
     * leaves one object with both fields set.
     */
    public EligibilityLine withCompany(String company) {
        this.company = company;
        return this;
    }

    public EligibilityLine withCompanyLob(String companyLob) {
        this.companyLob = companyLob;
        return this;
    }

    public EligibilityLine withDivCode(Object divCode) {
        this.divCode = divCode;
        return this;
    }

    public EligibilityLine withEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public EligibilityLine withEligGroup(String eligGroup) {
        this.eligGroup = eligGroup;
        return this;
    }

    public EligibilityLine withEligPlan(String eligPlan) {
        this.eligPlan = eligPlan;
        return this;
    }

    public EligibilityLine withExtId(String extId) {
        this.extId = extId;
        return this;
    }

    public EligibilityLine withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    public EligibilityLine withMedicaid(Object medicaid) {
        this.medicaid = medicaid;
        return this;
    }

    public EligibilityLine withMedicareno(Object medicareno) {
        this.medicareno = medicareno;
        return this;
    }

    public EligibilityLine withSubscriberId(Object subscriberId) {
        this.subscriberId = subscriberId;
        return this;
    }

    public EligibilityLine withSubsidyLevel(Object subsidyLevel) {
        this.subsidyLevel = subsidyLevel;
        return this;
    }

    /**
     * This is the last of the chaining methods; it returns the same instance it was called on.
     */
    public EligibilityLine withTermdate(String termdate) {
        this.termdate = termdate;
        return this;
    }

}
