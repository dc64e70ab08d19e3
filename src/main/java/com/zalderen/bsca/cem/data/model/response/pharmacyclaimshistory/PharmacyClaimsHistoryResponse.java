/*
 * Top-level result of the pharmacy claims history call: a response header, a body holding the
 * claim tree, and a string-to-string header map, each filled by Gson from its SerializedName key.
 * writeToParcel writes the header and body as nested Parcelables and the map last, and the Parcel
 * constructor reads them back in that order. Reading the body runs
 * PharmacyClaimsHistoryResponseBody's own parcel code, which in turn restores the HealthCareClaim
 * and PharmacyClaim levels beneath it.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PharmacyClaimsHistoryResponse implements Parcelable {

    public static final Creator<PharmacyClaimsHistoryResponse> CREATOR = new Creator<PharmacyClaimsHistoryResponse>() {
        @Override
        public PharmacyClaimsHistoryResponse createFromParcel(Parcel in) {
            return new PharmacyClaimsHistoryResponse(in);
        }

        @Override
        public PharmacyClaimsHistoryResponse[] newArray(int size) {
            return new PharmacyClaimsHistoryResponse[size];
        }
    };

    /**
     * Returns the same static CREATOR through a getter.
     */
    public static Creator<PharmacyClaimsHistoryResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PharmacyClaimsHistoryResponseBody responseBody;
    @SerializedName("responseHeaders")
    private Map<String,String> responseHeaders;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
        // writeMap stores each key and value with a type tag, so any Map implementation is
        // accepted here, but it always comes back as a HashMap.
        dest.writeMap(this.responseHeaders);
    }

    public PharmacyClaimsHistoryResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(PharmacyClaimsHistoryResponseBody.class .getClassLoader());
        // readHashMap returns an untyped HashMap whose entries are taken as strings because
        // writeToParcel wrote a Map<String,String>. The class loader passed matters only for
        // values that are not built-in types.
        this.responseHeaders = in.readHashMap(HashMap.class.getClassLoader());
    }

    public PharmacyClaimsHistoryResponse() {

    }

    public PharmacyClaimsHistoryResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }


    public void setResponseBody(PharmacyClaimsHistoryResponseBody responseBody) {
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
}
