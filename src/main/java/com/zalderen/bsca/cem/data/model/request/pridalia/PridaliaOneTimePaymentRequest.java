/*
 * Wraps a header and a one-time-payment body for sending, with the Gson keys requestHeader and
 * requestBody. It also lets the pair cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor both handle the header before the body, and the two
 * must keep the same order. Setters attach the parts after the no-argument constructor. Nothing
 * enforces that both parts are present.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaOneTimePaymentRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;
    @SerializedName("requestBody")
    private PridaliaOneTimePaymentRequestBody requestBody;

    /**
     * The creator Android needs to rebuild this type, and arrays of it, from a parcel.
     */
    public static final Creator<PridaliaOneTimePaymentRequest> CREATOR =
            new Creator<PridaliaOneTimePaymentRequest>() {
                @Override
                public PridaliaOneTimePaymentRequest createFromParcel(Parcel parcel) {
                    return new PridaliaOneTimePaymentRequest(parcel);
                }

                @Override
                public PridaliaOneTimePaymentRequest[] newArray(int size) {
                    return new PridaliaOneTimePaymentRequest[size];
                }
            };

    /**
     * Reads the header and then the body, matching writeToParcel. Either part comes back null if
     * it was written as null.
     */
    public PridaliaOneTimePaymentRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaOneTimePaymentRequestBody.class.getClassLoader());
    }

    public PridaliaOneTimePaymentRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The caller's flags are passed on, so the nested parts are written with the same flags as
     * this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public PridaliaOneTimePaymentRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaOneTimePaymentRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaOneTimePaymentRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
