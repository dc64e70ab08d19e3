/*
 * Pairs a DocumentListingRequestHeader with a DocumentDownloadRequestBody in one request and makes
 * the pair parcelable. The header type is the same one DocumentListingRequest uses, so both
 * request kinds carry the same header structure. Each part is written as a nested Parcelable, so
 * parceling this object also parcels the header and the body through their own writeToParcel
 * methods.
 */
package com.zalderen.bsca.cem.data.model.request.documentdownload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.documentlising.DocumentListingRequestHeader;

import app.logging.LoggerProvider;

public class DocumentDownloadRequest implements Parcelable, LoggerProvider {

    private DocumentListingRequestHeader requestHeader;
    private DocumentDownloadRequestBody request;

    public static final Parcelable.Creator<DocumentDownloadRequest> CREATOR = new Parcelable.Creator<DocumentDownloadRequest>() {
        public DocumentDownloadRequest createFromParcel(Parcel in) {
            return new DocumentDownloadRequest(in);
        }

        public DocumentDownloadRequest[] newArray(int size) {
            return new DocumentDownloadRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the header first, then the body, and the Parcel constructor reads them in that
        // order. A null part is written as a null marker and read back as null.
        out.writeParcelable(requestHeader, flags);
        out.writeParcelable(request, flags);
    }

    public DocumentDownloadRequest(Parcel in) {
        // Each read passes the class loader of the expected class so Parcel can resolve the stored
        // class name and its CREATOR.
        requestHeader = in.readParcelable(DocumentListingRequestHeader.class.getClassLoader());
        request = in.readParcelable(DocumentDownloadRequestBody.class.getClassLoader());
    }

    /**
     * Leaves the header and body null until the setters assign them.
     */
    public DocumentDownloadRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentDownloadRequestBody getRequest() {
        return request;
    }

    public DocumentListingRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequest(DocumentDownloadRequestBody request) {
        this.request = request;
    }

    public void setRequestHeader(DocumentListingRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "DocumentDownloadRequest{"
                + "requestHeader=" + requestHeader
                + ", request=" + request
                + '}';
    }
}
