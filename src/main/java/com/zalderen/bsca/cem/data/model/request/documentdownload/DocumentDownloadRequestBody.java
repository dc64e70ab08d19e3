/*
 * Wraps one DocumentDownloadInfo as the body of a download request and parcels it as a single
 * nested Parcelable. DocumentDownloadRequest holds this body next to its header, so the parcel
 * chain runs from the request to the body to the info.
 */
package com.zalderen.bsca.cem.data.model.request.documentdownload;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentDownloadRequestBody implements Parcelable {

    private DocumentDownloadInfo documentInfo;

    public static final Creator<DocumentDownloadRequestBody> CREATOR = new Creator<DocumentDownloadRequestBody>() {
        public DocumentDownloadRequestBody createFromParcel(Parcel in) {
            return new DocumentDownloadRequestBody(in);
        }

        public DocumentDownloadRequestBody[] newArray(int size) {
            return new DocumentDownloadRequestBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a class-name marker, then calls DocumentDownloadInfo's writeToParcel. A null
        // documentInfo is written as a null marker.
        out.writeParcelable(documentInfo, flags);
    }

    public DocumentDownloadRequestBody() {

    }

    public DocumentDownloadRequestBody(Parcel in) {
        // Must read the same single nested object that writeToParcel wrote. The
        // DocumentDownloadInfo loader lets Parcel find that class's CREATOR.
        documentInfo = in.readParcelable(DocumentDownloadInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public DocumentDownloadInfo getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentDownloadInfo documentInfo) {
        this.documentInfo = documentInfo;
    }

    @Override
    public String toString() {
        return "DocumentDownloadRequestBody{"
                + "documentInfo=" + documentInfo
                + '}';
    }
}
