/*
 * Pairs a request header with a request body to form a document search request, which Gson emits
 * under the keys requestHeader and request. Both parts are nested Parcelables, written header
 * first and body second, so the object can pass through an Android Parcel and be rebuilt.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchRequest implements Parcelable {
    public static final Parcelable.Creator<DocumentSearchRequest> CREATOR = new Parcelable.Creator<DocumentSearchRequest>() {
        @Override
        public DocumentSearchRequest createFromParcel(Parcel source) {
            return new DocumentSearchRequest(source);
        }

        @Override
        public DocumentSearchRequest[] newArray(int size) {
            return new DocumentSearchRequest[size];
        }
    };
    @SerializedName("requestHeader")
    private DocumentRequestHeader requestHeader;
    /**
     * The body is serialised under the JSON key request, not requestBody.
     */
    @SerializedName("request")
    private DocumentSearchRequestBody requestBody;

    public DocumentSearchRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Reads the header before the body, matching writeToParcel; either one comes back null if it
     * was null when written.
     */
    public DocumentSearchRequest(Parcel in) {
        this.requestHeader = in.readParcelable(DocumentRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DocumentSearchRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentSearchRequestBody getRequestBody() {
        return requestBody;
    }

    public DocumentRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DocumentSearchRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(DocumentRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Builds its text from the toString of the header and the body, so the output nests their full
     * contents.
     */
    @Override
    public String toString() {
        return "DocumentSearchRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
