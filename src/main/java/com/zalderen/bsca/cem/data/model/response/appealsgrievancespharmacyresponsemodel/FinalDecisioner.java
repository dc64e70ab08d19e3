/*
 * Holds a user record as mutable fields, each with a getter, a setter and a with-method that
 * returns this so assignments can be chained. Values are stored as given, with no parsing or
 * checks. Chaining changes the object in place rather than copying it.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class FinalDecisioner {

    /**
     * accountLocked and terminated are strings, not booleans, so a caller must compare their text.
     * Their exact values are not fixed here.
     */
    private String accountLocked;
    /**
     * clientName and tollFree are typed Object, so their runtime class depends on the
     * deserializer; check the type before casting.
     */
    private Object clientName;
    private String comment;
    private String email;
    private String firstName;
    /**
     * lastLogin is a raw string; parse it before comparing times.
     */
    private String lastLogin;
    private String lastName;
    private String phone;
    private String siteLocation;
    private String terminated;
    private String title;
    private Object tollFree;
    /**
     * userId is stored as given; nothing here enforces uniqueness or format.
     */
    private String userId;

    public String getAccountLocked() {
        return accountLocked;
    }

    public Object getClientName() {
        return clientName;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSiteLocation() {
        return siteLocation;
    }

    /**
     * Returns the stored text. A null and an empty string are different results, and neither is
     * mapped to false here.
     */
    public String getTerminated() {
        return terminated;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the Object as stored. String.valueOf on a null result yields the text "null", so
     * handle null before display.
     */
    public Object getTollFree() {
        return tollFree;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
    }

    public void setClientName(Object clientName) {
        this.clientName = clientName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSiteLocation(String siteLocation) {
        this.siteLocation = siteLocation;
    }

    public void setTerminated(String terminated) {
        this.terminated = terminated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTollFree(Object tollFree) {
        this.tollFree = tollFree;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the field just as setAccountLocked does, then returns this. For example,
     * withAccountLocked(a).withTerminated(b) updates both fields on one object.
     */
    public FinalDecisioner withAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
        return this;
    }

    public FinalDecisioner withClientName(Object clientName) {
        this.clientName = clientName;
        return this;
    }

    public FinalDecisioner withComment(String comment) {
        this.comment = comment;
        return this;
    }

    public FinalDecisioner withEmail(String email) {
        this.email = email;
        return this;
    }

    public FinalDecisioner withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FinalDecisioner withLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
        return this;
    }

    public FinalDecisioner withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FinalDecisioner withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public FinalDecisioner withSiteLocation(String siteLocation) {
        this.siteLocation = siteLocation;
        return this;
    }

    public FinalDecisioner withTerminated(String terminated) {
        this.terminated = terminated;
        return this;
    }

    public FinalDecisioner withTitle(String title) {
        this.title = title;
        return this;
    }

    public FinalDecisioner withTollFree(Object tollFree) {
        this.tollFree = tollFree;
        return this;
    }

    /**
     * This is the last chaining method; like the rest it writes the field and returns the same
     * instance.
     */
    public FinalDecisioner withUserId(String userId) {
        this.userId = userId;
        return this;
    }

}
