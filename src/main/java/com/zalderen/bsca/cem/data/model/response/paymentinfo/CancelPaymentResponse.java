/*
 * Carries the reply to a cancel-payment call: a response header and a body that wraps a
 * PridaliaResult. Gson fills the fields from the JSON keys "responseHeader" and "responseBody",
 * and the Parcelable methods let the object pass between Android components. The header is
 * parcelled with writeParcelable, but the body goes through writeValue, which first writes a type
 * tag and then the Parcelable. The reading side must therefore use readValue and cast its result.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class CancelPaymentResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private CancelPaymentResponseBody responseBody;

    public CancelPaymentResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * The header and the body are read here, the values writeToParcel writes. The two methods must keep
     * the same field list and order.
     */
    protected CancelPaymentResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        // readValue returns Object, so this cast throws ClassCastException if anything other than
        // a CancelPaymentResponseBody or null was written at this position.
        responseBody = (CancelPaymentResponseBody) in.readValue(CancelPaymentResponseBody.class.getClassLoader());
    }

    public static final Creator<CancelPaymentResponse> CREATOR = new Creator<CancelPaymentResponse>() {
        @Override
        public CancelPaymentResponse createFromParcel(Parcel in) {
            return new CancelPaymentResponse(in);
        }

        @Override
        public CancelPaymentResponse[] newArray(int size) {
            return new CancelPaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        // Keep writeValue here paired with readValue in the constructor; reading with
        // readParcelable instead would misread the extra type tag.
        parcel.writeValue(responseBody);
    }

    public void setResponseBody(CancelPaymentResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "CancelPaymentResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
