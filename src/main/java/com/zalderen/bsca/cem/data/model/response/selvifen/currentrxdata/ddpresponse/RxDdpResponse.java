/*
 * Top-level envelope holding a header and a body, which Gson fills from the keys "responseHeader"
 * and "responseBody" and which travel together as one Parcelable. The header is written first and
 * the body second, and the Parcel constructor reads them in that same order. Each part is a nested
 * Parcelable, so its own writeToParcel and CREATOR decide the rest of the stream.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class RxDdpResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private RxDdpResponseBody responseBody;

    /**
     * The only constructor here; it takes its values from a Parcel.
     */
    protected RxDdpResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(RxDdpResponseBody.class.getClassLoader());
    }

    public static final Creator<RxDdpResponse> CREATOR = new Creator<RxDdpResponse>() {
        @Override
        public RxDdpResponse createFromParcel(Parcel source) {
            return new RxDdpResponse(source);
        }

        @Override
        public RxDdpResponse[] newArray(int size) {
            return new RxDdpResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: header, then body. Either one is recorded as null when
        // it is null.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RxDdpResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(RxDdpResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Delegates to the header's and the body's own toString.
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
