/*
 * Wraps a delete reply as a header plus a body, matching the "responseHeader" and "responseBody"
 * JSON keys for Gson, and copies both into and out of a Parcel. writeToParcel writes the header
 * and then the body, and the Parcel constructor must read them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaDeleteItemResponse implements Parcelable {

    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaDeleteItemResponseBody responseBody;

    protected PridaliaDeleteItemResponse(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and loads it with this
        // class loader; a null field was written as a null marker and comes back as null.
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaDeleteItemResponseBody.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaDeleteItemResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaDeleteItemResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "PridaliaDeleteItemResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    /**
     * Android looks up this public static field by its name when unmarshalling, so it must keep
     * the name CREATOR.
     */
    public static final Creator<PridaliaDeleteItemResponse> CREATOR = new Creator<PridaliaDeleteItemResponse>() {
        @Override
        public PridaliaDeleteItemResponse createFromParcel(Parcel in) {
            return new PridaliaDeleteItemResponse(in);
        }

        @Override
        public PridaliaDeleteItemResponse[] newArray(int size) {
            return new PridaliaDeleteItemResponse[size];
        }
    };
}
