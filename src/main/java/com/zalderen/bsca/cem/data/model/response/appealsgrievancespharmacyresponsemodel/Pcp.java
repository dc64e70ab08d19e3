/*
 * Mutable holder for a Pcp record: name, license, npi and providerID strings, a ProviderIPAs
 * reference, and address, city, fax, phone, state and zip fields typed as Object rather than
 * String. Each field has a getter, a setter and a with-method that assigns it and returns this
 * same instance for chaining. Nothing is validated, converted or copied, and every field is null
 * until set.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class Pcp {

    /**
     * These Object-typed fields take any value. A caller expecting text must check the type first,
     * since a blind cast to String throws ClassCastException on a non-String value.
     */
    private Object address1;
    private Object address2;
    private Object city;
    private Object fax;
    private String firstName;
    private String fullName;
    private String lastName;
    private String licenseNumber;
    private String npi;
    private Object phone;
    private String providerID;
    /**
     * Holds a ProviderIPAs, not the ProviderIPAs__1 type that Provider uses, so the two classes'
     * lists are not interchangeable without copying entries across.
     */
    private ProviderIPAs providerIPAs;
    private Object state;
    private Object zip;

    public Object getAddress1() {
        return address1;
    }

    public Object getAddress2() {
        return address2;
    }

    public Object getCity() {
        return city;
    }

    public Object getFax() {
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

    public Object getPhone() {
        return phone;
    }

    public String getProviderID() {
        return providerID;
    }

    /**
     * Returns the stored ProviderIPAs itself, which is null when never set. Otherwise its entries
     * are reached through getProviderIPA.
     */
    public ProviderIPAs getProviderIPAs() {
        return providerIPAs;
    }

    public Object getState() {
        return state;
    }

    public Object getZip() {
        return zip;
    }

    /**
     * Setters on Object fields accept strings, numbers, other objects or null alike, so the
     * declared type gives no guarantee about what getAddress1 later returns.
     */
    public void setAddress1(Object address1) {
        this.address1 = address1;
    }

    public void setAddress2(Object address2) {
        this.address2 = address2;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setFax(Object fax) {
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

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderIPAs(ProviderIPAs providerIPAs) {
        this.providerIPAs = providerIPAs;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setZip(Object zip) {
        this.zip = zip;
    }

    /**
     * With-methods change this Pcp and return it rather than a copy. Chaining on a Pcp already
     * attached to a Member therefore alters that Member's Pcp as well.
     */
    public Pcp withAddress1(Object address1) {
        this.address1 = address1;
        return this;
    }

    public Pcp withAddress2(Object address2) {
        this.address2 = address2;
        return this;
    }

    public Pcp withCity(Object city) {
        this.city = city;
        return this;
    }

    public Pcp withFax(Object fax) {
        this.fax = fax;
        return this;
    }

    public Pcp withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Pcp withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public Pcp withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Pcp withLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
        return this;
    }

    public Pcp withNpi(String npi) {
        this.npi = npi;
        return this;
    }

    public Pcp withPhone(Object phone) {
        this.phone = phone;
        return this;
    }

    public Pcp withProviderID(String providerID) {
        this.providerID = providerID;
        return this;
    }

    public Pcp withProviderIPAs(ProviderIPAs providerIPAs) {
        this.providerIPAs = providerIPAs;
        return this;
    }

    public Pcp withState(Object state) {
        this.state = state;
        return this;
    }

    public Pcp withZip(Object zip) {
        this.zip = zip;
        return this;
    }

}
