/*
 * Pairs a header with a VBBOverviewDetailsRequestBody for Gson, under the keys "requestHeader" and
 * "requestBody", and makes the pair Parcelable. The header is written before the body and read
 * back in the same order. The no-argument constructor leaves both fields null for the setters to
 * fill.
 */
package com.zalderen.bsca.cem.data.model.request.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class VBBOverviewDetailsRequest implements LoggerProvider, Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private VBBOverviewDetailsRequestBody requestBody;


    /**
     * Both reads pass the class loader of the type they expect, so the nested CREATOR lookup
     * works. The order must match writeToParcel, and a null that was written reads back as null.
     */
    public VBBOverviewDetailsRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VBBOverviewDetailsRequestBody.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public VBBOverviewDetailsRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework reads this public static CREATOR by name. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<VBBOverviewDetailsRequest> CREATOR = new Creator<VBBOverviewDetailsRequest>() {
        @Override
        public VBBOverviewDetailsRequest createFromParcel(Parcel source) {
            return new VBBOverviewDetailsRequest(source);
        }

        @Override
        public VBBOverviewDetailsRequest[] newArray(int size) {
            return new VBBOverviewDetailsRequest[size];
        }
    };

    public VBBOverviewDetailsRequestBody getRequestBody() {
        return requestBody;
    }


    public void setRequestBody(VBBOverviewDetailsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "VBBOverviewDetailsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
