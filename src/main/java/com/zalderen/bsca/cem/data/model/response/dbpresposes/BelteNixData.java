/*
 * Holds one record as plain mutable fields, four boolean flags and ten strings, each read and
 * written through a matching getter and setter with no checks or conversion. It does not implement
 * Parcelable, so unlike the other classes here it cannot be written with writeParcelable.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

public class BelteNixData {

    /**
     * Boolean flags start false and the strings start null until a setter assigns them, so a false
     * flag cannot be told apart from one that was never set.
     */
    private boolean isEhbDHMO;

    private boolean isEhbInoPpo;

    private boolean isFamilyIdCard;

    private boolean isDualPlan;

    /**
     * Dates are kept as the raw strings passed to the setters; no format is enforced, so any
     * caller that needs a date must parse it.
     */
    private String issueDate;

    private String effectiveDate;

    private String groupId;

    private String dentalCenter;

    private String dentistName;

    private String cardCut;

    private String subscriberId;

    private String type;

    private String dentistId;

    private String documentId;

    public String getCardCut() {
        return cardCut;
    }

    public String getDentalCenter() {
        return dentalCenter;
    }

    public String getDentistId() {
        return dentistId;
    }

    public String getDentistName() {
        return dentistName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getType() {
        return type;
    }

    /**
     * The boolean accessors use the isX/setX naming, so in JavaBeans terms the property is
     * dualPlan while the backing field is isDualPlan; the other three flags follow the same
     * pattern.
     */
    public boolean isDualPlan() {
        return isDualPlan;
    }

    public boolean isEhbDHMO() {
        return isEhbDHMO;
    }

    public boolean isEhbInoPpo() {
        return isEhbInoPpo;
    }

    public boolean isFamilyIdCard() {
        return isFamilyIdCard;
    }

    public void setCardCut(String cardCut) {
        this.cardCut = cardCut;
    }

    public void setDentalCenter(String dentalCenter) {
        this.dentalCenter = dentalCenter;
    }

    public void setDentistId(String dentistId) {
        this.dentistId = dentistId;
    }

    public void setDentistName(String dentistName) {
        this.dentistName = dentistName;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDualPlan(boolean dualPlan) {
        isDualPlan = dualPlan;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEhbDHMO(boolean ehbDHMO) {
        isEhbDHMO = ehbDHMO;
    }

    public void setEhbInoPpo(boolean ehbInoPpo) {
        isEhbInoPpo = ehbInoPpo;
    }

    public void setFamilyIdCard(boolean familyIdCard) {
        isFamilyIdCard = familyIdCard;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
