/*
 * Describes one submitted review: the reviewer's name and subscriber identifiers, a review date as
 * text, and a nested ConsumerSubmittedRatings object holding the individual ratings. It is
 * Parcelable: writeToParcel writes five strings and then the nested ratings object. The Parcel
 * constructor reads them back in that same order. The data forms a chain from review to ratings
 * wrapper to rating array, and each level passes the caller's flags down.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ConsumerSubmittedReview implements LoggerProvider, Parcelable {

    private String reviewerFirstName;
    private String reviewerLastName;
    /**
     * Kept as a plain string; no date format is parsed or checked here.
     */
    private String reviewDate;
    private String reviewerSubscriberId;
    private String reviewerSubscriberIdSuffixNumber;

    /**
     * The string fields above carry no annotation and rely on Gson's naming of the field itself,
     * while this one has its JSON key pinned explicitly.
     */
    @SerializedName("consumerSubmittedRatings")
    private ConsumerSubmittedRatings consumerSubmittedRatings;

    public ConsumerSubmittedReview() { }

    public static final Creator<ConsumerSubmittedReview> CREATOR = new Creator<ConsumerSubmittedReview>() {
        @Override
        public ConsumerSubmittedReview createFromParcel(Parcel in) {
            return new ConsumerSubmittedReview(in);
        }

        @Override
        public ConsumerSubmittedReview[] newArray(int size) {
            return new ConsumerSubmittedReview[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reviewerFirstName);
        dest.writeString(reviewerLastName);
        dest.writeString(reviewDate);
        dest.writeString(reviewerSubscriberId);
        dest.writeString(reviewerSubscriberIdSuffixNumber);
        // Written last, after the five strings, so the constructor must read it last;
        // writeParcelable also records the class name, which readParcelable uses with the given
        // class loader to rebuild the object.
        dest.writeParcelable(consumerSubmittedRatings, flags);
    }

    public ConsumerSubmittedReview(Parcel in) {
        this.reviewerFirstName = in.readString();
        this.reviewerLastName = in.readString();
        this.reviewDate = in.readString();
        this.reviewerSubscriberId = in.readString();
        this.reviewerSubscriberIdSuffixNumber = in.readString();
        // A null ratings object written out is read back as null, so getConsumerSubmittedRatings
        // can return null after unparceling.
        this.consumerSubmittedRatings = in.readParcelable(ConsumerSubmittedRatings.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ConsumerSubmittedRatings getConsumerSubmittedRatings() {
        return consumerSubmittedRatings;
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

    public String getReviewerSubscriberId() {
        return reviewerSubscriberId;
    }

    public String getReviewerSubscriberIdSuffixNumber() {
        return reviewerSubscriberIdSuffixNumber;
    }

    public void setConsumerSubmittedRatings(ConsumerSubmittedRatings consumerSubmittedRatings) {
        this.consumerSubmittedRatings = consumerSubmittedRatings;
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

    public void setReviewerSubscriberId(String reviewerSubscriberId) {
        this.reviewerSubscriberId = reviewerSubscriberId;
    }

    public void setReviewerSubscriberIdSuffixNumber(String reviewerSubscriberIdSuffixNumber) {
        this.reviewerSubscriberIdSuffixNumber = reviewerSubscriberIdSuffixNumber;
    }

    /**
     * Includes the nested ratings through their own toString, which prints the contents of the
     * rating array.
     */
    @Override
    public String toString() {
        return "ConsumerSubmittedReview {" + "reviewerFirstName='" + reviewerFirstName + '\'' + ", reviewerLastName='" +
                reviewerLastName + '\'' + ", reviewDate='" + reviewDate + '\'' + ", reviewerSubscriberId='" + reviewerSubscriberId +
                '\'' + ", reviewerSubscriberIdSuffixNumber='" + reviewerSubscriberIdSuffixNumber + "',consumerSubmittedRatings='"
                + consumerSubmittedRatings + '}';
    }
}
