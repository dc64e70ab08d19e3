/*
 * Wraps a service response made of a header and an aggregate review body. Gson annotations map
 * each part to its JSON key, and the Parcelable support moves the whole pair between Android
 * components. Both parts are themselves Parcelables, so writing this object nests them in the
 * parcel, header first and body second. The Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AggregateReviewResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private AggregateReviewResponseBody responseBody;

    public AggregateReviewResponse() {
    }

    /**
     * Lets a caller assemble a response directly. The no-argument constructor leaves both parts
     * null until the setters fill them.
     */
    public AggregateReviewResponse(AIPResponseHeader responseHeader, AggregateReviewResponseBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(AIPResponseHeader responseheader) {
        this.responseHeader = responseheader;
    }

    public AggregateReviewResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(AggregateReviewResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must be written before the body, because the Parcel constructor reads the
        // first nested object into responseHeader and the second into responseBody.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each readParcelable call consumes one nested object, in the order writeToParcel produced
     * them. A part that was null when written comes back as null.
     */
    public AggregateReviewResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(AggregateReviewResponse.class.getClassLoader());
    }

    public static final Creator<AggregateReviewResponse> CREATOR = new Creator<AggregateReviewResponse>() {
        @Override
        public AggregateReviewResponse createFromParcel(Parcel in) {
            return new AggregateReviewResponse(in);
        }

        @Override
        public AggregateReviewResponse[] newArray(int size) {
            return new AggregateReviewResponse[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance Android uses for unparcelling.
     */
    public static Creator<AggregateReviewResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", AggregateReviewResponseBody=" + responseBody +
                '}';
    }
}
