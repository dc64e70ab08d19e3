/*
 * Wraps an update item reply as the shared header and a PridaliaUpdateItemResponseBody, filled
 * from the "responseHeader" and "responseBody" keys. It moves through a Parcel as two nested
 * Parcelables with the header first, and the protected constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaUpdateItemResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaUpdateItemResponseBody responseBody;

    /**
     * Protected, so code outside the package and its subclasses gets instances from Gson or
     * CREATOR. Each readParcelable rebuilds the nested object whose class name comes before it in
     * the parcel, and returns null where null was written.
     */
    protected PridaliaUpdateItemResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaUpdateItemResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaUpdateItemResponse> CREATOR = new Creator<PridaliaUpdateItemResponse>() {
        @Override
        public PridaliaUpdateItemResponse createFromParcel(Parcel in) {
            return new PridaliaUpdateItemResponse(in);
        }

        @Override
        public PridaliaUpdateItemResponse[] newArray(int size) {
            return new PridaliaUpdateItemResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The header must be written first because the parcel constructor reads it first; swapping the
     * two writes would make each read build the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public PridaliaUpdateItemResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaUpdateItemResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The header and body print through their own toString methods.
     */
    @Override
    public String toString() {
        return "PridaliaUpdateItemResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
