/*
 * Represents one rating as three strings, a category code, its description and a value kept as
 * text, and moves them through an Android Parcel. writeToParcel and the Parcel constructor handle
 * the strings in the same order: code, description, value. Otherwise the no-argument constructor
 * and setters fill the object, and ConsumerSubmittedRatings carries arrays of it.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ConsumerSubmittedRating implements LoggerProvider, Parcelable {

    private String ratingCategoryCode;
    private String ratingCategoryDescription;
    /**
     * Stored as text, so no numeric range or format is enforced here.
     */
    private String ratingValueText;

    public static final Creator<ConsumerSubmittedRating> CREATOR = new Creator<ConsumerSubmittedRating>() {
        @Override
        public ConsumerSubmittedRating createFromParcel(Parcel in) {
            return new ConsumerSubmittedRating(in);
        }

        @Override
        public ConsumerSubmittedRating[] newArray(int size) {
            return new ConsumerSubmittedRating[size];
        }
    };

    public ConsumerSubmittedRating() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ratingCategoryCode);
        dest.writeString(this.ratingCategoryDescription);
        dest.writeString(this.ratingValueText);
    }

    /**
     * Reads the three strings in write order; because all are strings, a mismatch would not fail
     * but would silently move values between fields.
     */
    public ConsumerSubmittedRating(Parcel in) {
        this.ratingCategoryCode = in.readString();
        this.ratingCategoryDescription = in.readString();
        this.ratingValueText = in.readString();

    }

    /**
     * Returns the shared static CREATOR rather than a new one.
     */
    public static Creator<ConsumerSubmittedRating> getCREATOR() {
        return CREATOR;
    }

    public String getRatingCategoryCode() {
        return ratingCategoryCode;
    }

    public String getRatingCategoryDescription() {
        return ratingCategoryDescription;
    }

    public String getRatingValueText() {
        return ratingValueText;
    }

    public void setRatingCategoryCode(String ratingCategoryCode) {
        this.ratingCategoryCode = ratingCategoryCode;
    }

    public void setRatingCategoryDescription(String ratingCategoryDescription) {
        this.ratingCategoryDescription = ratingCategoryDescription;
    }

    public void setRatingValueText(String ratingValueText) {
        this.ratingValueText = ratingValueText;
    }

    @Override
    public String toString() {
        return "ConsumerSubmittedRating {" + "ratingCategoryCode='" + ratingCategoryCode + '\'' + ", ratingCategoryDescription='" +
                ratingCategoryDescription + '\'' + ", ratingValueText='" + ratingValueText + '\'' + '}';
    }
}
