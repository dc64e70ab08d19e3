/*
 * Holds the ratings of one review together with likes, dislikes and a review id, which are all
 * text apart from the ratings array. It moves them through a Parcel with the array first and then
 * likes, dislikes and reviewId in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.ConsumerSubmittedRating;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class ConsumerSubmittedRatingsForRead implements Parcelable, LoggerProvider {

	private String likes;
	private String dislikes;
	/**
	 * Gson reads the JSON key consumerSubmittedRating into this array, and the other fields use
	 * their own field names as keys.
	 */
	@SerializedName("consumerSubmittedRating")
	private ConsumerSubmittedRating[] consumerSubmittedRating;
	private String reviewId;

	public ConsumerSubmittedRatingsForRead() {
	}

	@Override
	public String toString() {
		return "ConsumerSubmittedRatingsForRead{" +
				"consumerSubmittedRating=" + Arrays.toString(consumerSubmittedRating) +
				", likes='" + likes + '\'' +
				", dislikes='" + dislikes + '\'' +
				", reviewId='" + reviewId + '\'' +
				'}';
	}

	// serialization
	public void writeToParcel(Parcel dest, int flags) {
		// The array is written before the strings and the Parcel constructor reads it first, so
		// moving this line would misalign every value that follows.
		dest.writeParcelableArray(this.consumerSubmittedRating, flags);
		dest.writeString(this.likes);
		dest.writeString(this.dislikes);
		dest.writeString(this.reviewId);
	}

	// deserialization constructor
	public ConsumerSubmittedRatingsForRead(Parcel in) {
		Parcelable[] t = in.readParcelableArray(ConsumerSubmittedRating.class.getClassLoader());
		// A null array read leaves the field null instead of creating an empty array, so callers
		// of getConsumerSubmittedRating must handle null.
		if (t != null) {
			// Converts the untyped Parcelable[] into a ConsumerSubmittedRating[] of equal length
			// so it fits the field.
			consumerSubmittedRating = Arrays.copyOf(t, t.length, ConsumerSubmittedRating[].class);
		}
		this.likes = in.readString();
		this.dislikes = in.readString();
		this.reviewId = in.readString();
	}

	public static final Creator<ConsumerSubmittedRatingsForRead> CREATOR = new Creator<ConsumerSubmittedRatingsForRead>() {
		@Override
		public ConsumerSubmittedRatingsForRead createFromParcel(Parcel in) {
			return new ConsumerSubmittedRatingsForRead(in);
		}

		@Override
		public ConsumerSubmittedRatingsForRead[] newArray(int size) {
			return new ConsumerSubmittedRatingsForRead[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public ConsumerSubmittedRating[] getConsumerSubmittedRating() {
		return consumerSubmittedRating;
	}

	public String getDislikes() {
		return dislikes;
	}

	public String getLikes() {
		return likes;
	}

	public String getReviewId() {
		return reviewId;
	}

	public void setConsumerSubmittedRating(ConsumerSubmittedRating[] consumerSubmittedRating) {
		this.consumerSubmittedRating = consumerSubmittedRating;
	}

	public void setDislikes(String dislikes) {
		this.dislikes = dislikes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}
}
