/*
 * Outer wrapper whose only field is the payment-info reply, mapped by Gson from the JSON key
 * "getPaymentDetails". It parcels that reply as a single nested Parcelable. The reply in turn
 * parcels its header and body, then the customer with its arrays and type. The no-argument
 * constructor leaves the field null until a setter or the parser fills it.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PaymentInfoResposneContainer implements Parcelable, LoggerProvider {
    @SerializedName("getPaymentDetails")
    private PaymentInfoResponse getPaymentDetails;

    public PaymentInfoResposneContainer(Parcel in) {
        // Reading this one value starts the whole nested chain of reads, down to the Customer
        // fields.
        getPaymentDetails = in.readParcelable(PaymentInfoResponse.class.getClassLoader());
    }

    public PaymentInfoResposneContainer() {
    }

    public static final Creator<PaymentInfoResposneContainer> CREATOR = new Creator<PaymentInfoResposneContainer>() {
        @Override
        public PaymentInfoResposneContainer createFromParcel(Parcel in) {
            return new PaymentInfoResposneContainer(in);
        }

        @Override
        public PaymentInfoResposneContainer[] newArray(int size) {
            return new PaymentInfoResposneContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentInfoResponse getGetPaymentDetails() {
        return getPaymentDetails;
    }

    public void setGetPaymentDetails(PaymentInfoResponse getPaymentDetails) {
        this.getPaymentDetails = getPaymentDetails;
    }

    @Override
    public String toString() {
        return "PaymentInfoResposneContainer{" +
                "getPaymentDetails=" + getPaymentDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing this single nested object writes the complete tree, in the order the matching
        // constructors read it back.
        parcel.writeParcelable(getPaymentDetails, flags);
    }
}
