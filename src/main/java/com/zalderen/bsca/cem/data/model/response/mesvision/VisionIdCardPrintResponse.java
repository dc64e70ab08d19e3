/*
 * Models the JSON reply that carries a vision ID card print: a header object, a body, and a
 * string-to-string map, each bound to its JSON key through Gson's SerializedName. The body nests
 * VisionIdCardPrintResponseBody, which in turn nests VisionIdCardPrint. Writing this object to a
 * Parcel therefore writes the whole tree, and each class's CREATOR rebuilds its own part when
 * read. The Parcel constructor must read in the same order that writeToParcel writes: header,
 * body, then map.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VisionIdCardPrintResponse implements Parcelable {
    @SerializedName(value = "responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName(value = "responseBody")
    private VisionIdCardPrintResponseBody responseBody;

    /**
     * Bound from the JSON key responseHeaders and kept apart from the structured responseHeader
     * object. After a Parcel round trip it always comes back as a HashMap, whatever Map type was
     * set.
     */
    @SerializedName(value = "responseHeaders")
    private Map<String, String> responseHeaders;
    public VisionIdCardPrintResponse() {
    }

    /**
     * writeParcelable stores each nested object's class name ahead of its fields. This lets the
     * matching readParcelable calls find the right CREATOR, and a null header or body reads back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
        // writeMap writes the entry count and then each key and value as tagged values. The map
        // must hold only types Parcel can write, which String keys and values satisfy.
        dest.writeMap(responseHeaders);
    }

    /**
     * Reads the three parts in exactly the order writeToParcel wrote them. Reordering either
     * method alone would shift every later read onto the wrong data.
     */
    public VisionIdCardPrintResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(VisionTokenResponseBody.class.getClassLoader());
        this.responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    public VisionIdCardPrintResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(VisionIdCardPrintResponseBody responseBody) {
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
        return "VisionIdCardPrintResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                ", responseHeaders=" + responseHeaders +
                '}';
    }

    public static final Parcelable.Creator<VisionIdCardPrintResponse> CREATOR = new Parcelable.Creator<VisionIdCardPrintResponse>() {
        @Override
        public VisionIdCardPrintResponse createFromParcel(Parcel in) {
            return new VisionIdCardPrintResponse(in);
        }

        @Override
        public VisionIdCardPrintResponse[] newArray(int size) {
            return new VisionIdCardPrintResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
