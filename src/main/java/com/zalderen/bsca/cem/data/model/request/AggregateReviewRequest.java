/*
 * Wraps an aggregate review request as an AIPRequestHeader plus an AggregateRequestBody under the
 * JSON keys "requestHeader" and "requestBody". The body carries the health care providers payload.
 * Both parts are parcelled with writeParcelable, header first, and the Parcel constructor reads
 * them back in that same order so the request can be passed between Android components.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AggregateReviewRequest implements Parcelable, LoggerProvider {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AggregateRequestBody requestBody;

    public AggregateReviewRequest() {
    }

    /**
     * The header must be read before the body because writeToParcel writes it first.
     */
    public AggregateReviewRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(SubmitReviewBody.class.getClassLoader());
    }

    public static final Creator<AggregateReviewRequest> CREATOR = new Creator<AggregateReviewRequest>() {
        @Override
        public AggregateReviewRequest createFromParcel(Parcel in) {
            return new AggregateReviewRequest(in);
        }

        @Override
        public AggregateReviewRequest[] newArray(int size) {
            return new AggregateReviewRequest[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    public AggregateRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AggregateRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Delegates to the header's and body's toString, so the output nests their fields.
     */
    @Override
    public String toString() {
        return "AggregateReviewRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Header first, then body; this order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
