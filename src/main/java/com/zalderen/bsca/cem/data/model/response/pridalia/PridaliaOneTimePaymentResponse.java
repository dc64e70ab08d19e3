/*
 * Wraps a one-time payment reply as a header and a body, keyed "responseHeader" and "responseBody"
 * in JSON, and moves both through a Parcel so they can pass between Android components. The Parcel
 * constructor and writeToParcel handle the two fields in the same order, header first.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaOneTimePaymentResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaOneTimePaymentResponseBody responseBody;

    /**
     * The constructor is protected, so code outside this package and its subclasses can rebuild
     * the object from a Parcel only through CREATOR.
     */
    protected PridaliaOneTimePaymentResponse(Parcel in) {

        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaOneTimePaymentResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaOneTimePaymentResponse> CREATOR = new Creator<PridaliaOneTimePaymentResponse>() {
        @Override
        public PridaliaOneTimePaymentResponse createFromParcel(Parcel in) {
            return new PridaliaOneTimePaymentResponse(in);
        }

        @Override
        public PridaliaOneTimePaymentResponse[] newArray(int size) {
            return new PridaliaOneTimePaymentResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes before the body because the constructor reads them in this order;
        // swapping one side alone would hand the header's bytes to the body's reader.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the static CREATOR itself, not a copy.
     */
    public static Creator<PridaliaOneTimePaymentResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero reports that this object has no special contents, such as file descriptors.
        return 0;
    }

    public PridaliaOneTimePaymentResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaOneTimePaymentResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // The label printed here is "PridaliaBillingResponse", not this class's name, so log lines
        // from this object carry that label.
        return "PridaliaBillingResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
