/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through a Parcel yields a new, empty instance.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewRequest implements Parcelable {
    /**
     * Consumes no bytes, which keeps it in step with the empty writeToParcel.
     */
    public ReviewRequest(Parcel in) {
    }

    public static final Creator<ReviewRequest> CREATOR = new Creator<ReviewRequest>() {
        @Override
        public ReviewRequest createFromParcel(Parcel in) {
            return new ReviewRequest(in);
        }

        @Override
        public ReviewRequest[] newArray(int size) {
            return new ReviewRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
