/*
 * Holds one dental token reply as Gson fills it from JSON under the keys responseHeader,
 * responseBody and responseHeaders, and lets Android pass it between components as a Parcelable.
 * The header and body are nested Parcelables written with writeParcelable, and the header map goes
 * through writeMap. The Parcel constructor, which CREATOR calls on the receiving side, reads the
 * three back in that same order. The no-argument constructor and setters let Gson or a caller
 * build a reply field by field.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Dental token response
 *
 */
public class DentalTokenResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private DentalTokenResponseBody responseBody;

    @SerializedName("responseHeaders")
    private Map<String, String> responseHeaders;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read onto the wrong value. A header or body written as null by
     * writeParcelable comes back as null.
     */
    public DentalTokenResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
        responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<DentalTokenResponse> CREATOR = new Creator<DentalTokenResponse>() {
        @Override
        public DentalTokenResponse createFromParcel(Parcel in) {
            return new DentalTokenResponse(in);
        }

        @Override
        public DentalTokenResponse[] newArray(int size) {
            return new DentalTokenResponse[size];
        }
    };

    public DentalTokenResponse() {
    }

    public DentalTokenResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseBody(DentalTokenResponseBody responseBody) {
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
}
