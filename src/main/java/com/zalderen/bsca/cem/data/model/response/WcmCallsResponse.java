/*
 * Wraps a single result string from a call and passes it through a Parcel as one string. A no-arg
 * constructor exists alongside one that takes the string directly.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WcmCallsResponse implements Parcelable {

    private String responseResult;

    public static final Creator<WcmCallsResponse> CREATOR = new Creator<WcmCallsResponse>() {
        @Override
        public WcmCallsResponse createFromParcel(Parcel in) {
            return new WcmCallsResponse(in);
        }

        @Override
        public WcmCallsResponse[] newArray(int size) {
            return new WcmCallsResponse[size];
        }
    };

    public WcmCallsResponse() {
        /*no implementation*/
    }

    public String getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(String responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * Returns the stored string itself, with no label. If it was never set, this returns null.
     */
    @Override
    public String toString() {
        return responseResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the one field that the Parcel constructor below reads back. Null is allowed and
     * round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(responseResult);
    }

    public WcmCallsResponse(String responseResult) {
        this.responseResult = responseResult;
    }
    /**
     * The CREATOR calls this constructor. It is protected, so outside code builds instances
     * through the other constructors.
     */
    protected WcmCallsResponse(Parcel in) {
        responseResult = in.readString();
    }

}
