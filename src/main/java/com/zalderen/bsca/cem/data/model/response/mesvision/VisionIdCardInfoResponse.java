/*
 * Wraps a vision ID card reply made of a shared AIPResponseHeader, a VisionIdCardInfoResponseBody
 * holding MemberIdCardInfo entries, and a string map of response headers. Gson maps each field
 * from the JSON key in its annotation. The Parcelable methods carry the three fields in the fixed
 * order header, body, map, so the reply can be handed between Android components.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VisionIdCardInfoResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private VisionIdCardInfoResponseBody responseBody;
    /**
     * Distinct from responseHeader, this is a plain string-to-string map read from its own JSON
     * key.
     */
    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    public VisionIdCardInfoResponse() {

    }

    /**
     * Reads must follow the write order in writeToParcel; the header and body are rebuilt through
     * their own CREATOR fields, so both classes need to stay Parcelable.
     */
    public VisionIdCardInfoResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(VisionTokenResponseBody.class.getClassLoader());
        // The map written by writeMap comes back as a HashMap, and a null map reads back as null.
        responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<VisionIdCardInfoResponse> CREATOR = new Creator<VisionIdCardInfoResponse>() {
        @Override
        public VisionIdCardInfoResponse createFromParcel(Parcel in) {
            return new VisionIdCardInfoResponse(in);
        }

        @Override
        public VisionIdCardInfoResponse[] newArray(int size) {
            return new VisionIdCardInfoResponse[size];
        }
    };

    public VisionIdCardInfoResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(VisionIdCardInfoResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VisionIdCardInfoResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelables are written with their class name so readParcelable can find the
        // matching CREATOR; the map goes last.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
        dest.writeMap(responseHeaders);
    }
}
