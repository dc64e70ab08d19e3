/*
 * Wraps the customer record of the payment-info reply, mapped from the JSON key "customer", and
 * parcels it as one nested Parcelable. The constructor reads exactly what writeToParcel writes, so
 * a null customer survives the round trip as null.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentInfoResponseBody implements Parcelable {
    @SerializedName("customer")
    private Customer customer;

    protected PaymentInfoResponseBody(Parcel in) {
        // The Customer class loader lets the parcel locate Customer, whose own constructor then
        // reads its two arrays and its type.
        customer = in.readParcelable(Customer.class.getClassLoader());
    }

    public static final Creator<PaymentInfoResponseBody> CREATOR = new Creator<PaymentInfoResponseBody>() {
        @Override
        public PaymentInfoResponseBody createFromParcel(Parcel in) {
            return new PaymentInfoResponseBody(in);
        }

        @Override
        public PaymentInfoResponseBody[] newArray(int size) {
            return new PaymentInfoResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        return "PaymentInfoResponseBody{" +
                "customer=" + customer +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(customer, flags);
    }
}
