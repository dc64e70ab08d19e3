/*
 * Holds the user profile stored in Appeal's createUser field as eleven String fields, including
 * contact details, title, site location and last login. Each field has a getter, a setter and a
 * with-method that assigns on the same instance and returns it, so a profile can be built in one
 * chained expression. The class defines no toString, so Appeal.toString prints this object with
 * Object's default class-and-hash text rather than its field values.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class CreateUser {
    private String accountLocked;
    /**
     * A free-text field, stored exactly as given, with no length limit or trimming.
     */
    private String comment;
    private String email;
    private String firstName;
    /**
     * Kept as text like every other field here. Nothing converts it to a time value or checks its
     * format.
     */
    private String lastLogin;
    private String lastName;
    private String phone;
    private String siteLocation;
    /**
     * The locked and terminated states arrive as Strings, so a check must compare text. An unset
     * value reads as null, not false.
     */
    private String terminated;
    private String title;
    private String userId;

    public String getAccountLocked() {
        return accountLocked;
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

    public String getTerminated() {
        return terminated;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Plain setters and the with-methods below write the same fields, so either style can be used
     * and later calls overwrite earlier ones.
     */
    public void setAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * With-methods change this object and return it; they never copy. Two references obtained from
     * the same chain point to one instance and see each other's changes.
     */
    public CreateUser withAccountLocked(String accountLocked) {
        this.accountLocked = accountLocked;
        return this;
    }

    public CreateUser withComment(String comment) {
        this.comment = comment;
        return this;
    }

    public CreateUser withEmail(String email) {
        this.email = email;
        return this;
    }

    public CreateUser withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CreateUser withLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
        return this;
    }

    public CreateUser withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CreateUser withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CreateUser withSiteLocation(String siteLocation) {
        this.siteLocation = siteLocation;
        return this;
    }

    public CreateUser withTerminated(String terminated) {
        this.terminated = terminated;
        return this;
    }

    public CreateUser withTitle(String title) {
        this.title = title;
        return this;
    }

    public CreateUser withUserId(String userId) {
        this.userId = userId;
        return this;
    }

}
