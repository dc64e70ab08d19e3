/*
 * Wraps a single UpdateReview under the JSON key updateReview and carries it through a Parcel as
 * one nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewsActionRequestBody implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    public ReviewsActionRequestBody() {
    }

    public ReviewsActionRequestBody(Parcel in) {
        // Reads back the object written by writeToParcel; a null written there comes back as null.
        updateReview = in.readParcelable(UpdateReview.class.getClassLoader());
    }

    public static final Creator<ReviewsActionRequestBody> CREATOR = new Creator<ReviewsActionRequestBody>() {
        @Override
        public ReviewsActionRequestBody createFromParcel(Parcel in) {
            return new ReviewsActionRequestBody(in);
        }

        @Override
        public ReviewsActionRequestBody[] newArray(int size) {
            return new ReviewsActionRequestBody[size];
        }
    };

    public UpdateReview getUpdateReview() {
        return updateReview;
    }

    public void setUpdateReview(UpdateReview updateReview) {
        this.updateReview = updateReview;
    }

    @SerializedName("updateReview")
    private UpdateReview updateReview;

    @Override
    public String toString() {
        return "ReviewsActionRequestBody{" +
                "updateReview=" + updateReview +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the data, and the constructor resolves
        // that name with the UpdateReview class loader.
        dest.writeParcelable(updateReview, flags);
    }
}
