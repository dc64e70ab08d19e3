/*
 * Pairs a header object with a print body so that Gson can emit one JSON object with two nested
 * members, and so that Android can carry the pair through a Parcel. Gson uses the annotated field
 * names as keys. The Parcel path depends on writeToParcel and the Parcel constructor both handling
 * the header first and the body second.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level request for printing a dental ID card. It wraps an AIPRequestHeader and a
 * BelteNixPrintRequestBody under the JSON keys requestHeader and requestBody.
 */
public class BelteNixPrintRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Sent under requestBody; the fields of BelteNixPrintRequestBody decide the shape of the inner
     * JSON.
     */
    @SerializedName("requestBody")
    private BelteNixPrintRequestBody requestBody;

    public BelteNixPrintRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, so a null field is
        // written as a marker and comes back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public BelteNixPrintRequest(Parcel in) {
        // Reads must follow the write order exactly: header first, then body.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VisionTokenRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects from a Parcel; under default
     * settings Gson skips it because it is static.
     */
    public static final Parcelable.Creator<BelteNixPrintRequest> CREATOR = new Parcelable.Creator<BelteNixPrintRequest>() {

        @Override
        public BelteNixPrintRequest createFromParcel(Parcel source) {
            return new BelteNixPrintRequest(source);
        }

        @Override
        public BelteNixPrintRequest[] newArray(int size) {
            return new BelteNixPrintRequest[size];
        }
    };

    public BelteNixPrintRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(BelteNixPrintRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
