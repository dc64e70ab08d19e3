/*
 * Holds a Submit Review reply as a header and a body. Gson fills them from the "responseHeader"
 * and "responseBody" JSON keys, or they are passed to the two-argument constructor or set through
 * the setters. The pair can also be flattened into an Android Parcel and rebuilt through CREATOR,
 * which calls the Parcel constructor. That constructor must read the header first and the body
 * second, because writeToParcel writes them in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Response POJO for Submit Review API
 */
public class SubmitReviewResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private SubmitReviewResponseBody responseBody;
    /**
     * Android looks up this public static field by its name when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<SubmitReviewResponse> CREATOR = new Creator<SubmitReviewResponse>() {
        @Override
        public SubmitReviewResponse createFromParcel(Parcel in) {
            return new SubmitReviewResponse(in);
        }

        @Override
        public SubmitReviewResponse[] newArray(int size) {
            return new SubmitReviewResponse[size];
        }
    };

    public SubmitReviewResponse(Parcel in) {
        // Each nested object is read with its own class's loader so the Parcel can build the
        // concrete type; a null written by writeToParcel is restored as null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());

        responseBody = in.readParcelable(SubmitReviewResponseBody.class.getClassLoader());
    }

    public static Creator<SubmitReviewResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public SubmitReviewResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * No-argument constructor; both fields stay null until they are set.
     */
    public SubmitReviewResponse() {

    }

    public SubmitReviewResponse(AIPResponseHeader responseHeader, SubmitReviewResponseBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    public void setResponseBody(SubmitReviewResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "{" + "responseHeader=" + responseHeader + ", " +
                "responseBody=" + responseBody + "}";
    }
}
