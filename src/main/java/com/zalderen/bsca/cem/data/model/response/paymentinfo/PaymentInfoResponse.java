/*
 * Carries the payment-info reply: a billing response header and a body holding the customer, which
 * Gson fills from "responseHeader" and "responseBody". Both parts are written as nested
 * Parcelables, header first, and the Parcel constructor reads them back in the same order.
 * PaymentInfoResposneContainer nests an instance of this class under its own JSON key.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class PaymentInfoResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseBillingHeader responseHeader;

    @SerializedName("responseBody")
    private PaymentInfoResponseBody responseBody;

    protected PaymentInfoResponse(Parcel in) {
        // Each readParcelable call takes a class loader that finds the class whose name the parcel
        // stores ahead of its fields; the result is assigned to the typed field.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PaymentInfoResponseBody.class.getClassLoader());
    }

    public static final Creator<PaymentInfoResponse> CREATOR = new Creator<PaymentInfoResponse>() {
        @Override
        public PaymentInfoResponse createFromParcel(Parcel in) {
            return new PaymentInfoResponse(in);
        }

        @Override
        public PaymentInfoResponse[] newArray(int size) {
            return new PaymentInfoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header must be written before the body because the constructor reads them in that
        // order.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentInfoResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseBillingHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PaymentInfoResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseBillingHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "PaymentInfoResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
