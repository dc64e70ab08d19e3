/*
 * Wraps an upload response as a header and a FileUploadBody, which Gson fills from the
 * responseHeader and responseBody JSON keys. For parceling, the header is written first and then
 * the body, each as a nested Parcelable, and the Parcel constructor reads them back in that same
 * order, so the two methods must stay in step. getCREATOR returns the same Creator instance as the
 * static field.
 */
package com.zalderen.bsca.cem.data.model.response.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsResponseBody;
import com.google.gson.annotations.SerializedName;

public class FileUploadResponse implements Parcelable {

    @SerializedName(value = "responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName(value = "responseBody")
    private FileUploadBody responseBody;

    public FileUploadResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name followed by its own fields. A null
        // field is written as a null marker and reads back as null.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public FileUploadResponse(Parcel in) {
        // Reads must follow the write order above: header first, then body.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(ReadReviewsResponseBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<FileUploadResponse> CREATOR = new Parcelable.Creator<FileUploadResponse>() {
        @Override
        public FileUploadResponse createFromParcel(Parcel source) {
            return new FileUploadResponse(source);
        }

        @Override
        public FileUploadResponse[] newArray(int size) {
            return new FileUploadResponse[size];
        }
    };

    public static Parcelable.Creator<FileUploadResponse> getCREATOR() {
        return CREATOR;
    }

    public FileUploadBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(FileUploadBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "FileUploadResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
