/*
 * Body of a single-document reply: a request identifier, a status code and description, and an
 * array of QuaroRiaDocumentResponse items holding document text, filled by Gson. On the Parcel
 * path the three strings go first and the array last. The array is written with
 * writeParcelableArray, which stores each element's class name, and is read back as a generic
 * Parcelable array that the constructor converts to the typed array.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class QuaroRiaServiceDocumentResponseBody implements Parcelable, LoggerProvider {
    @SerializedName("requestIdentifier")
    private String requestIdentifier;

    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("statusDesc")
    private String statusDesc;

    @SerializedName("quaroRiaDocumentResponse")
    private QuaroRiaDocumentResponse[] quaroRiaDocumentResponse;

    public QuaroRiaServiceDocumentResponseBody() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString and also handles a null
        // array, printing null.
        return "QuaroRiaServiceEOBDocumentResponseBody{" +
                "requestIdentifier='" + requestIdentifier + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", quaroRiaDocumentResponse=" + Arrays.toString(quaroRiaDocumentResponse) +
                '}';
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
        // writeParcelableArray writes a marker for a null array, so the reader gets null back.
        dest.writeParcelableArray(quaroRiaDocumentResponse, flags);
    }

    protected QuaroRiaServiceDocumentResponseBody(Parcel in) {
        requestIdentifier = in.readString();
        statusCode = in.readString();
        statusDesc = in.readString();

        // readParcelableArray yields Parcelable[], which cannot be cast straight to
        // QuaroRiaDocumentResponse[].
        final Parcelable[] array = in.readParcelableArray(QuaroRiaDocumentResponse.class.getClassLoader());

        // With no array in the parcel the field keeps its default null rather than becoming empty.
        if (array != null) {
            // Arrays.copyOf with the target array class builds a new QuaroRiaDocumentResponse[] of
            // the same length, and throws ArrayStoreException if any element is of another
            // Parcelable type.
            quaroRiaDocumentResponse = Arrays.copyOf(array, array.length, QuaroRiaDocumentResponse[].class);
        }
    }

    public static final Creator<QuaroRiaServiceDocumentResponseBody> CREATOR = new Creator<QuaroRiaServiceDocumentResponseBody>() {
        @Override
        public QuaroRiaServiceDocumentResponseBody createFromParcel(Parcel in) {
            return new QuaroRiaServiceDocumentResponseBody(in);
        }

        @Override
        public QuaroRiaServiceDocumentResponseBody[] newArray(int size) {
            return new QuaroRiaServiceDocumentResponseBody[size];
        }
    };

    /**
     * Returns the stored array itself, not a copy.
     */
    public QuaroRiaDocumentResponse[] getQuaroRiaDocumentResponse() {
        return quaroRiaDocumentResponse;
    }

    public String getRequestIdentifier() {
        return requestIdentifier;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setQuaroRiaDocumentResponse(QuaroRiaDocumentResponse[] quaroRiaDocumentResponse) {
        this.quaroRiaDocumentResponse = quaroRiaDocumentResponse;
    }

    public void setRequestIdentifier(String requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
