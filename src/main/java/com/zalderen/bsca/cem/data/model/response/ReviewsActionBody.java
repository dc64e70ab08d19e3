/*
 * Wraps a single review update, matched from the JSON key updateReview, and passes it through a
 * Parcel as a nested Parcelable. It declares no accessor for the update, which appears only in
 * parceling and toString.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ReviewsActionBody implements LoggerProvider, Parcelable {
    @SerializedName("updateReview")
    private UpdateReviewResponse updateReview;

    public ReviewsActionBody(){}

    public ReviewsActionBody(Parcel in){
        // readParcelable uses the UpdateReviewResponse class loader to resolve the class name that
        // writeParcelable recorded; an update written as null stays null.
        updateReview = (UpdateReviewResponse) in.readParcelable(UpdateReviewResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(updateReview, flags);
    }

    public static final Creator<ReviewsActionBody> CREATOR = new Creator<ReviewsActionBody>() {
        @Override
        public ReviewsActionBody createFromParcel(Parcel in) {
            return new ReviewsActionBody(in);
        }

        @Override
        public ReviewsActionBody[] newArray(int size) {
            return new ReviewsActionBody[size];
        }
    };

    @Override
    public String toString() {
        return "ReviewsActionBody{" +
                "updateReview=" + updateReview +
                '}';
    }
}
