/*
 * Holds an address record as plain mutable fields, each with a getter, a setter and a with-method,
 * all touching the same field. Setters return nothing, while with-methods return this instance so
 * a record can be built in one expression. Neither copies the object, so every holder of a
 * reference sees later changes. The fields carry no serialization annotations, so a name-based
 * JSON mapper would bind them by their exact names.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class Address {

    private String address1;
    /**
     * Object-typed fields such as this one take whatever value deserialization puts there. Under
     * Gson's default handling a JSON string becomes a String, a number a Double and an object a
     * map, so callers must check the type before casting.
     */
    private Object address2;
    private Object address3;
    private String addressType;
    private Object alternatePhone;
    private String city;
    private String county;
    private Object dstAdjust;
    /**
     * The effective and term dates are kept as raw strings. Nothing here parses or checks them, so
     * ordering or range checks must parse them first.
     */
    private String effectivedate;
    private String email;
    private Object emergencyPhone;
    private Object eveningPhone;
    /**
     * extId and medhokId are plain string identifiers stored as given, with no format check.
     */
    private String extId;
    private Object fax;
    private Object firstName;
    private Object lastName;
    /**
     * Latitude and longitude are Object rather than numbers, so a caller must convert them before
     * any arithmetic. If Gson filled them from JSON numbers, they arrive as Double.
     */
    private Object latitude;
    private Object longitude;
    private String medhokId;
    private String phone;
    private String state;
    private String termdate;
    /**
     * zip is also an Object, so its runtime type depends on whether the source sent it as text or
     * as a number.
     */
    private Object zip;

    /**
     * Getters return the stored reference itself. A null means nothing was set, or null was set.
     */
    public String getAddress1() {
        return address1;
    }

    public Object getAddress2() {
        return address2;
    }

    public Object getAddress3() {
        return address3;
    }

    public String getAddressType() {
        return addressType;
    }

    public Object getAlternatePhone() {
        return alternatePhone;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public Object getDstAdjust() {
        return dstAdjust;
    }

    public String getEffectivedate() {
        return effectivedate;
    }

    public String getEmail() {
        return email;
    }

    public Object getEmergencyPhone() {
        return emergencyPhone;
    }

    public Object getEveningPhone() {
        return eveningPhone;
    }

    public String getExtId() {
        return extId;
    }

    public Object getFax() {
        return fax;
    }

    public Object getFirstName() {
        return firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public String getMedhokId() {
        return medhokId;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getTermdate() {
        return termdate;
    }

    public Object getZip() {
        return zip;
    }

    /**
     * Setters overwrite the field in place and accept null, which the matching getter then
     * returns.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(Object address2) {
        this.address2 = address2;
    }

    public void setAddress3(Object address3) {
        this.address3 = address3;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAlternatePhone(Object alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDstAdjust(Object dstAdjust) {
        this.dstAdjust = dstAdjust;
    }

    public void setEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyPhone(Object emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setEveningPhone(Object eveningPhone) {
        this.eveningPhone = eveningPhone;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setFax(Object fax) {
        this.fax = fax;
    }

    public void setFirstName(Object firstName) {
        this.firstName = firstName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public void setMedhokId(String medhokId) {
        this.medhokId = medhokId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTermdate(String termdate) {
        this.termdate = termdate;
    }

    public void setZip(Object zip) {
        this.zip = zip;
    }

    /**
     * With-methods set the same field as the setter and return this. For example, new
     * Address().withCity(a).withState(b) leaves one object holding both values, exactly as setCity
     * then setState would.
     */
    public Address withAddress1(String address1) {
        this.address1 = address1;
        return this;
    }

    public Address withAddress2(Object address2) {
        this.address2 = address2;
        return this;
    }

    public Address withAddress3(Object address3) {
        this.address3 = address3;
        return this;
    }

    public Address withAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }

    public Address withAlternatePhone(Object alternatePhone) {
        this.alternatePhone = alternatePhone;
        return this;
    }

    public Address withCity(String city) {
        this.city = city;
        return this;
    }

    public Address withCounty(String county) {
        this.county = county;
        return this;
    }

    public Address withDstAdjust(Object dstAdjust) {
        this.dstAdjust = dstAdjust;
        return this;
    }

    public Address withEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public Address withEmail(String email) {
        this.email = email;
        return this;
    }

    public Address withEmergencyPhone(Object emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
        return this;
    }

    public Address withEveningPhone(Object eveningPhone) {
        this.eveningPhone = eveningPhone;
        return this;
    }

    public Address withExtId(String extId) {
        this.extId = extId;
        return this;
    }

    public Address withFax(Object fax) {
        this.fax = fax;
        return this;
    }

    public Address withFirstName(Object firstName) {
        this.firstName = firstName;
        return this;
    }

    public Address withLastName(Object lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * Latitude is stored as given with no range check, so a value outside -90 to 90 is kept as is.
     */
    public Address withLatitude(Object latitude) {
        this.latitude = latitude;
        return this;
    }

    public Address withLongitude(Object longitude) {
        this.longitude = longitude;
        return this;
    }

    public Address withMedhokId(String medhokId) {
        this.medhokId = medhokId;
        return this;
    }

    public Address withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Address withState(String state) {
        this.state = state;
        return this;
    }

    public Address withTermdate(String termdate) {
        this.termdate = termdate;
        return this;
    }

    /**
     * This is the last with-method; like the others it returns this, so it can end a chain of
     * calls.
     */
    public Address withZip(Object zip) {
        this.zip = zip;
        return this;
    }

}
