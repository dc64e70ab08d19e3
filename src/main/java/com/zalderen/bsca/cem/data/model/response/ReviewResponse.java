/*
 * Holds a count of reviews, a percentage rating and a list of doctor reviews, read and set through
 * plain accessors. It declares itself Parcelable, with a CREATOR that builds instances from a
 * Parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReviewResponse implements Parcelable {

    /**
     * Both counts are primitive ints, so an object that was never given values reports 0 for each
     * rather than null.
     */
    private int numReviews;
    private int percentageRating;
    /**
     * Stores the caller's list reference. getDoctorReviews returns that same list, so changes made
     * through it show up here.
     */
    private List<DoctorReview> doctorReviews;

    public ReviewResponse(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ReviewResponse> CREATOR = new Parcelable.Creator<ReviewResponse>() {
        @Override
        public ReviewResponse createFromParcel(Parcel parcel) {
            return new ReviewResponse(parcel);
        }

        @Override
        public ReviewResponse[] newArray(int size) {
            return new ReviewResponse[size];
        }
    };

    public List<DoctorReview> getDoctorReviews() {
        return doctorReviews;
    }

    public int getNumReviews() {
        return numReviews;
    }

    public int getPercentageRating() {
        return percentageRating;
    }

    public void setDoctorReviews(List<DoctorReview> doctorReviews) {
        this.doctorReviews = doctorReviews;
    }

    public void setNumReviews(int numReviews) {
        this.numReviews = numReviews;
    }

    public void setPercentageRating(int percentageRating) {
        this.percentageRating = percentageRating;
    }


}
