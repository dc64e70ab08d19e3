/*
 * Wraps a claims reply as three parts: an AIPResponseHeader, the claims body, and a map of string
 * headers, all filled by Gson and carried as a Parcelable. The header and body are nested
 * Parcelables. The map is written by hand as an entry count followed by alternating key and value
 * strings. The Parcel constructor and readFromParcel read this same layout in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class MiriVexVisionClaimsResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private MiriVexVisionClaimsResponseBody responseBody;

    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    public MiriVexVisionClaimsResponse() {
    }

    @Override
    public String toString() {
        return "MiriVexVisionClaimsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

    // Parcelable constructor
    protected MiriVexVisionClaimsResponse(Parcel in) {
        // Passing the class's loader lets readParcelable find the concrete class named in the
        // Parcel; a null written by writeParcelable reads back as null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(MiriVexVisionClaimsResponseBody.class.getClassLoader());

        // For example, a map with two entries was written as 2, k1, v1, k2, v2, so the loop below
        // runs twice and reads one key and one value each time.
        int size = in.readInt();
        responseHeaders = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            responseHeaders.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header and body must stay first and in this order, since the reader takes them before
        // the map count.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);

        // A null map, set through the setter or left unset by Gson, is written as an empty one
        // (count 0). The reader then gives back an empty HashMap.
        if (responseHeaders == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(responseHeaders.size());
        // HashMap iteration order is not fixed, but the rebuilt map does not depend on order. Each
        // key appears once, so no entry overwrites another on read.
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Replaces all three fields from a Parcel using the same layout as the Parcel constructor; the
     * old map is discarded for a new HashMap.
     */
    public void readFromParcel(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(MiriVexVisionClaimsResponseBody.class.getClassLoader());

        int size = in.readInt();
        responseHeaders = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            responseHeaders.put(key, value);

        }
    }

    public static final Creator<MiriVexVisionClaimsResponse> CREATOR = new Creator<MiriVexVisionClaimsResponse>() {
        @Override
        public MiriVexVisionClaimsResponse createFromParcel(Parcel in) {
            return new MiriVexVisionClaimsResponse(in);
        }

        @Override
        public MiriVexVisionClaimsResponse[] newArray(int size) {
            return new MiriVexVisionClaimsResponse[size];
        }
    };

    public MiriVexVisionClaimsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(MiriVexVisionClaimsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

}
