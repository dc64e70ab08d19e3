/*
 * Holds one page of document search hits together with a document count, a scroll id and a page
 * count, all three kept as text, and carries them across an Android Parcel. The Parcel constructor
 * reads the three strings in the order writeToParcel wrote them, then rebuilds the hits as a typed
 * array.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch.elastic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DocumentSearchResults implements Parcelable {

    private String documentCount;
    private String scrollId;
    private String pageCount;
    /**
     * Gson fills this from a JSON array under documentSearchResult; a missing key leaves it null,
     * and an empty array gives a zero-length array.
     */
    @SerializedName("documentSearchResult")
    private DocumentSearchResult[] documentSearchResult;

    public static final Parcelable.Creator<DocumentSearchResults> CREATOR
            = new Parcelable.Creator<DocumentSearchResults>() {
        public DocumentSearchResults createFromParcel(Parcel in) {
            return new DocumentSearchResults(in);
        }

        public DocumentSearchResults[] newArray(int size) {
            return new DocumentSearchResults[size];
        }
    };

    public DocumentSearchResults() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentCount);
        dest.writeString(scrollId);
        dest.writeString(pageCount);
        // writeParcelableArray stores the length and then each element with its class name; a null
        // array is written as a marker that reads back as null.
        dest.writeParcelableArray(documentSearchResult, flags);
    }

    public DocumentSearchResults(Parcel in) {
        documentCount = in.readString();
        scrollId = in.readString();
        pageCount = in.readString();
        // readParcelableArray returns a Parcelable[] that cannot be cast to
        // DocumentSearchResult[], so Arrays.copyOf builds a typed array, e.g. three parcelled hits
        // give a new DocumentSearchResult[3] holding the same three objects; when the array is
        // null, the copy is skipped and the field stays null.
        Parcelable[] p = in.readParcelableArray(DocumentSearchResult.class.getClassLoader());
        if (p != null) {
            documentSearchResult = Arrays.copyOf(p, p.length, DocumentSearchResult[].class);
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getDocumentCount() {
        return documentCount;
    }

    /**
     * Returns the stored array itself, so a caller that replaces a slot changes this object's
     * contents.
     */
    public DocumentSearchResult[] getDocumentSearchResult() {
        return documentSearchResult;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setDocumentCount(String documentCount) {
        this.documentCount = documentCount;
    }

    public void setDocumentSearchResult(DocumentSearchResult[] documentSearchResult) {
        this.documentSearchResult = documentSearchResult;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each hit through its own toString, or prints null when the array
        // is null.
        return "DocumentSearchResults{" +
                "documentCount='" + documentCount + '\'' +
                ", scrollId='" + scrollId + '\'' +
                ", pageCount='" + pageCount + '\'' +
                ", documentSearchResult=" + Arrays.toString(documentSearchResult) +
                '}';
    }
}
