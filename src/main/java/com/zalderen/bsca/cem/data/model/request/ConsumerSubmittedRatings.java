/*
 * Wraps an array of ConsumerSubmittedRating objects, which Gson serializes under the key
 * consumerSubmittedRating, and writes it to an Android Parcel as a parcelable array. The array is
 * the only state, and the getter and setter hand the same array reference in and out.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class ConsumerSubmittedRatings implements Parcelable, LoggerProvider {

    @SerializedName("consumerSubmittedRating")
    private ConsumerSubmittedRating[] consumerSubmittedRating;

    public ConsumerSubmittedRatings() {
    }

    @Override
    public String toString() {
        return "ConsumerSubmittedRatings{" + "ConsumerSubmittedRating=" + Arrays.toString(consumerSubmittedRating) + '}';
    }

    public ConsumerSubmittedRatings(Parcel in) {
        // The platform returns a Parcelable[], which cannot be cast to ConsumerSubmittedRating[],
        // so Arrays.copyOf creates a correctly typed array of the same length; a null array
        // written out stays null, while an empty one comes back as an empty array.
        Parcelable[] parcelable = in.readParcelableArray(ConsumerSubmittedRating.class.getClassLoader());
        if (parcelable != null) {
            consumerSubmittedRating = Arrays.copyOf(parcelable, parcelable.length, ConsumerSubmittedRating[].class);
        }
    }

    public static final Creator<ConsumerSubmittedRatings> CREATOR = new Creator<ConsumerSubmittedRatings>() {
        @Override
        public ConsumerSubmittedRatings createFromParcel(Parcel in) {
            return new ConsumerSubmittedRatings(in);
        }

        @Override
        public ConsumerSubmittedRatings[] newArray(int size) {
            return new ConsumerSubmittedRatings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(consumerSubmittedRating, flags);
    }

    public ConsumerSubmittedRating[] getConsumerSubmittedRating() {
        return consumerSubmittedRating;
    }

    public void setConsumerSubmittedRating(ConsumerSubmittedRating[] consumerSubmittedRating) {
        this.consumerSubmittedRating = consumerSubmittedRating;
    }
}
