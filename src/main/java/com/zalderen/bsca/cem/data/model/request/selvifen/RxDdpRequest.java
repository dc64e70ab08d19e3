/*
 * Wraps a RxDdpRequestBody and an AIPRequestHeader under the JSON keys requestBody and
 * requestHeader. Both are parcelled as nested Parcelables, body first and header second, and the
 * Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class RxDdpRequest implements Parcelable {

    @SerializedName("requestBody")
    private RxDdpRequestBody requestBody;

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its fields so the reader can
        // recreate the right type; a null field is written as a null marker and reads back as
        // null.
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    public RxDdpRequest() {
    }

    protected RxDdpRequest(Parcel in) {
        // Each read passes the class loader of the expected type so the platform can resolve the
        // class named in the stream; the two reads must stay in the write order.
        this.requestBody = in.readParcelable(RxDdpRequestBody.class.getClassLoader());
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public static final Creator<RxDdpRequest> CREATOR = new Creator<RxDdpRequest>() {
        @Override
        public RxDdpRequest createFromParcel(Parcel source) {
            return new RxDdpRequest(source);
        }

        @Override
        public RxDdpRequest[] newArray(int size) {
            return new RxDdpRequest[size];
        }
    };

    public RxDdpRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(RxDdpRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // The body and header print through their own toString methods inside a bare pair of
        // braces.
        return "{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
