/*
 * The top-level read-reviews response, pairing a header with a body mapped from the keys
 * responseHeader and responseBody. Both parts are parcelled as nested Parcelables, header first,
 * so the whole tree down to each provider's results can travel in one Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class ReadReviewsResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private ReadReviewsResponseBody responseBody;

    public ReadReviewsResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header must come before the body, both here and in the constructor; either may be
        // null.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    public ReadReviewsResponse(Parcel in) {
        // Each read passes its own type's class loader so the nested class can be resolved; a null
        // written out comes back null.
        responseHeader= in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody= in.readParcelable(ReadReviewsResponseBody.class.getClassLoader());
    }

    /**
     * Static accessor for the CREATOR field below. The class is initialised before any static
     * method runs, so it never returns an unset field.
     */
    public static Parcelable.Creator<ReadReviewsResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadReviewsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ReadReviewsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public static final Parcelable.Creator<ReadReviewsResponse> CREATOR = new Parcelable.Creator<ReadReviewsResponse>() {

        @Override
        public ReadReviewsResponse createFromParcel(Parcel source) {
            return new ReadReviewsResponse(source);
        }

        @Override
        public ReadReviewsResponse[] newArray(int size) {
            return new ReadReviewsResponse[size];
        }
    };

    @Override
    public String toString() {
        return "ReadReviewsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
