/*
 * Wraps the result of a reviews action as a header and a ReviewsActionBody, which Gson fills from
 * the JSON keys responseHeader and responseBody. The no-argument constructor allows an empty
 * instance that Gson or the setters then fill. For parcelling, writeToParcel writes the header
 * before the body, and the Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderReviewsActionResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private ReviewsActionBody responseBody;

    /**
     * Both fields stay null until Gson or the setters assign them.
     */
    public ProviderReviewsActionResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads the header first and the body second.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public ProviderReviewsActionResponse(Parcel in) {
        // Each read uses the nested type's class loader so the Parcel can find its CREATOR. A
        // value written as null is read back as null.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(ReviewsActionBody.class.getClassLoader());
    }

    public static final Creator<ProviderReviewsActionResponse> CREATOR = new Creator<ProviderReviewsActionResponse>() {
        @Override
        public ProviderReviewsActionResponse createFromParcel(Parcel source) {
            return new ProviderReviewsActionResponse(source);
        }

        @Override
        public ProviderReviewsActionResponse[] newArray(int size) {
            return new ProviderReviewsActionResponse[size];
        }
    };

    /**
     * Gives access to the same static CREATOR through a method.
     */
    public static Creator<ProviderReviewsActionResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }

    public ReviewsActionBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ReviewsActionBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "ProviderReviewsActionResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
