/*
 * Wraps a single DocumentSearchRequest under the JSON key documentSearchRequest, at the top of the
 * request tree formed by the classes beside it. It implements Parcelable by writing and reading
 * that one nested object, and it also implements LoggerProvider.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class DocumentSearchRequestContainer implements Parcelable, LoggerProvider {
    public static final Parcelable.Creator<DocumentSearchRequestContainer> CREATOR = new Parcelable.Creator<DocumentSearchRequestContainer>() {
        @Override
        public DocumentSearchRequestContainer createFromParcel(Parcel source) {
            return new DocumentSearchRequestContainer(source);
        }

        @Override
        public DocumentSearchRequestContainer[] newArray(int size) {
            return new DocumentSearchRequestContainer[size];
        }
    };
    @SerializedName("documentSearchRequest")
    private DocumentSearchRequest documentSearchRequest;

    public DocumentSearchRequestContainer() {
    }

    /**
     * Rebuilds the wrapped request with its own class loader, and that request's constructor in
     * turn rebuilds the header and body.
     */
    public DocumentSearchRequestContainer(Parcel in) {
        this.documentSearchRequest = in.readParcelable(DocumentSearchRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentSearchRequest getDocumentSearchRequest() {
        return documentSearchRequest;
    }

    public void setDocumentSearchRequest(DocumentSearchRequest documentSearchRequest) {
        this.documentSearchRequest = documentSearchRequest;
    }

    @Override
    public String toString() {
        return "DocumentSearchRequestContainer{" +
                "documentSearchRequest=" + documentSearchRequest +
                '}';
    }

    /**
     * Writes only the wrapped request, whose writeToParcel then writes the header and the body.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.documentSearchRequest, flags);
    }
}
