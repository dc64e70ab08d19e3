/*
 * Same shape as ProviderIPA but a distinct type, used inside ProviderIPAs__1: code, name,
 * effective date and term date as unvalidated strings that start null. Getters return fields as
 * stored, setters overwrite them, and with-methods assign and return this same instance for
 * chaining. Because the types differ, entries cannot move between the two list wrappers without
 * copying each field.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class ProviderIPA__1 {

    private String code;
    private String effectiveDate;
    private String name;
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

    public ProviderIPA__1 withCode(String code) {
        this.code = code;
        return this;
    }

    public ProviderIPA__1 withEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
        return this;
    }

    public ProviderIPA__1 withName(String name) {
        this.name = name;
        return this;
    }

    public ProviderIPA__1 withTermDate(String termDate) {
        this.termDate = termDate;
        return this;
    }

}
