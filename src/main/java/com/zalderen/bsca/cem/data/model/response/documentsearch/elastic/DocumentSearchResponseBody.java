/*
 * Holds the body of a document search reply: a document count kept as text and the nested search
 * results object. Both values are written to an Android Parcel and read back in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch.elastic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchResponseBody implements Parcelable {

    private String documentCount;
    @SerializedName(value = "documentSearchResults")
    private DocumentSearchResults documentSearchResults;

    public static final Parcelable.Creator<DocumentSearchResponseBody> CREATOR
            = new Parcelable.Creator<DocumentSearchResponseBody>() {
        public DocumentSearchResponseBody createFromParcel(Parcel in) {
            return new DocumentSearchResponseBody(in);
        }

        public DocumentSearchResponseBody[] newArray(int size) {
            return new DocumentSearchResponseBody[size];
        }
    };

    public DocumentSearchResponseBody() {
    }

    /**
     * The string goes first and the results object second, and the Parcel constructor reads them
     * in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentCount);
        dest.writeParcelable(documentSearchResults, flags);
    }

    public DocumentSearchResponseBody(Parcel in) {
        documentCount = in.readString();
        // The class loader lets the parcel resolve the results class by its written name; a null
        // results object comes back as null.
        documentSearchResults = in.readParcelable(DocumentSearchResults.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getDocumentCount() {
        return documentCount;
    }

    public DocumentSearchResults getDocumentSearchResults() {
        return documentSearchResults;
    }

    public void setDocumentCount(String documentCount) {
        this.documentCount = documentCount;
    }

    public void setDocumentSearchResults(DocumentSearchResults documentSearchResults) {
        this.documentSearchResults = documentSearchResults;
    }

    @Override
    public String toString() {
        return "DocumentSearchResponseBody{" +
                "documentCount='" + documentCount + '\'' +
                ", documentSearchResults=" + documentSearchResults +
                '}';
    }
}
