/*
 * Holds a document search reply as one header object and one body object, filled by Gson from the
 * responseHeader and responseBody keys or through the setters. As a Parcelable it can be passed
 * between Android components; writeToParcel and the Parcel constructor must handle the two members
 * in the same order, header first and body second.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch.elastic;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.documentsearch.elasticsearch.DocumentSearchRequestBody;
import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class DocumentSearchResponse implements Parcelable {

    @SerializedName(value="responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName(value="responseBody")
    private DocumentSearchResponseBody responseBody;

    /**
     * Android looks up this field by the name CREATOR when unparcelling; createFromParcel hands
     * the parcel to the Parcel constructor, and newArray returns a typed array of empty slots.
     */
    public static final Parcelable.Creator<DocumentSearchResponse> CREATOR
            = new Parcelable.Creator<DocumentSearchResponse>() {
        public DocumentSearchResponse createFromParcel(Parcel in) {
            return new DocumentSearchResponse(in);
        }

        public DocumentSearchResponse[] newArray(int size) {
            return new DocumentSearchResponse[size];
        }
    };

    public DocumentSearchResponse() {
    }

    /**
     * Each member is written together with its class name so the reader can find the matching
     * creator; a null member is written as a null marker and reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Reads must follow the write order; swapping the two reads would hand the header's bytes to
     * the body's creator.
     */
    public DocumentSearchResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(DocumentSearchRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Getters and Setters
     */
    public DocumentSearchResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(DocumentSearchResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
    @Override
    public String toString() {
        return "DocumentSearchResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
