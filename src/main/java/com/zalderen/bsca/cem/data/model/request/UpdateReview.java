/*
 * Holds the four strings of a review update (reviewer subscriber id, its suffix number, the
 * reviewed item's id and the action) and moves them through a Parcel. writeToParcel and the Parcel
 * constructor handle the four strings in the same fixed order, which is the only contract between
 * them; any field left unset is written and read back as null.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateReview implements Parcelable {
    private String reviewerSubscriberId;
    private String reviewerSubscriberIdSuffixNumber;
    /**
     * Name kept as revieweId: the getter, setter and toString use this spelling, and any JSON
     * mapping would follow the field name because it has no SerializedName.
     */
    private String  revieweId;
    private String action;

    /**
     * Resolved by the framework through the name CREATOR; newArray yields an array of nulls to be
     * filled.
     */
    public static final Creator<UpdateReview> CREATOR = new Creator<UpdateReview>() {
        @Override
        public UpdateReview createFromParcel(Parcel in) {
            return new UpdateReview(in);
        }

        @Override
        public UpdateReview[] newArray(int size) {
            return new UpdateReview[size];
        }
    };
    
    /**
     * Positional format: swapping two writes here without swapping the matching reads puts, say,
     * the action text into revieweId.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(reviewerSubscriberId);
        parcel.writeString(reviewerSubscriberIdSuffixNumber);
        parcel.writeString(revieweId);
        parcel.writeString(action);
    }
    
    /**
     * Reads the strings in the order writeToParcel wrote them.
     */
    public UpdateReview(Parcel in) {
        reviewerSubscriberId = in.readString();
        reviewerSubscriberIdSuffixNumber = in.readString();
        revieweId = in.readString();
        action = in.readString();
    }

    /**
     * All four fields start null until set.
     */
    public UpdateReview() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getRevieweId() {
        return revieweId;
    }

    public String getReviewerSubscriberId() {
        return reviewerSubscriberId;
    }

    public String getReviewerSubscriberIdSuffixNumber() {
        return reviewerSubscriberIdSuffixNumber;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRevieweId(String revieweId) {
        this.revieweId = revieweId;
    }

    public void setReviewerSubscriberId(String reviewerSubscriberId) {
        this.reviewerSubscriberId = reviewerSubscriberId;
    }

    public void setReviewerSubscriberIdSuffixNumber(String reviewerSubscriberIdSuffixNumber) {
        this.reviewerSubscriberIdSuffixNumber = reviewerSubscriberIdSuffixNumber;
    }

    /**
     * Each field is shown quoted, so an unset action prints as action='null'.
     */
    @Override
    public String toString() {
        return "UpdateReview{" +
                "reviewerSubscriberId='" + reviewerSubscriberId + '\'' +
                ", reviewerSubscriberIdSuffixNumber='" + reviewerSubscriberIdSuffixNumber + '\'' +
                ", revieweId='" + revieweId + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
