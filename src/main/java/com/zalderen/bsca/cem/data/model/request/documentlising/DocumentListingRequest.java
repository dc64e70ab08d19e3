/*
 * Pairs a DocumentListingRequestHeader with a DocumentListingRequestBody and parcels both as
 * nested objects. It matches DocumentDownloadRequest in layout and parcel order and differs only
 * in the body type. DocumentListingRequestContainer wraps it as the next layer out.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class DocumentListingRequest implements Parcelable, LoggerProvider {

    private DocumentListingRequestHeader requestHeader;
    private DocumentListingRequestBody request;

    public static final Parcelable.Creator<DocumentListingRequest> CREATOR = new Parcelable.Creator<DocumentListingRequest>() {
        public DocumentListingRequest createFromParcel(Parcel in) {
            return new DocumentListingRequest(in);
        }

        public DocumentListingRequest[] newArray(int size) {
            return new DocumentListingRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the header before the body. The Parcel constructor must read them in this order,
        // and null parts come back as null.
        out.writeParcelable(requestHeader, flags);
        out.writeParcelable(request, flags);
    }

    public DocumentListingRequest(Parcel in) {
        // The class loader of each expected type lets Parcel resolve the stored class name and
        // locate that type's CREATOR.
        requestHeader = in.readParcelable(DocumentListingRequestHeader.class.getClassLoader());
        request = in.readParcelable(DocumentListingRequestBody.class.getClassLoader());
    }

    /**
     * Leaves both parts null until the setters assign them.
     */
    public DocumentListingRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentListingRequestBody getRequest() {
        return request;
    }

    public DocumentListingRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequest(DocumentListingRequestBody request) {
        this.request = request;
    }

    public void setRequestHeader(DocumentListingRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "DocumentListingRequest{"
                + "requestHeader=" + requestHeader
                + ", request=" + request
                + '}';
    }
}
