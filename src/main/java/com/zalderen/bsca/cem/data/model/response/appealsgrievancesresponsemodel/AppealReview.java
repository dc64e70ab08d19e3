/*
 * Holds one review decision on an appeal as seven String fields. The fields are filled through
 * setters and read through getters with no conversion, and Appeal keeps a list of these objects.
 * toString gives a one-line dump of all seven values.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class AppealReview {
    private String authClaimNumber;
    private String decision;
    /**
     * Kept as raw text. Nothing here parses the date or checks its format.
     */
    private String decisionDate;
    private String decisionMakerFirstName;
    private String decisionMakerLastName;
    private String decisionMakerPhone;
    /**
     * The decision maker is identified by separate name and phone strings, and any of them may be
     * null.
     */
    private String decisionReason;


    public String getAuthClaimNumber() {
        return authClaimNumber;
    }

    public String getDecision() {
        return decision;
    }

    public String getDecisionDate() {
        return decisionDate;
    }

    public String getDecisionMakerFirstName() {
        return decisionMakerFirstName;
    }

    public String getDecisionMakerLastName() {
        return decisionMakerLastName;
    }

    public String getDecisionMakerPhone() {
        return decisionMakerPhone;
    }

    public String getDecisionReason() {
        return decisionReason;
    }

    public void setAuthClaimNumber(String authClaimNumber) {
        this.authClaimNumber = authClaimNumber;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setDecisionDate(String decisionDate) {
        this.decisionDate = decisionDate;
    }

    public void setDecisionMakerFirstName(String decisionMakerFirstName) {
        this.decisionMakerFirstName = decisionMakerFirstName;
    }

    public void setDecisionMakerLastName(String decisionMakerLastName) {
        this.decisionMakerLastName = decisionMakerLastName;
    }

    public void setDecisionMakerPhone(String decisionMakerPhone) {
        this.decisionMakerPhone = decisionMakerPhone;
    }

    public void setDecisionReason(String decisionReason) {
        this.decisionReason = decisionReason;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null'. decisionDate appears
     * after the decision-maker names rather than in declaration order. For example, with only
     * decision set to X, the output starts AppealReview{authClaimNumber='null', decision='X', and
     * continues in that pattern.
     */
    @Override
    public String toString() {
        return "AppealReview{" +
                "authClaimNumber='" + authClaimNumber + '\'' +
                ", decision='" + decision + '\'' +
                ", decisionMakerFirstName='" + decisionMakerFirstName + '\'' +
                ", decisionMakerLastName='" + decisionMakerLastName + '\'' +
                ", decisionDate='" + decisionDate + '\'' +
                ", decisionMakerPhone='" + decisionMakerPhone + '\'' +
                ", decisionReason='" + decisionReason + '\'' +
                '}';
    }
}
