/*
 * Carries one individual rating from a consumer review, made of a category code, its description
 * and the rating value as text, and serializes it to and from an Android Parcel.
 * HealthcareProviderHealthcareConsumerSubmittedReview holds an array of these and parcels it with
 * writeParcelableArray, which relies on this class's writeToParcel and CREATOR. The three strings
 * are always written and read in the same fixed order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderHealthcareConsumerSubmittedRating implements Parcelable {

    private String ratingCategoryCode;
    private String ratingCategoryDescription;
    private String ratingValueText;

    /**
     * Reads the code, the description and then the value text, mirroring writeToParcel, so a
     * change on one side must also be made on the other.
     */
    public HealthcareProviderHealthcareConsumerSubmittedRating(Parcel source) {
        ratingCategoryCode = source.readString();
        ratingCategoryDescription = source.readString();
        ratingValueText = source.readString();
    }

    /**
     * Used when the enclosing review's rating array is read back, where each element is rebuilt
     * through createFromParcel. newArray returns an array of nulls of the given size.
     */
    public static final Creator<HealthcareProviderHealthcareConsumerSubmittedRating> CREATOR =
            new Creator<HealthcareProviderHealthcareConsumerSubmittedRating>() {
                @Override
                public HealthcareProviderHealthcareConsumerSubmittedRating createFromParcel(
                        Parcel source) {
                    return new HealthcareProviderHealthcareConsumerSubmittedRating(source);
                }

                @Override
                public HealthcareProviderHealthcareConsumerSubmittedRating[] newArray(int size) {
                    return new HealthcareProviderHealthcareConsumerSubmittedRating[size];
                }
            };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string is written as null and read back as null.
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
     * Prints the fields as stored, nulls included.
     */
    @Override
    public String toString() {
        return "HealthcareProviderHealthcareConsumerSubmittedRating{" +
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
