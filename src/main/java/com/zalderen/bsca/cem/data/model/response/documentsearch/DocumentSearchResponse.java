/*
 * Top-level search response holding a header and a body. Gson fills the body from the JSON key
 * "documentSearchResults", even though the field is named responseBody. When parcelled, the header
 * is written first and the body second. The Parcel constructor reads them in that order, using
 * each type's class loader to find its CREATOR. The body in turn carries the result array, and
 * each result carries its attributes.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class DocumentSearchResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    /**
     * The JSON key and the field name differ, so renaming the field does not affect parsing, but
     * changing this annotation does.
     */
    @SerializedName("documentSearchResults")
    private DocumentSearchResultsBody responseBody;

    public DocumentSearchResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must stay ahead of the body here, because the constructor reads them in this
        // sequence.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public DocumentSearchResponse(Parcel in) {
        // A null header or body that was written to the Parcel reads back as null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(DocumentSearchResultsBody.class.getClassLoader());
    }

    public static final Creator<DocumentSearchResponse> CREATOR = new Creator<DocumentSearchResponse>() {
        @Override
        public DocumentSearchResponse createFromParcel(Parcel in) {
            return new DocumentSearchResponse(in);
        }

        @Override
        public DocumentSearchResponse[] newArray(int size) {
            return new DocumentSearchResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentSearchResultsBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(DocumentSearchResultsBody responseBody) {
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
