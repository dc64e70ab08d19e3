/*
 * Represents one consumer-submitted review of a provider: the reviewer's first and last name, the
 * review date and an array of per-category ratings, all carried through an Android Parcel.
 * writeToParcel writes the three strings and then the rating array. The Parcel constructor reads
 * them back in that order and turns the generic Parcelable array it receives into a typed rating
 * array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthcareProviderHealthcareConsumerSubmittedReview implements Parcelable {

    private String reviewerFirstName;
    private String reviewerLastName;
    private String reviewDate;
    /**
     * Pins the JSON key to this exact string, so renaming the Java field does not change which key
     * fills it.
     */
    @SerializedName("healthcareProviderHealthcareConsumerSubmittedRating")
    private HealthcareProviderHealthcareConsumerSubmittedRating[] healthcareProviderHealthcareConsumerSubmittedRating;

    public HealthcareProviderHealthcareConsumerSubmittedReview(Parcel source) {
        reviewerFirstName = source.readString();
        reviewerLastName = source.readString();
        reviewDate = source.readString();
        // The class loader of the rating class lets the Parcel find that class when it rebuilds
        // each element.
        Parcelable[] parcelables = source.readParcelableArray(
                HealthcareProviderHealthcareConsumerSubmittedRating.class.getClassLoader());
        // A null array written by writeToParcel comes back as null here, so the field stays null
        // instead of becoming an empty array, and callers see either case.
        if(parcelables != null) {
            // Arrays.copyOf with the target array class turns the Parcelable[] into a typed array.
            // An element of any other type would raise ArrayStoreException.
            this.healthcareProviderHealthcareConsumerSubmittedRating =
                    Arrays.copyOf(parcelables, parcelables.length,
                            HealthcareProviderHealthcareConsumerSubmittedRating[].class);
        }
    }

    public static final Parcelable.Creator<HealthcareProviderHealthcareConsumerSubmittedReview> CREATOR =
            new Parcelable.Creator<HealthcareProviderHealthcareConsumerSubmittedReview>(){

                @Override
                public HealthcareProviderHealthcareConsumerSubmittedReview createFromParcel(
                        Parcel source) {
                    return new HealthcareProviderHealthcareConsumerSubmittedReview(source);
                }

                @Override
                public HealthcareProviderHealthcareConsumerSubmittedReview[] newArray(int size) {
                    return new HealthcareProviderHealthcareConsumerSubmittedReview[size];
                }
            };

    /**
     * Arrays.toString prints each rating through its own toString, and prints null when the array
     * is null.
     */
    @Override
    public String toString() {
        return "HealthcareProviderHealthcareConsumerSubmittedReview{" +
               "reviewerFirstName='" +
               reviewerFirstName +
               '\'' +
               ", reviewerLastName='" +
               reviewerLastName +
               '\'' +
               ", reviewDate='" +
               reviewDate +
               '\'' +
               ", healthcareProviderHealthcareConsumerSubmittedRating=" +
               Arrays.toString(healthcareProviderHealthcareConsumerSubmittedRating) +
               '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(reviewerFirstName);
        parcel.writeString(reviewerLastName);
        parcel.writeString(reviewDate);
        // Written last, after the three strings, matching the read order in the constructor.
        parcel.writeParcelableArray(healthcareProviderHealthcareConsumerSubmittedRating, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to it affect this object.
     */
    public HealthcareProviderHealthcareConsumerSubmittedRating[] getHealthcareProviderHealthcareConsumerSubmittedRating() {
        return healthcareProviderHealthcareConsumerSubmittedRating;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public String getReviewerFirstName() {
        return reviewerFirstName;
    }

    public String getReviewerLastName() {
        return reviewerLastName;
    }


    public void setHealthcareProviderHealthcareConsumerSubmittedRating(HealthcareProviderHealthcareConsumerSubmittedRating[] healthcareProviderHealthcareConsumerSubmittedRating) {
        this.healthcareProviderHealthcareConsumerSubmittedRating = healthcareProviderHealthcareConsumerSubmittedRating;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public void setReviewerFirstName(String reviewerFirstName) {
        this.reviewerFirstName = reviewerFirstName;
    }

    public void setReviewerLastName(String reviewerLastName) {
        this.reviewerLastName = reviewerLastName;
    }
}
