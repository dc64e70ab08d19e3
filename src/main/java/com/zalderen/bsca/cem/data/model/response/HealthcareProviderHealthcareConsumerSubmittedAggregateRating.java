/*
 * Carries one aggregate consumer rating for a provider, made of a category code, its description
 * and the rating value as text, and moves it through an Android Parcel. The Parcel constructor and
 * writeToParcel handle the three strings in the same order. CREATOR is how Android reaches that
 * constructor when the object is read back, including as an element of the array that
 * HealthcareProviderReview unpacks.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderHealthcareConsumerSubmittedAggregateRating implements Parcelable{


    private String ratingCategoryCode;
    private String ratingCategoryDescription;
    private String ratingValueText;

    /**
     * Reads the code, the description and then the value text, matching the order in
     * writeToParcel.
     */
    public HealthcareProviderHealthcareConsumerSubmittedAggregateRating(Parcel source) {
        ratingCategoryCode = source.readString();
        ratingCategoryDescription = source.readString();
        ratingValueText = source.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays
     * when Android rebuilds arrays of this type.
     */
    public static final Creator<HealthcareProviderHealthcareConsumerSubmittedAggregateRating> CREATOR =
            new Creator<HealthcareProviderHealthcareConsumerSubmittedAggregateRating>() {
                @Override
                public HealthcareProviderHealthcareConsumerSubmittedAggregateRating createFromParcel(
                        Parcel source) {
                    return new HealthcareProviderHealthcareConsumerSubmittedAggregateRating(source);
                }

                @Override
                public HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] newArray(int size) {
                    return new HealthcareProviderHealthcareConsumerSubmittedAggregateRating[size];
                }
            };



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The rating value stays text throughout, and nothing converts it to a number, so a caller
     * that needs arithmetic has to parse it first.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ratingCategoryCode);
        parcel.writeString(ratingCategoryDescription);
        parcel.writeString(ratingValueText);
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

    public void setRatingCategoryDescription(
            String ratingCategoryDescription) {
        this.ratingCategoryDescription = ratingCategoryDescription;
    }

    public void setRatingValueText(String ratingValueText) {
        this.ratingValueText = ratingValueText;
    }

    /**
     * Shows the raw fields, so a missing value prints as null.
     */
    @Override
    public String toString() {
        return "HealthcareProviderHealthcareConsumerSubmittedAggregateRating{" +
               "ratingCategoryCode='" +
               ratingCategoryCode +
               '\'' +
               ", ratingCategoryDescription='" +
               ratingCategoryDescription +
               '\'' +
               ", ratingValueText='" +
               ratingValueText +
               '\'' +
               '}';
    }
}
