/*
 * Pairs an AIPRequestHeader with a SubmitReviewBody to form one review request, and the
 * SerializedName annotations fix the JSON keys as requestHeader and requestBody. When parceled,
 * the header is written before the body, and the Parcel constructor reads them in that order. Each
 * nested object is rebuilt through its own Creator, found via the class loader passed to
 * readParcelable.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class SubmitReviewRequest implements Parcelable, LoggerProvider {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private SubmitReviewBody requestBody;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first, body second: swapping these writes without swapping the reads in the
        // constructor would leave each field holding the other's object.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public SubmitReviewRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(SubmitReviewBody.class.getClassLoader());
    }

    public static final Creator<SubmitReviewRequest> CREATOR = new Creator<SubmitReviewRequest>() {
        @Override
        public SubmitReviewRequest createFromParcel(Parcel source) {
            return new SubmitReviewRequest(source);
        }

        @Override
        public SubmitReviewRequest[] newArray(int size) {
            return new SubmitReviewRequest[size];
        }
    };

    public SubmitReviewRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SubmitReviewBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(SubmitReviewBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
