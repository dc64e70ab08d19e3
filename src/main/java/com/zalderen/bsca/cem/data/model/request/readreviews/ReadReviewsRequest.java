/*
 * Pairs an AIPRequestHeader with a ReadReviewsRequestBody as the requestHeader and requestBody
 * JSON objects, and lets the whole request travel in a Parcel. The body nests
 * ReadReviewsHealthCareProviders, which holds the array of ReadHealtCareProviderIdentifiers.
 * Parcelling this object therefore walks down through each level's writeToParcel and back up
 * through each CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ReadReviewsRequest implements Parcelable, LoggerProvider {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ReadReviewsRequestBody requestBody;


    public ReadReviewsRequest() {

    }

    public ReadReviewsRequest(Parcel in) {
        // Reads header then body, the order writeToParcel writes them. Each declared class's
        // loader resolves the class name stored in the Parcel.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(ReadReviewsRequestBody.class.getClassLoader());
    }

    public static final Creator<ReadReviewsRequest> CREATOR = new Creator<ReadReviewsRequest>() {
        @Override
        public ReadReviewsRequest createFromParcel(Parcel in) {
            return new ReadReviewsRequest(in);
        }

        @Override
        public ReadReviewsRequest[] newArray(int size) {
            return new ReadReviewsRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ReadReviewsRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(ReadReviewsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "ReadReviewsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null header or body is written as a null marker and comes back as null from the
        // constructor.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
