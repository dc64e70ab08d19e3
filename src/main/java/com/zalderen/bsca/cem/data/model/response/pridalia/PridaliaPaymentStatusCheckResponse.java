/*
 * Wraps a payment status check reply as a header and a body, which Gson fills from the
 * "responseHeader" and "responseBody" keys. The object is copied through a Parcel as two nested
 * Parcelables, and the write and the read must both take the header first and then the body.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaPaymentStatusCheckResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaPaymentStatusResponseBody responseBody;

    /**
     * Reads the header and then the body, matching writeToParcel. Each nested object is rebuilt by
     * its own class's creator, found through the given class loader, and it comes back null if it
     * was written as null.
     */
    public PridaliaPaymentStatusCheckResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaPaymentStatusResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaPaymentStatusCheckResponse> CREATOR = new Creator<PridaliaPaymentStatusCheckResponse>() {
        @Override
        public PridaliaPaymentStatusCheckResponse createFromParcel(Parcel in) {
            return new PridaliaPaymentStatusCheckResponse(in);
        }

        @Override
        public PridaliaPaymentStatusCheckResponse[] newArray(int size) {
            return new PridaliaPaymentStatusCheckResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the same static CREATOR instance, so callers can reach it through a method instead
     * of the field.
     */
    @SuppressWarnings("ALL")
    public static Creator<PridaliaPaymentStatusCheckResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaPaymentStatusResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaPaymentStatusResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The nested header and body print through their own toString, so how much detail appears
     * depends on those classes.
     */
    @Override
    public String toString() {
        return "PridaliaPaymentStatusCheckResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
