/*
 * Outermost wrapper, matching a JSON object whose only key is "documentSearchResponse". It passes
 * the whole nested response through a Parcel as a single nested Parcelable. The data runs from
 * this container to the response, then to the results body, then to each result and its
 * attributes.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchResponseContainer implements Parcelable {

    @SerializedName("documentSearchResponse")
    private DocumentSearchResponse documentSearchResponse;

    public DocumentSearchResponseContainer() {
    }

    /**
     * Reads back the single value that writeToParcel wrote. The class loader of
     * DocumentSearchResponse lets the nested CREATOR be found.
     */
    public DocumentSearchResponseContainer(Parcel in) {
        documentSearchResponse = in.readParcelable(DocumentSearchResponse.class.getClassLoader());
    }

    public static final Creator<DocumentSearchResponseContainer> CREATOR = new Creator<DocumentSearchResponseContainer>() {
        @Override
        public DocumentSearchResponseContainer createFromParcel(Parcel in) {
            return new DocumentSearchResponseContainer(in);
        }

        @Override
        public DocumentSearchResponseContainer[] newArray(int size) {
            return new DocumentSearchResponseContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentSearchResponse getDocumentSearchResponse() {
        return documentSearchResponse;
    }

    public void setDocumentSearchResponse(DocumentSearchResponse documentSearchResponse) {
        this.documentSearchResponse = documentSearchResponse;
    }

    @Override
    public String toString() {
        return "DocumentSearchResponseContainer{" +
                "documentSearchResponse=" + documentSearchResponse +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects write themselves recursively through their own writeToParcel, and a null
        // response is written as null.
        dest.writeParcelable(documentSearchResponse, flags);
    }
}
