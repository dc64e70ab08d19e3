/*
 * Wraps one DocumentDownloadRequest as the outermost layer of the download request tree:
 * container, then request, then header and body, then document info. Parceling the container runs
 * each layer's writeToParcel in turn. CREATOR rebuilds the tree from the top down through the
 * Parcel constructors.
 */
package com.zalderen.bsca.cem.data.model.request.documentdownload;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class DocumentDownloadRequestContainer implements Parcelable, LoggerProvider {

    private DocumentDownloadRequest documentRequest;

    public static final Creator<DocumentDownloadRequestContainer> CREATOR = new Creator<DocumentDownloadRequestContainer>() {
        public DocumentDownloadRequestContainer createFromParcel(Parcel in) {
            return new DocumentDownloadRequestContainer(in);
        }

        public DocumentDownloadRequestContainer[] newArray(int size) {
            return new DocumentDownloadRequestContainer[size];
        }
    };

    /**
     * Mirrors writeToParcel at the end of the class by reading one nested Parcelable. It uses the
     * DocumentDownloadRequest loader so that type's CREATOR can be found.
     */
    public DocumentDownloadRequestContainer(Parcel in) {
        documentRequest = in.readParcelable(DocumentDownloadRequest.class.getClassLoader());
    }

    public DocumentDownloadRequestContainer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentDownloadRequest getDocumentRequest() {
        return documentRequest;
    }


    public void setDocumentRequest(DocumentDownloadRequest documentRequest) {
        this.documentRequest = documentRequest;
    }

    @Override
    public String toString() {
        // The nested request prints through its own toString, which in turn prints the header and
        // body.
        return "DocumentDownloadRequestContainer{"
                + "documentRequest=" + documentRequest
                + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes only the nested request. A null request becomes a null marker, which the Parcel
        // constructor reads back as null.
        out.writeParcelable(documentRequest, flags);
    }
}
