/*
 * Mutable holder for a provider record: name, license, npi, providerID, address, city, fax, phone,
 * state and zip, all as strings, plus a ProviderIPAs__1 reference. Every field has a getter, a
 * setter and a with-method that assigns it and returns this instance for chaining. No value is
 * checked, converted or copied, and all fields start null.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class Provider {

    /**
     * Unlike Pcp, there is a single address line and the contact fields are typed String, so
     * values carried over from a Pcp need conversion from Object.
     */
    private String address1;
    private String city;
    private String fax;
    private String firstName;
    private String fullName;
    private String lastName;
    private String licenseNumber;
    private String npi;
    private String phone;
    private String providerID;
    /**
     * Typed ProviderIPAs__1, a separate class from the ProviderIPAs held by Pcp, even though both
     * wrap lists of entries with code, name, effective date and term date.
     */
    private ProviderIPAs__1 providerIPAs;
    private String state;
    private String zip;

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getNpi() {
        return npi;
    }

    public String getPhone() {
        return phone;
    }

    public String getProviderID() {
        return providerID;
    }

    /**
     * Returns the stored reference, which is null until set. Edits made to its list through this
     * getter change this Provider's data.
     */
    public ProviderIPAs__1 getProviderIPAs() {
        return providerIPAs;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Setters overwrite with whatever is passed, including null or blank text. No length or format
     * rule is applied to zip, phone or npi.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderIPAs(ProviderIPAs__1 providerIPAs) {
        this.providerIPAs = providerIPAs;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Returns the same Provider, so new Provider().withNpi("1").withZip("2") yields one object
     * with both fields set.
     */
    public Provider withAddress1(String address1) {
        this.address1 = address1;
        return this;
    }

    public Provider withCity(String city) {
        this.city = city;
        return this;
    }

    public Provider withFax(String fax) {
        this.fax = fax;
        return this;
    }

    public Provider withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Provider withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public Provider withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Provider withLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
        return this;
    }

    public Provider withNpi(String npi) {
        this.npi = npi;
        return this;
    }

    public Provider withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Provider withProviderID(String providerID) {
        this.providerID = providerID;
        return this;
    }

    public Provider withProviderIPAs(ProviderIPAs__1 providerIPAs) {
        this.providerIPAs = providerIPAs;
        return this;
    }

    public Provider withState(String state) {
        this.state = state;
        return this;
    }

    public Provider withZip(String zip) {
        this.zip = zip;
        return this;
    }

}
