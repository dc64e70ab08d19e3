/*
 * Gathers a provider's review data: a status code and description, a member review count kept as
 * text, an array of aggregate category ratings, an array of individual consumer reviews and a
 * reviewable flag kept as text. The annotations map the two arrays to JSON keys that differ from
 * the field names. writeToParcel writes three strings, the aggregate array, the review array and
 * the last string, and the Parcel constructor reads them back in exactly that sequence, converting
 * each generic array into a typed one. Each review parcels its own rating array, so a full write
 * nests three levels deep.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthcareProviderReview implements Parcelable {

    private String providerReviewStatusCode;
    private String providerReviewStatusDescription;
    /**
     * Held as text, so a count such as "12" must be parsed before any arithmetic.
     */
    private String memberSubmittedReviewCount;
    /**
     * The JSON key is longer than the field name. Under Gson's default naming, without this
     * annotation Gson would look for a key matching the field name and leave the array null.
     */
    @SerializedName("healthcareProviderHealthcareConsumerSubmittedAggregateRating")
    private HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] consumerSubmittedAggregateRatings;
    @SerializedName("healthcareProviderHealthcareConsumerSubmittedReview")
    private HealthcareProviderHealthcareConsumerSubmittedReview[] consumerSubmittedReviews;
    /**
     * Stored as a string, not a boolean, and nothing here interprets its value.
     */
    private String reviewable;


    public HealthcareProviderReview(Parcel source) {
        providerReviewStatusCode = source.readString();
        providerReviewStatusDescription = source.readString();
        memberSubmittedReviewCount = source.readString();
        // The same local variable serves both arrays. The reads must keep the aggregate ratings
        // first and the reviews second to match writeToParcel.
        Parcelable[] parcelables = source
                .readParcelableArray(HealthcareProviderHealthcareConsumerSubmittedAggregateRating.class.getClassLoader());
        // An array written as null reads back as null, leaving the field null rather than empty.
        if(parcelables != null) {
            // Copying into the typed array class is what lets the getter return the specific
            // element type. An element of another type would throw ArrayStoreException.
            this.consumerSubmittedAggregateRatings =
                    Arrays.copyOf(parcelables, parcelables.length,
                            HealthcareProviderHealthcareConsumerSubmittedAggregateRating[].class);
        }
        parcelables = source
                .readParcelableArray(HealthcareProviderHealthcareConsumerSubmittedReview.class.getClassLoader());
        if(parcelables != null) {
            this.consumerSubmittedReviews = Arrays.copyOf(parcelables, parcelables.length,
                    HealthcareProviderHealthcareConsumerSubmittedReview[].class);
        }
        // Read last because writeToParcel writes it last, after both arrays.
        reviewable = source.readString();
    }

    public static final Creator<HealthcareProviderReview> CREATOR =
            new Creator<HealthcareProviderReview>() {
                @Override
                public HealthcareProviderReview createFromParcel(Parcel source) {
                    return new HealthcareProviderReview(source);
                }

                @Override
                public HealthcareProviderReview[] newArray(int size) {
                    return new HealthcareProviderReview[size];
                }
            };



    /**
     * Arrays.toString prints the nested reviews through their own toString, so the output includes
     * every rating of every review.
     */
    @Override
    public String toString() {
        return "HealthcareProviderReview{" +
               "providerReviewStatusCode='" +
               providerReviewStatusCode +
               '\'' +
               ", providerReviewStatusDescription='" +
               providerReviewStatusDescription +
               '\'' +
               ", memberSubmittedReviewCount='" +
               memberSubmittedReviewCount +
               '\'' +
               ", consumerSubmittedAggregateRatings=" +
               Arrays.toString(consumerSubmittedAggregateRatings) +
               ", consumerSubmittedReviews=" +
               Arrays.toString(consumerSubmittedReviews) +
               ", reviewable='" +
               reviewable +
               '\'' +
               '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerReviewStatusCode);
        parcel.writeString(providerReviewStatusDescription);
        parcel.writeString(memberSubmittedReviewCount);
        // writeParcelableArray writes each element along with its class name, so
        // readParcelableArray in the constructor can rebuild each one through that class's
        // CREATOR.
        parcel.writeParcelableArray(consumerSubmittedAggregateRatings, flags);
        parcel.writeParcelableArray(consumerSubmittedReviews, flags);
        parcel.writeString(reviewable);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array, not a copy, so modifying it changes this object.
     */
    public HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] getConsumerSubmittedAggregateRatings() {
        return consumerSubmittedAggregateRatings;
    }

    public HealthcareProviderHealthcareConsumerSubmittedReview[] getConsumerSubmittedReviews() {
        return consumerSubmittedReviews;
    }

    public String getMemberSubmittedReviewCount() {
        return memberSubmittedReviewCount;
    }

    public String getProviderReviewStatusCode() {
        return providerReviewStatusCode;
    }

    public String getProviderReviewStatusDescription() {
        return providerReviewStatusDescription;
    }

    public String getReviewable() {
        return reviewable;
    }

    public void setConsumerSubmittedAggregateRatings(HealthcareProviderHealthcareConsumerSubmittedAggregateRating[] consumerSubmittedAggregateRatings) {
        this.consumerSubmittedAggregateRatings = consumerSubmittedAggregateRatings;
    }

    public void setConsumerSubmittedReviews(
            HealthcareProviderHealthcareConsumerSubmittedReview[] consumerSubmittedReviews) {
        this.consumerSubmittedReviews = consumerSubmittedReviews;
    }

    public void setMemberSubmittedReviewCount(String memberSubmittedReviewCount) {
        this.memberSubmittedReviewCount = memberSubmittedReviewCount;
    }

    public void setProviderReviewStatusCode(String providerReviewStatusCode) {
        this.providerReviewStatusCode = providerReviewStatusCode;
    }

    public void setProviderReviewStatusDescription(String providerReviewStatusDescription) {
        this.providerReviewStatusDescription = providerReviewStatusDescription;
    }

    public void setReviewable(String reviewable) {
        this.reviewable = reviewable;
    }
}
