/*
 * Pairs a request header with a body that holds a review update, in the shape Gson sends as
 * requestHeader and requestBody, and lets the pair cross a Parcel. writeToParcel and the Parcel
 * constructor handle the header first and the body second. Each travels as a nested Parcelable
 * with its class name, which decides which CREATOR rebuilds it.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.readreviews.ReadReviewsRequestBody;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ReviewsActionRequest implements Parcelable, LoggerProvider {


    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ReviewsActionRequestBody requestBody;

    public ReviewsActionRequestBody getRequestBody() {
        return requestBody;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay header then body to match the constructor; null parts are written as
        // null markers and read back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public ReviewsActionRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        // The stored class name decides which CREATOR builds the body, and the result is cast to
        // ReviewsActionRequestBody on assignment.
        requestBody = in.readParcelable(ReadReviewsRequestBody.class.getClassLoader());
    }

    public static final Creator<ReviewsActionRequest> CREATOR = new Creator<ReviewsActionRequest>() {
        @Override
        public ReviewsActionRequest createFromParcel(Parcel in) {
            return new ReviewsActionRequest(in);
        }

        @Override
        public ReviewsActionRequest[] newArray(int size) {
            return new ReviewsActionRequest[size];
        }
    };
    /**
     * Leaves the header and the body null until their setters are called.
     */
    public ReviewsActionRequest() {
    }

    public void setRequestBody(ReviewsActionRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "ReviewsActionRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
