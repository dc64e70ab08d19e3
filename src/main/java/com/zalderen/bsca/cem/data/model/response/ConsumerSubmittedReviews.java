/*
 * Holds the review array returned for a consumer and moves it across Android parcels.
 * writeToParcel stores the array with writeParcelableArray, and the Parcel constructor, reached
 * through CREATOR, reads it back and copies it into a typed array. A null array stays null in both
 * directions.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.logging.LoggerProvider;

/**
 * ConsumerSubmittedReviews is a model holding an array of ConsumerSubmittedReviewForRead.
 *
 */
public class ConsumerSubmittedReviews implements LoggerProvider, Parcelable {

  private ConsumerSubmittedReviewForRead[] consumerSubmittedReview;

  public ConsumerSubmittedReviews() {
    // nothing
  }

  @Override
  public String toString() {
    return "ConsumerSubmittedReviews{" +
            "," +
            "ConsumerSubmittedReview='" + Arrays.toString(consumerSubmittedReview) +
            "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ConsumerSubmittedReviewForRead[] getConsumerSubmittedReview() {
    return consumerSubmittedReview;
  }

  public void setConsumerSubmittedReview(ConsumerSubmittedReviewForRead[] consumerSubmittedReview) {
    this.consumerSubmittedReview = consumerSubmittedReview;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each element is written together with its class name, so the reading side needs a class
    // loader that can resolve ConsumerSubmittedReviewForRead.
    dest.writeParcelableArray(consumerSubmittedReview, flags);
  }

  public final static Creator<ConsumerSubmittedReviews> CREATOR = new Creator<ConsumerSubmittedReviews>() {
    @Override
    public ConsumerSubmittedReviews createFromParcel(Parcel in) {
      return new ConsumerSubmittedReviews(in);
    }

    @Override
    public ConsumerSubmittedReviews[] newArray(int size) {
      return new ConsumerSubmittedReviews[size];
    }
  };

  public ConsumerSubmittedReviews(Parcel in) {
    Parcelable[] parcelableArray = in.readParcelableArray(ConsumerSubmittedReviewForRead.class.getClassLoader());
    if (null != parcelableArray) {
      // readParcelableArray returns a Parcelable[], which cannot be cast to the element array
      // type, so Arrays.copyOf builds a ConsumerSubmittedReviewForRead[] instead; it would throw
      // ArrayStoreException if any element were of another type.
      consumerSubmittedReview = Arrays.copyOf(parcelableArray, parcelableArray.length, ConsumerSubmittedReviewForRead[].class);
    }
  }
}
