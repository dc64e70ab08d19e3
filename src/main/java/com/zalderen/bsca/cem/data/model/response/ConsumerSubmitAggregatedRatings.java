/*
 * Wraps an array of ConsumerSubmitAggregatedRating and sends it through a Parcel as a single
 * Parcelable array, turning it back into a typed array on read.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class ConsumerSubmitAggregatedRatings implements LoggerProvider, Parcelable {

    /**
     * May be null, because the no-argument constructor leaves it unset and the Parcel constructor
     * skips the assignment when the array it reads is null.
     */
    private ConsumerSubmitAggregatedRating[] consumerSubmitAggregatedRating;

    public ConsumerSubmitAggregatedRatings() {
    }

    @Override
    public String toString() {
        return "consumerSubmitAggregatedRatings{" +
                ",consumerSubmitAggregatedRating='" + Arrays.toString(consumerSubmitAggregatedRating) + '}';
    }

    // Parcelling part
    public ConsumerSubmitAggregatedRatings(Parcel in) {
        // readParcelableArray returns a plain Parcelable[], which cannot be stored in this field
        // without a copy.
        Parcelable[] t = in.readParcelableArray(ConsumerSubmitAggregatedRating.class.getClassLoader());
        if (t != null) {
            // Copies into a new ConsumerSubmitAggregatedRating[] of the same length, and any
            // element of another type would throw ArrayStoreException. For example, three ratings
            // read from the Parcel give a three-element typed array.
            consumerSubmitAggregatedRating = Arrays.copyOf(t, t.length, ConsumerSubmitAggregatedRating[].class);
        }
    }

    public static final Parcelable.Creator<ConsumerSubmitAggregatedRatings> CREATOR = new Parcelable.Creator<ConsumerSubmitAggregatedRatings>() {
        @Override
        public ConsumerSubmitAggregatedRatings createFromParcel(Parcel in) {
            return new ConsumerSubmitAggregatedRatings(in);
        }

        @Override
        public ConsumerSubmitAggregatedRatings[] newArray(int size) {
            return new ConsumerSubmitAggregatedRatings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ConsumerSubmitAggregatedRating[] getConsumerSubmitAggregatedRating() {
        return consumerSubmitAggregatedRating;
    }

    public void setConsumerSubmitAggregatedRating(ConsumerSubmitAggregatedRating[] consumerSubmitAggregatedRating) {
        this.consumerSubmitAggregatedRating = consumerSubmitAggregatedRating;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.consumerSubmitAggregatedRating, flags);
    }
}
