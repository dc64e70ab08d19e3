/*
 * Wraps one vision benefit reply, made of a header object, a body holding the member list, and a
 * map of string headers. Gson can read it and it can be passed as a Parcelable. writeToParcel and
 * the Parcel constructor handle the header, then the body, then the map, and both must keep that
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VisionBenefitResponse implements Parcelable {

    /**
     * The JSON key responseHeader maps to a single header object, separate from the
     * responseHeaders map below.
     */
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private VisionBenefitsResponseBody responseBody;

    /**
     * Keyed by header name, and left null when the JSON has no responseHeaders key.
     */
    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    public VisionBenefitResponse(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
        // writeMap writes the entry count and then each key and value. A null map is written as a
        // null marker.
        dest.writeMap(responseHeaders);
    }

    public VisionBenefitResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(VisionBenefitsResponseBody.class.getClassLoader());
        // readHashMap rebuilds a HashMap from the entries writeMap wrote, using the given class
        // loader for values that need one.
        this.responseHeaders =  in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Android looks up this field by name when unparceling, and it hands the work to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<VisionBenefitResponse> CREATOR = new Parcelable.Creator<VisionBenefitResponse>() {
        @Override
        public VisionBenefitResponse createFromParcel(Parcel source) {
            return new VisionBenefitResponse(source);
        }

        @Override
        public VisionBenefitResponse[] newArray(int size) {
            return new VisionBenefitResponse[size];
        }
    };

    public VisionBenefitsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(VisionBenefitsResponseBody responseBody) {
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
        return "VisionBenefitResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }
}
