/*
 * Wraps a header and a search body for one search call. Gson gets a two-member JSON object, and
 * Android gets a Parcelable that writes and reads both parts in the same order. Neither part is
 * checked, so a null header or body is written and read back as null.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level request for a dental ID card search. It holds an AIPRequestHeader and a
 * BelteNixSearchRequestBody under the keys requestHeader and requestBody.
 */
public class BelteNixSearchRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Sent under requestBody; its nested keys come from BelteNixSearchRequestBody.
     */
    @SerializedName("requestBody")
    private BelteNixSearchRequestBody requestBody;

    /**
     * Lets callers build an empty request and fill it through the setters.
     */
    public BelteNixSearchRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    /**
     * The header is read before the body, mirroring writeToParcel; any new field must be added at
     * the same position in both methods.
     */
    public BelteNixSearchRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VisionTokenRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when it unparcels this type.
     */
    public static final Parcelable.Creator<BelteNixSearchRequest> CREATOR = new Parcelable.Creator<BelteNixSearchRequest>() {

        @Override
        public BelteNixSearchRequest createFromParcel(Parcel source) {
            return new BelteNixSearchRequest(source);
        }

        @Override
        public BelteNixSearchRequest[] newArray(int size) {
            return new BelteNixSearchRequest[size];
        }
    };

    public BelteNixSearchRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(BelteNixSearchRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * The string form nests the toString output of each part.
     */
    @Override
    public String toString() {
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
