/*
 * Plain mutable holder for one review: names, a date string, comment text, four float scores and
 * optional text such as likes, dislikes, title and screen name. It is not Parcelable and has no
 * serialization annotations, so it gets its values from one of its constructors or from the
 * setters. The score getters return double, widening the stored float values.
 */
package com.zalderen.bsca.cem.data.model.response;

public class DoctorReview {
    private String firstname;
    private String lastname;
    private String reviewedAt;
    private String comment;
    private float satisfaction;
    private float communication;
    private float scheduling;
    private float office;
    private String recommend;
    private String likes;
    private String dislikes;
    private String reviewId;
    private String commentTitle;
    private String screenName;

    /**
     * Only firstname, lastname and comment start as empty strings, so callers reading them get ""
     * rather than null; reviewedAt and the other strings stay null and every score is 0.
     */
    public DoctorReview() {
        firstname = "";
        lastname = "";
        comment = "";
    }

    /**
     * The morale argument is stored in communication. recommend, likes, dislikes, reviewId,
     * commentTitle and screenName are left null.
     */
    public DoctorReview(String first, String last, String date,
                        String comment, float sat, float morale,
                        float schedule, float office) {
        firstname = first;
        lastname = last;
        reviewedAt = date;
        this.comment = comment;
        satisfaction = sat;
        communication = morale;
        scheduling = schedule;
        this.office = office;
    }

    /**
     * Sets the same eight values as the shorter constructor plus five text fields; recommend is
     * still left null and is filled only through setRecommend.
     */
    public DoctorReview(String first, String last, String date,
                        String comment, float sat, float morale,
                        float schedule, float office,
                        String likes, String dislikes, String reviewId,
                        String commentTitle, String screenName) {
        firstname = first;
        lastname = last;
        reviewedAt = date;
        this.comment = comment;
        satisfaction = sat;
        communication = morale;
        scheduling = schedule;
        this.office = office;

        this.likes = likes;
        this.dislikes = dislikes;
        this.reviewId = reviewId;

        this.commentTitle = commentTitle;
        this.screenName = screenName;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    /**
     * Widening float to double keeps float rounding visible: a stored 4.1f reads back as about
     * 4.099999904632568, not 4.1.
     */
    public double getCommunication() {
        return communication;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLikes() {
        return likes;
    }

    public double getOffice() {
        return office;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewedAt() {
        return reviewedAt;
    }

    public double getSatisfaction() {
        return satisfaction;
    }

    public double getScheduling() {
        return scheduling;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setCommentTitle(final String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setCommunication(final float communication) {
        this.communication = communication;
    }

    public void setDislikes(final String dislikes) {
        this.dislikes = dislikes;
    }

    public void setFirstname(final String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(final String lastname) {
        this.lastname = lastname;
    }

    public void setLikes(final String likes) {
        this.likes = likes;
    }

    public void setOffice(final float office) {
        this.office = office;
    }

    public void setRecommend(final String recommend) {
        this.recommend = recommend;
    }

    public void setReviewId(final String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewedAt(final String reviewedAt) {
        this.reviewedAt = reviewedAt;
    }

    public void setSatisfaction(final float satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setScheduling(final float scheduling) {
        this.scheduling = scheduling;
    }

    public void setScreenName(final String screenName) {
        this.screenName = screenName;
    }
}
