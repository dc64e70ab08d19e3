/*
 * Holds a case creator's user details as five String fields. They are set either through plain
 * setters or through with-methods that assign on the same instance and return it for chaining. The
 * locked and terminated states are text, not booleans.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class CaseCreateUser {
    private String accountLocked;
    private String firstName;
    private String lastName;
    /**
     * Read as text; a check for termination must compare string values, and an unset value reads
     * as null.
     */
    private String terminated;
    private String userId;

    public String getAccountLocked() {
        return accountLocked;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTerminated() {
        return terminated;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTerminated(String terminated) {
        this.terminated = terminated;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Returns this rather than a new object, so a chain like new
     * CaseCreateUser().withUserId(u).withFirstName(f) fills one instance. Mixing with- and
     * set-calls on that instance has the same effect.
     */
    public CaseCreateUser withAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
        return this;
    }

    public CaseCreateUser withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CaseCreateUser withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CaseCreateUser withTerminated(String terminated) {
        this.terminated = terminated;
        return this;
    }

    public CaseCreateUser withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
