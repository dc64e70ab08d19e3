/*
 * Describes one review as read back: reviewer name, date, a nested
 * ConsumerSubmittedRatingsForRead, review id, likes, dislikes and flags. There is no no-argument
 * constructor, so an instance is built either from a Parcel or through the eight-argument
 * constructor, and any field not filled stays null. Parcelling writes three strings, then the
 * nested ratings, then four more strings, and the Parcel constructor reads them back in that same
 * sequence.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ConsumerSubmittedReviewForRead implements LoggerProvider, Parcelable {

    private String reviewerFirstName;
    private String reviewerLastName;
    private String reviewDate;
    private ConsumerSubmittedRatingsForRead consumerSubmittedRatings;
    private String reviewId;
    private String likes;
    private String dislikes;
    /**
     * This flags is a String field and is unrelated to the int flags parameter of writeToParcel.
     */
    private String flags;

    public ConsumerSubmittedReviewForRead(String greatCompChartName, String gmeName, String gmeCity, String reviewDate, double firstValue, double secondValue, double thirdValue, double ratingCount) {
    }

    // serialization
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reviewerFirstName);
        dest.writeString(this.reviewerLastName);
        dest.writeString(this.reviewDate);
        // The nested ratings object is written by its own writeToParcel with the same flags, and a
        // null here is written as a marker and read back as null.
        dest.writeParcelable(this.consumerSubmittedRatings, flags);
        // The strings after the nested object can only be read once that object has been read in
        // full, so the nested type's own read and write order must also stay matched.
        dest.writeString(this.reviewId);
        dest.writeString(this.likes);
        dest.writeString(this.dislikes);
        // The this. prefix selects the String field. The parameter named flags is an int, so
        // dropping this. would not compile.
        dest.writeString(this.flags);
    }

    // deserialization constructor
    public ConsumerSubmittedReviewForRead(Parcel in) {
        this.reviewerFirstName = in.readString();
        this.reviewerLastName = in.readString();
        this.reviewDate = in.readString();
        // Needs the ConsumerSubmittedRatingsForRead class loader so readParcelable can resolve the
        // nested type's CREATOR.
        this.consumerSubmittedRatings = in.readParcelable(ConsumerSubmittedRatingsForRead.class.getClassLoader());
        this.reviewId = in.readString();
        this.likes = in.readString();
        this.dislikes = in.readString();
        this.flags = in.readString();
    }

    /**
     * Android uses this field to rebuild reviews from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ConsumerSubmittedReviewForRead> CREATOR = new Creator<ConsumerSubmittedReviewForRead>() {
        @Override
        public ConsumerSubmittedReviewForRead createFromParcel(Parcel in) {
            return new ConsumerSubmittedReviewForRead(in);
        }

        @Override
        public ConsumerSubmittedReviewForRead[] newArray(int size) {
            return new ConsumerSubmittedReviewForRead[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ConsumerSubmittedRatingsForRead getConsumerSubmittedRatings() {
        return consumerSubmittedRatings;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getFlags() {
        return flags;
    }

    public String getLikes() {
        return likes;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewerFirstName() {
        return reviewerFirstName;
    }

    public String getReviewerLastName() {
        return reviewerLastName;
    }

    public void setConsumerSubmittedRatings(ConsumerSubmittedRatingsForRead consumerSubmittedRatings) {
        this.consumerSubmittedRatings = consumerSubmittedRatings;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewerFirstName(String reviewerFirstName) {
        this.reviewerFirstName = reviewerFirstName;
    }

    public void setReviewerLastName(String reviewerLastName) {
        this.reviewerLastName = reviewerLastName;
    }

    @Override
    public String toString() {
        // Includes the nested ratings through their own toString, which in turn prints the ratings
        // array with Arrays.toString.
        return "ConsumerSubmittedReviewForRead{" +
                "reviewerFirstName='" + reviewerFirstName + '\'' +
                ", reviewerLastName='" + reviewerLastName + '\'' +
                ", reviewDate='" + reviewDate + '\'' +
                ", consumerSubmittedRatings=" + consumerSubmittedRatings +
                ", reviewId='" + reviewId + '\'' +
                ", likes='" + likes + '\'' +
                ", dislikes='" + dislikes + '\'' +
                ", flags='" + flags + '\'' +
                '}';
    }
}
