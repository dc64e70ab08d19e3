/*
 * Pairs the shared request header with a DocumentDownloadRequestBody, which Gson maps to
 * requestHeader and requestBody; the class also implements LoggerProvider. The body is itself
 * Parcelable, so writeToParcel nests it, and reading it back goes through the body's own CREATOR.
 * The header and the body must be read in the order they were written.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class DocumentDownloadRequest implements LoggerProvider, Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private DocumentDownloadRequestBody requestBody;

    public DocumentDownloadRequest() {
    }

    public DocumentDownloadRequest(Parcel in) {
        // Uses the untyped readParcelable on every API level, unlike the version-checked read in
        // the banner request; each type's class loader lets Parcel find the nested CREATOR.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DocumentDownloadRequestBody.class.getClassLoader());
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public DocumentDownloadRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(DocumentDownloadRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public String toString() {
        return "MessagesReadResponse{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first, then the body; a null for either writes a null marker, so the
        // other value still lines up on read.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public static final Creator<DocumentDownloadRequest> CREATOR = new Creator<DocumentDownloadRequest>() {
        @Override
        public DocumentDownloadRequest createFromParcel(Parcel source) {
            return new DocumentDownloadRequest(source);
        }

        @Override
        public DocumentDownloadRequest[] newArray(int size) {
            return new DocumentDownloadRequest[size];
        }
    };
}
