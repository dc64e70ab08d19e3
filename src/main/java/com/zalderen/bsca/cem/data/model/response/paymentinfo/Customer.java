/*
 * Describes a customer in the payment-info reply: an array of identification entries, an array of
 * payments and a type, mapped from the JSON keys "customerIdentification", "payments" and "type".
 * writeToParcel writes the two arrays and then the type, and the Parcel constructor reads them in
 * exactly that order. Adding or reordering a field on only one side would shift every later read.
 * Either array may be null, and it stays null after unparcelling.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Customer implements Parcelable {
    @SerializedName("customerIdentification")
    private CustomerIdentificationResponse[] customerIdentification;

    @SerializedName("payments")
    private Payments[] payments;

    @SerializedName("type")
    private Type type;

    protected Customer(Parcel in) {
        // Each parcelable array comes back as Parcelable[] and is copied into a typed array of the
        // same length, so the getters return the declared element type. An element of the wrong
        // class would throw ArrayStoreException.
        Parcelable[] parcelableArray = in.readParcelableArray(CustomerIdentificationResponse.class.getClassLoader());
        if (parcelableArray != null) {
            customerIdentification = Arrays.copyOf(parcelableArray, parcelableArray.length, CustomerIdentificationResponse[].class);
        }

        Parcelable[] parcelableArrayOfPayments = in.readParcelableArray(Payments.class.getClassLoader());
        if (parcelableArrayOfPayments != null) {
            payments = Arrays.copyOf(parcelableArrayOfPayments, parcelableArrayOfPayments.length, Payments[].class);
        }

        // The type is read last because writeToParcel writes it after both arrays.
        type = in.readParcelable(Type.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "Customer{" +
                "customerIdentification=" + Arrays.toString(customerIdentification) +
                ", payments=" + Arrays.toString(payments) +
                ", type=" + type +
                '}';
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(customerIdentification, flags);
        parcel.writeParcelableArray(payments, flags);
        parcel.writeParcelable(type, flags);
    }

    public CustomerIdentificationResponse[] getCustomerIdentification() {
        return customerIdentification;
    }

    public Payments[] getPayments() {
        return payments;
    }

    public Type getType() {
        return type;
    }

    public void setCustomerIdentification(CustomerIdentificationResponse[] customerIdentification) {
        this.customerIdentification = customerIdentification;
    }

    public void setPayments(Payments[] payments) {
        this.payments = payments;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
