/*
 * Holds the body of a document-list reply: a request identifier, a status code and description,
 * and a list of QuaroRiaDocumentListResponse entries, all set by Gson from JSON keys. The list is
 * written with writeTypedList and read back with createTypedArrayList. Those calls rebuild each
 * element through its own writeToParcel and CREATOR without storing per-element class names, so
 * every element comes back as that exact type. Fields go out and come back in the fixed order
 * requestIdentifier, statusCode, statusDesc, list.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.logging.LoggerProvider;

/**
 * Body of the list response; statusCode and statusDesc come back as strings, and
 * quaroRiaDocumentResponse may be null when the JSON omits the key.
 */
public class QuaroRiaListResponseBody implements Parcelable, LoggerProvider {
    @SerializedName("requestIdentifier")
    private String requestIdentifier;

    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("statusDesc")
    private String statusDesc;

    @SerializedName("quaroRiaDocumentResponse")
    private List<QuaroRiaDocumentListResponse> quaroRiaDocumentResponse;

    protected QuaroRiaListResponseBody(Parcel in) {
        // Read order mirrors writeToParcel exactly, and moving any one of these reads shifts every
        // later value into the wrong field.
        requestIdentifier = in.readString();
        statusCode = in.readString();
        statusDesc = in.readString();
        // Each element is rebuilt through QuaroRiaDocumentListResponse.CREATOR; a null list
        // written by writeTypedList comes back as null, not empty.
        quaroRiaDocumentResponse = in.createTypedArrayList(QuaroRiaDocumentListResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestIdentifier);
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        dest.writeTypedList(quaroRiaDocumentResponse);
    }

    public static final Creator<QuaroRiaListResponseBody> CREATOR = new Creator<QuaroRiaListResponseBody>() {
        @Override
        public QuaroRiaListResponseBody createFromParcel(Parcel in) {
            return new QuaroRiaListResponseBody(in);
        }

        @Override
        public QuaroRiaListResponseBody[] newArray(int size) {
            return new QuaroRiaListResponseBody[size];
        }
    };

    /**
     * Callers get the stored list itself, so changes they make to it show in this object.
     */
    public List<QuaroRiaDocumentListResponse> getQuaroRiaDocumentResponse() {
        return quaroRiaDocumentResponse;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setQuaroRiaDocumentResponse(List<QuaroRiaDocumentListResponse> quaroRiaDocumentResponse) {
        this.quaroRiaDocumentResponse = quaroRiaDocumentResponse;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls each element's own toString.
        return "QuaroRiaListResponseBody{" +
                "requestIdentifier='" + requestIdentifier + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", quaroRiaDocumentResponse=" + quaroRiaDocumentResponse +
                '}';
    }


}
