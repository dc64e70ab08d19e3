/*
 * Top-level reply for a single-document request, pairing a header with a body that holds the
 * document array, both mapped by Gson. Unlike the list reply, it has no header map. Both fields
 * are nested Parcelables written with writeParcelable, so each carries its class name and is
 * rebuilt on read with the class loader passed to readParcelable. The write order, header then
 * body, must match the read order in the Parcel constructor. The public no-argument constructor
 * leaves both fields null.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class QuaroRiaServiceDocumentResponse implements Parcelable, LoggerProvider {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private QuaroRiaServiceDocumentResponseBody responseBody;

    public QuaroRiaServiceDocumentResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    protected QuaroRiaServiceDocumentResponse(Parcel in) {
        // Passing the class loader of the expected type lets readParcelable find that class by the
        // name stored in the parcel.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(QuaroRiaServiceDocumentResponseBody.class.getClassLoader());
    }

    public static final Creator<QuaroRiaServiceDocumentResponse> CREATOR = new Creator<QuaroRiaServiceDocumentResponse>() {
        @Override
        public QuaroRiaServiceDocumentResponse createFromParcel(Parcel in) {
            return new QuaroRiaServiceDocumentResponse(in);
        }

        @Override
        public QuaroRiaServiceDocumentResponse[] newArray(int size) {
            return new QuaroRiaServiceDocumentResponse[size];
        }
    };
    public QuaroRiaServiceDocumentResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(QuaroRiaServiceDocumentResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "QuaroRiaServiceEOBDocumentResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

}
