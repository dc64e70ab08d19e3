/*
 * Mutable holder for one entry of a ProviderIPAs list: code, name, effective date and term date,
 * all kept as unvalidated strings that start null. Each field has a getter, a setter and a
 * with-method that assigns it and returns this same instance, so an entry can be filled in one
 * chained expression.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class ProviderIPA {

    private String code;
    private String effectiveDate;
    private String name;
    /**
     * The two dates are not checked for order or format, so a term date earlier than the effective
     * date is stored as given.
     */
    private String termDate;

    public String getCode() {
        return code;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getName() {
        return name;
    }

    public String getTermDate() {
        return termDate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTermDate(String termDate) {
        this.termDate = termDate;
    }

    public ProviderIPA withCode(String code) {
        this.code = code;
        return this;
    }

    public ProviderIPA withEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
        return this;
    }

    public ProviderIPA withName(String name) {
        this.name = name;
        return this;
    }

    public ProviderIPA withTermDate(String termDate) {
        this.termDate = termDate;
        return this;
    }

}
