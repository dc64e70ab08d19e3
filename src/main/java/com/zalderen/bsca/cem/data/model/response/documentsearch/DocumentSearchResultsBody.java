/*
 * Body of a search response, holding a document count and the array of results. Gson fills the
 * array from the JSON key "documentSearchResult" and the count by field name. When parcelled, the
 * count is written before the array. The constructor reads them in that order and then converts
 * the generic Parcelable[] back into a DocumentSearchResult[].
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DocumentSearchResultsBody implements Parcelable {

    /**
     * The count is kept as a string, and nothing here checks it against the length of the array.
     */
    private String documentCount;

    @SerializedName("documentSearchResult")
    private DocumentSearchResult[] documentSearchResult;

    public DocumentSearchResultsBody() {
    }

    @Override
    public String toString() {
        return "DocumentSearchResultsBody{" +
                "documentCount='" + documentCount + '\'' +
                ", documentSearchResult=" + Arrays.toString(documentSearchResult) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentCount);
        // The array is written after the count, and each element is written with its class name so
        // that it can be rebuilt.
        dest.writeParcelableArray(documentSearchResult, flags);
    }

    public DocumentSearchResultsBody(Parcel in) {
        documentCount = in.readString();
        // The order matters: the count string must be read before the array.
        Parcelable[] parcelableArray = in.readParcelableArray(DocumentSearchResult.class.getClassLoader());
        if (parcelableArray != null) {
            // The copy produces a correctly typed DocumentSearchResult[]. If the array read back
            // is null, the field stays null.
            documentSearchResult = Arrays.copyOf(parcelableArray, parcelableArray.length, DocumentSearchResult[].class);
        }
    }

    public static final Creator<DocumentSearchResultsBody> CREATOR = new Creator<DocumentSearchResultsBody>() {
        @Override
        public DocumentSearchResultsBody createFromParcel(Parcel in) {
            return new DocumentSearchResultsBody(in);
        }

        @Override
        public DocumentSearchResultsBody[] newArray(int size) {
            return new DocumentSearchResultsBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDocumentCount() {
        return documentCount;
    }

    public DocumentSearchResult[] getDocumentSearchResult() {
        return documentSearchResult;
    }

    public void setDocumentCount(String documentCount) {
        this.documentCount = documentCount;
    }

    public void setDocumentSearchResult(DocumentSearchResult[] documentSearchResult) {
        this.documentSearchResult = documentSearchResult;
    }
}
