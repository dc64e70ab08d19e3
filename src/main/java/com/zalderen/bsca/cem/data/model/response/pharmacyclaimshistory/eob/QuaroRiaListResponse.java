/*
 * Top-level list response made of a header object, a body holding the document list, and a map of
 * response headers, each filled by Gson from its JSON key. Header and body are Parcelables written
 * with writeParcelable, which records each class name so the reading side can rebuild them with
 * the class loader it is given. The map goes through writeMap. writeToParcel and the Parcel
 * constructor must keep the order header, body, map.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import app.logging.LoggerProvider;

public class QuaroRiaListResponse implements Parcelable, LoggerProvider {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private QuaroRiaListResponseBody responseBody;

    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    protected QuaroRiaListResponse(Parcel in) {
        // A null header or body written by writeParcelable comes back as null here.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(QuaroRiaListResponseBody.class.getClassLoader());
        // readHashMap returns a HashMap holding the entries written by writeMap, and a null map
        // that was written comes back as null.
        responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
        dest.writeMap(responseHeaders);
    }

    public static final Creator<QuaroRiaListResponse> CREATOR = new Creator<QuaroRiaListResponse>() {
        @Override
        public QuaroRiaListResponse createFromParcel(Parcel in) {
            return new QuaroRiaListResponse(in);
        }

        @Override
        public QuaroRiaListResponse[] newArray(int size) {
            return new QuaroRiaListResponse[size];
        }
    };

    public QuaroRiaListResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(QuaroRiaListResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public String toString() {
        // The output nests the header's and body's own toString results and the map's entries.
        return "QuaroRiaServiceEOBListResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

}
