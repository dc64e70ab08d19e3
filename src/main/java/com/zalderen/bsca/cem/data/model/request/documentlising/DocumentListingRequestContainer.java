/*
 * Outermost wrapper of the listing request tree: container, then request, then header and body,
 * then search criteria. Parceling the container runs through each layer's writeToParcel, and
 * CREATOR rebuilds the tree from the top down through the Parcel constructors.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class DocumentListingRequestContainer implements Parcelable, LoggerProvider {

    private DocumentListingRequest documentListingRequest;

    public static final Creator<DocumentListingRequestContainer> CREATOR = new Creator<DocumentListingRequestContainer>() {
        public DocumentListingRequestContainer createFromParcel(Parcel in) {
            return new DocumentListingRequestContainer(in);
        }

        public DocumentListingRequestContainer[] newArray(int size) {
            return new DocumentListingRequestContainer[size];
        }
    };

    /**
     * Mirrors writeToParcel at the end of the class by reading one nested Parcelable. It uses the
     * DocumentListingRequest loader so that type's CREATOR can be found.
     */
    public DocumentListingRequestContainer(Parcel in) {
        documentListingRequest = in.readParcelable(DocumentListingRequest.class.getClassLoader());
    }

    public DocumentListingRequestContainer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentListingRequest getDocumentListingRequest() {
        return documentListingRequest;
    }


    public void setDocumentListingRequest(DocumentListingRequest documentListingRequest) {
        this.documentListingRequest = documentListingRequest;
    }

    /**
     * The nested request prints through its own toString, which also prints its header and body.
     */
    @Override
    public String toString() {
        return "DocumentListingRequestContainer{"
                + "documentListingRequest=" + documentListingRequest
                + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes only the nested request. A null request becomes a null marker, which the Parcel
        // constructor reads back as null.
        out.writeParcelable(documentListingRequest, flags);
    }
}
