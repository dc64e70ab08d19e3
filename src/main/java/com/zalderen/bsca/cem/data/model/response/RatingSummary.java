/*
 * Carries a rating as three strings: a category code, its description and the value text, and lets
 * it cross Android component boundaries as a Parcelable. writeToParcel writes code, description
 * and value in that order, and the Parcel constructor reads them back in the same order. A new
 * field has to go in at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class RatingSummary  implements LoggerProvider, Parcelable {

    private String ratingCategoryCode;
    private String ratingCategoryDescription;
    private String ratingValueText;

    public RatingSummary() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(ratingCategoryCode);
        parcel.writeString(ratingCategoryDescription);
        parcel.writeString(ratingValueText);
    }
    /**
     * Called through CREATOR. readString gives back null for a string that was written as null, so
     * each field may be null after the round trip.
     */
    public RatingSummary(Parcel in) {
        ratingCategoryCode = in.readString();
        ratingCategoryDescription = in.readString();
        ratingValueText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances and uses newArray to size typed arrays. The field must
     * be public, static and named CREATOR for Android to find it.
     */
    public static final Parcelable.Creator<RatingSummary> CREATOR = new Parcelable.Creator<RatingSummary>() {
        @Override
        public RatingSummary createFromParcel(Parcel parcel) {
            return new RatingSummary(parcel);
        }

        @Override
        public RatingSummary[] newArray(int size) {
            return new RatingSummary[size];
        }
    };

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
        return "RatingSummary{" +
                "ratingCategoryCode='" + ratingCategoryCode + '\'' +
                ", ratingCategoryDescription='" + ratingCategoryDescription + '\'' +
                ", ratingValueText='" + ratingValueText + '}';
    }
}
