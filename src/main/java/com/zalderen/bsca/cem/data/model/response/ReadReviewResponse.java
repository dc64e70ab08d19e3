/*
 * Wraps a review-read reply as a header and a body, matched from JSON keys responseHeader and
 * responseBody; both parts are Parcelable. writeToParcel nests each part with writeParcelable,
 * which records the part's class name before its contents. The Parcel constructor reads header
 * then body in that order, using a class loader to resolve each recorded class.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReadReviewResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private  ReadReviewResponseBody responseBody;

    public ReadReviewResponse(){}

    public ReadReviewResponse(AIPResponseHeader responseHeader, ReadReviewResponseBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null header or body is written as a null marker, and readParcelable returns null for
        // it, so either getter can return null after unparceling.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);

    }
    public ReadReviewResponse(Parcel in) {
        responseHeader = (AIPResponseHeader)in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = (ReadReviewResponseBody)in.readParcelable(SubmitReviewResponseBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReadReviewResponse> CREATOR = new Creator<ReadReviewResponse>() {
        @Override
        public ReadReviewResponse createFromParcel(Parcel parcel) {
            return new ReadReviewResponse(parcel);
        }

        @Override
        public ReadReviewResponse[] newArray(int size) {
            return new ReadReviewResponse[size];
        }
    };

    /**
     * Returns the same CREATOR object, for callers that want a static accessor.
     */
    public static Parcelable.Creator<ReadReviewResponse> getCREATOR() {
        return CREATOR;
    }

    public ReadReviewResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ReadReviewResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
