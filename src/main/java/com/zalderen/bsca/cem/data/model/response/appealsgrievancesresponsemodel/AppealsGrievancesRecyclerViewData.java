/*
 * A flat holder for one case summary: case and claim numbers, creation and expected decision
 * dates, names, priority, status, a review list, and four flags for appeal, grievance, pharmacy
 * and completion. Unlike the other beans in this package it has no toString, no with-methods and
 * no nested user objects. Values are assigned through the setters and read back through the
 * getters.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import java.util.List;

public class AppealsGrievancesRecyclerViewData {
    /**
     * These fields have package-private access, so code in this package can read or write them
     * directly and bypass the accessors.
     */
    List<AppealReview> appealReviewList;
    /**
     * The type is stored as separate flags rather than one field. Nothing here stops isAppeal and
     * isGrievance from both being true or both false, so callers must set them consistently.
     */
    boolean isAppeal;
    boolean isGrievance;
    boolean isPharmacy;
    String caseNumber;
    String claimNumber;
    boolean isCompleted;
    String creationDate;
    String expectedDecisionDate;
    String firstName;
    String grievanceRxCompletedOnDate;
    String lastName;
    String priority;
    String status;

    /**
     * The empty constructor leaves every flag false and every reference null. A row built and
     * never filled therefore reports none of the types and is not completed.
     */
    public AppealsGrievancesRecyclerViewData() {
    }

    /**
     * The boolean getters drop the is prefix (getAppeal, getCompleted, getGrievance, getPharmacy),
     * so bean tooling sees properties named appeal, completed, grievance and pharmacy.
     */
    public boolean getAppeal() {
        return isAppeal;
    }

    /**
     * Returns the stored list reference itself, so changes to it are shared with whoever supplied
     * it through setAppealReviewList.
     */
    public List<AppealReview> getAppealReviewList() {
        return appealReviewList;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public boolean getCompleted() {
        return isCompleted;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getExpectedDecisionDate() {
        return expectedDecisionDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean getGrievance() {
        return isGrievance;
    }

    public String getGrievanceRxCompletedOnDate() {
        return grievanceRxCompletedOnDate;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean getPharmacy() {
        return isPharmacy;
    }

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field. Passing null throws a
     * NullPointerException, and the same holds for setCompleted, setGrievance and setPharmacy.
     */
    public void setAppeal(Boolean appeal) {
        isAppeal = appeal;
    }

    public void setAppealReviewList(List<AppealReview> appealReviewList) {
        this.appealReviewList = appealReviewList;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setExpectedDecisionDate(String expectedDecisionDate) {
        this.expectedDecisionDate = expectedDecisionDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrievance(Boolean grievance) {
        isGrievance = grievance;
    }

    public void setGrievanceRxCompletedOnDate(String grievanceRxCompletedOnDate) {
        this.grievanceRxCompletedOnDate = grievanceRxCompletedOnDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPharmacy(Boolean pharmacy) {
        isPharmacy = pharmacy;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
