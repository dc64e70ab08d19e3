/*
 * Carries a document search request made of a header and a body, which Gson maps to the JSON keys
 * "requestHeader" and "requestBody". It is also a Parcelable, so it can be passed between Android
 * components. writeToParcel writes the header and then the body, and the Parcel constructor reads
 * them back in that same order. Both fields stay null until their setters are called.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch.elasticsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DocumentSearchRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader mRequestHeader;

    @SerializedName("requestBody")
    private DocumentSearchRequestBody mRequestBody;

    public DocumentSearchRequestBody getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(DocumentSearchRequestBody requestBody) {
        mRequestBody = requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return mRequestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        mRequestHeader = requestHeader;
    }

    public DocumentSearchRequest() { }

    @Override
    public String toString() {
        return "DocumentSearchRequest{" +
                "requestHeader=" + mRequestHeader +
                ", requestBody=" + mRequestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. If only one side were swapped, each
        // readParcelable call would get the other object's data and class loader.
        dest.writeParcelable(this.mRequestHeader, flags);
        dest.writeParcelable(this.mRequestBody, flags);
    }

    /**
     * Public so CREATOR can call it. A null header or body that was written comes back as null.
     */
    public DocumentSearchRequest(Parcel in) {
        this.mRequestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.mRequestBody = in.readParcelable(DocumentSearchRequestBody.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it rebuilds a DocumentSearchRequest from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DocumentSearchRequest> CREATOR = new Parcelable.Creator<DocumentSearchRequest>() {
        @Override
        public DocumentSearchRequest createFromParcel(Parcel source) {
            return new DocumentSearchRequest(source);
        }

        @Override
        public DocumentSearchRequest[] newArray(int size) {
            return new DocumentSearchRequest[size];
        }
    };
}
