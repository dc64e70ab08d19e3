/*
 * Carries a drug request: an RxDssRequestBody and a header, which Gson maps to "requestBody" and
 * "requestHeader". Unlike DocumentSearchRequest, it parcels the body before the header, and its
 * protected Parcel constructor reads them in that same order. Only setters are exposed.
 */
package com.zalderen.bsca.cem.data.model.request.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class RxDssRequest implements Parcelable {

    @SerializedName("requestBody")
    private RxDssRequestBody requestBody;

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    public RxDssRequest() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The body goes first here. The constructor below must keep this order or each read would
        // use the wrong type's class loader.
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    /**
     * Each nested object is read with its own class's loader so its CREATOR can be found. Values
     * written as null come back as null.
     */
    protected RxDssRequest(Parcel in) {
        this.requestBody = in.readParcelable(RxDssRequestBody.class.getClassLoader());
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    /**
     * Android locates this public static CREATOR by name when it rebuilds an RxDssRequest.
     */
    public static final Parcelable.Creator<RxDssRequest> CREATOR = new Parcelable.Creator<RxDssRequest>() {
        @Override
        public RxDssRequest createFromParcel(Parcel source) {
            return new RxDssRequest(source);
        }

        @Override
        public RxDssRequest[] newArray(int size) {
            return new RxDssRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRequestBody(RxDssRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "RxDssRequest{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
