/*
 * Wraps a vision claims reply made of a shared AIPResponseHeader, a VisionClaimsResponseBody
 * holding the members and their claims, and a string map of response headers. Gson fills the three
 * fields from the keys named in the annotations. The Parcelable methods write and read them in the
 * order header, body, map, so the whole reply can be passed between Android components.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VisionClaimsResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private VisionClaimsResponseBody responseBody;
    /**
     * This is a separate key from responseHeader and holds a plain string-to-string map.
     */
    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    public VisionClaimsResponse() {

    }

    /**
     * Each read matches the write at the same position in writeToParcel; nested objects are
     * recreated through their own CREATOR fields.
     */
    public VisionClaimsResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(VisionTokenResponseBody.class.getClassLoader());
        // readHashMap rebuilds the map that writeMap stored in writeToParcel; a null map written
        // there reads back as null.
        responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<VisionClaimsResponse> CREATOR = new Creator<VisionClaimsResponse>() {
        @Override
        public VisionClaimsResponse createFromParcel(Parcel in) {
            return new VisionClaimsResponse(in);
        }

        @Override
        public VisionClaimsResponse[] newArray(int size) {
            return new VisionClaimsResponse[size];
        }
    };

    public VisionClaimsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(VisionClaimsResponseBody responseBody) {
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
        return "VisionClaimsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

    /**
     * The header and body are written with their class names so readParcelable can locate each
     * CREATOR; the map follows them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
        dest.writeMap(responseHeaders);
    }
}
