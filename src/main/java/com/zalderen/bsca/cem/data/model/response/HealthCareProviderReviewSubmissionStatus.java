/*
 * Holds a review submission's status code and description and carries them between Android
 * components as a Parcelable. writeToParcel writes the code, then the description, and the Parcel
 * constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

/**
 * Describes a review submission status.<br/>
 *
 */
public class HealthCareProviderReviewSubmissionStatus implements LoggerProvider, Parcelable {

    /** Submission Status Code. */
    private String submissionStatusCode;

    /** Submission status description. */
    private String submissionStatusDescription;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reversing this order on one side without the other swaps the two values when they are
        // read back.
        dest.writeString(this.submissionStatusCode);
        dest.writeString(this.submissionStatusDescription);
    }

    /**
     * Leaves both fields null until the setters fill them.
     */
    public HealthCareProviderReviewSubmissionStatus() {}

    /**
     * Rebuilds an instance from a Parcel, reading the two strings in write order; a null written
     * stays null.
     */
    public HealthCareProviderReviewSubmissionStatus(Parcel source){
        this.submissionStatusCode = source.readString();
        this.submissionStatusDescription = source.readString();
    }

    /**
     * The framework finds this entry point by the field name CREATOR when it unparcels single
     * objects or arrays.
     */
    public static final Parcelable.Creator<HealthCareProviderReviewSubmissionStatus> CREATOR = new Parcelable.Creator<HealthCareProviderReviewSubmissionStatus>() {

        @Override
        public HealthCareProviderReviewSubmissionStatus createFromParcel(Parcel source) {
            return new HealthCareProviderReviewSubmissionStatus(source);
        }

        @Override
        public HealthCareProviderReviewSubmissionStatus[] newArray(int size) {
            return new HealthCareProviderReviewSubmissionStatus[size];
        }
    } ;

    /**
     * Returns the same instance that the CREATOR field holds.
     */
    public static Creator<HealthCareProviderReviewSubmissionStatus> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero: the written data holds no file descriptors.
        return 0;
    }

    /**
     * @return the submissionStatusCode
     */
    public String getSubmissionStatusCode() {
        return this.submissionStatusCode;
    }

    /**
     * @return the submissionStatusDescription
     */
    public String getSubmissionStatusDescription() {
        return this.submissionStatusDescription;
    }

    /**
     * @param submissionStatusCode
     *            the submissionStatusCode to set
     */
    public void setSubmissionStatusCode(String submissionStatusCode) {
        // Stores the value as given; nothing checks that the code and the description agree.
        this.submissionStatusCode = submissionStatusCode;
    }

    /**
     * @param submissionStatusDescription
     *            the submissionStatusDescription to set
     */
    public void setSubmissionStatusDescription(String submissionStatusDescription) {
        this.submissionStatusDescription = submissionStatusDescription;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Both values are enclosed in single quotes.
        return "HealthCareProviderReviewSubmissionStatus {" +
                "submissionStatusCode='" + submissionStatusCode + '\'' +
                ", submissionStatusDescription='" + submissionStatusDescription + '\'' + '}';
    }

}
