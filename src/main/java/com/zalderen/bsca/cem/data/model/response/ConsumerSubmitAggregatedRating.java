/*
 * Stores one rating category, made up of its code, description and value text, all as strings. It
 * sends them through a Parcel in the order code, description, value.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ConsumerSubmitAggregatedRating implements Parcelable, LoggerProvider {

    /**
     * All three fields start null, and the no-argument constructor leaves them that way until
     * setters run.
     */
    private String ratingCategoryCode;
    private String ratingCategoryDescription;
    private String ratingValueText;

    public ConsumerSubmitAggregatedRating() {
    }

    // serialization
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads code, description, then value
        // text.
        dest.writeString(this.ratingCategoryCode);
        dest.writeString(this.ratingCategoryDescription);
        dest.writeString(this.ratingValueText);
    }

    // deserialization constructor
    public ConsumerSubmitAggregatedRating(Parcel in) {
        // Each readString takes the next string that was written, and a null written field comes
        // back null. Removing or reordering one write without changing the matching read would
        // shift every later value.
        this.ratingCategoryCode = in.readString();
        this.ratingCategoryDescription = in.readString();
        this.ratingValueText = in.readString();
    }

    /**
     * Android calls createFromParcel through this field to unparcel one rating, and calls newArray
     * when it needs a typed array of them, as in ConsumerSubmitAggregatedRatings.
     */
    public static final Creator<ConsumerSubmitAggregatedRating> CREATOR = new Creator<ConsumerSubmitAggregatedRating>() {
        @Override
        public ConsumerSubmitAggregatedRating createFromParcel(Parcel in) {
            return new ConsumerSubmitAggregatedRating(in);
        }

        @Override
        public ConsumerSubmitAggregatedRating[] newArray(int size) {
            return new ConsumerSubmitAggregatedRating[size];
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
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ConsumerSubmitAggregatedRating{" +
                "ratingCategoryCode='" + ratingCategoryCode + '\'' +
                ", ratingCategoryDescription='" + ratingCategoryDescription + '\'' +
                ", ratingValueText='" + ratingValueText +
                '}';
    }
}
