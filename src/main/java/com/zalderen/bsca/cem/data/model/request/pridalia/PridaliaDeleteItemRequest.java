/*
 * Wraps the shared request header and a delete-item body for both Gson and Android parceling. Gson
 * takes the JSON keys from the @SerializedName annotations. The Parcel constructor restores the
 * header and body in the same order writeToParcel wrote them, and CREATOR uses that constructor to
 * rebuild instances from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaDeleteItemRequest implements Parcelable {
    /**
     * Fixes the JSON key for Gson, so renaming the Java field does not change the wire name.
     */
    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaDeleteItemRequestBody requestBody;

    public PridaliaDeleteItemRequest() {
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public PridaliaDeleteItemRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setRequestBody(PridaliaDeleteItemRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public String toString() {
        return "PridaliaDeleteItemRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Header first, then body, matching writeToParcel. Changing the order on one side alone would
     * misread the stream.
     */
    protected PridaliaDeleteItemRequest(Parcel in) {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaDeleteItemRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each part is written with its class name, and a null part is written as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    public static final Creator<PridaliaDeleteItemRequest> CREATOR = new Creator<PridaliaDeleteItemRequest>() {
        @Override
        public PridaliaDeleteItemRequest createFromParcel(Parcel in) {
            return new PridaliaDeleteItemRequest(in);
        }

        @Override
        public PridaliaDeleteItemRequest[] newArray(int size) {
            return new PridaliaDeleteItemRequest[size];
        }
    };
}
