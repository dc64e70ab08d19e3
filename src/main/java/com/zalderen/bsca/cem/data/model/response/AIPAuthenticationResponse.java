/*
 * Holds the reply to an authentication call: a header, a body and a map of string headers. Gson
 * fills these from the JSON keys named in the annotations. Android carries the object between
 * components as a Parcelable, and the Parcel constructor rebuilds it. That constructor must read
 * header, body and map in exactly the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class AIPAuthenticationResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private AuthenticationResponseBody responseBody;

    /**
     * Filled from the JSON key responseHeaders. Unlike the other two fields it has package access,
     * so code in this package can read or replace it without the accessors.
     */
    @SerializedName("responseHeaders")
    Map<String, String> responseHeaders;


    /**
     * Android calls createFromParcel, which hands off to the Parcel constructor. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<AIPAuthenticationResponse> CREATOR = new Creator<AIPAuthenticationResponse>() {
        @Override
        public AIPAuthenticationResponse createFromParcel(Parcel in) {
            return new AIPAuthenticationResponse(in);
        }

        @Override
        public AIPAuthenticationResponse[] newArray(int size) {
            return new AIPAuthenticationResponse[size];
        }
    };

    public AIPAuthenticationResponse() {
        /*no implementation*/
    }

    public static Creator<AIPAuthenticationResponse> getCREATOR() {
        return CREATOR;
    }

    public AuthenticationResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(AuthenticationResponseBody responseBody) {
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
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nested object goes through its own writeToParcel. A null header or body is written as a
     * null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
        parcel.writeMap(responseHeaders);
    }

    /**
     * The reads mirror the writes one for one. Swapping any two of them would hand one value's
     * bytes to the wrong reader.
     */
    public AIPAuthenticationResponse(Parcel parcel) {
        responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(AuthenticationResponseBody.class.getClassLoader());
        responseHeaders = parcel.readHashMap(HashMap.class.getClassLoader());
    }
}
