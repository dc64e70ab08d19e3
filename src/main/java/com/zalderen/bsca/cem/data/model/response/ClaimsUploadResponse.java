/*
 * Pairs a reply header with a SubmitReviewResponseBody for the result of a claims upload. Gson
 * fills it by serialized names, or callers build it with the two-argument constructor. It crosses
 * a Parcel as header first, then body.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsUploadResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private SubmitReviewResponseBody responseBody;

    // boiler plate constructor
    public ClaimsUploadResponse() {
    }

    /**
     * Stores both references as given, with no copying or null checks.
     */
    public ClaimsUploadResponse( AIPResponseHeader responseHeader,  SubmitReviewResponseBody responseBody ) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    // deserialization constructor
    public ClaimsUploadResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        // The read order mirrors writeToParcel, header first and body second, and each read uses
        // its own class loader so the nested type resolves.
        this.responseBody = in.readParcelable(SubmitReviewResponseBody.class.getClassLoader());
    }

    public static final Creator<ClaimsUploadResponse> CREATOR = new Creator<ClaimsUploadResponse>() {
        @Override
        public ClaimsUploadResponse createFromParcel(Parcel in) {
            return new ClaimsUploadResponse(in);
        }

        @Override
        public ClaimsUploadResponse[] newArray(int size) {
            return new ClaimsUploadResponse[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance on every call rather than making a
     * new Creator.
     */
    public static Parcelable.Creator<ClaimsUploadResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // serialization
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public SubmitReviewResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(SubmitReviewResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Prints the class name run together with responseHeader and relies on each part's own
        // toString, so null parts print as null.
        return  "{" + "ClaimsUploadResponse" + "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody + '}';
    }

}
