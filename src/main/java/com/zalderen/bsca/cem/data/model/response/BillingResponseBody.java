/*
 * Holds the array of BillingCustomer records taken from the JSON key "customer" and parcels it as
 * one Parcelable array. It is the step from BillingResponse down to each customer's billing data.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BillingResponseBody  implements Parcelable {

    @SerializedName("customer")
    private BillingCustomer[] billingCustomer;

    public static final Creator<BillingResponseBody> CREATOR = new Creator<BillingResponseBody>() {
        @Override
        public BillingResponseBody createFromParcel(Parcel in) {
            return new BillingResponseBody(in);
        }

        @Override
        public BillingResponseBody[] newArray(int size) {
            return new BillingResponseBody[size];
        }
    };


    @Override
    public String toString() {
        return "BillingResponseBody{" +
                "billingCustomer=" + Arrays.toString(billingCustomer) +
                '}';
    }

    /**
     * readParcelableArray yields a Parcelable[], so Arrays.copyOf with BillingCustomer[].class
     * copies the same elements into a typed array. If a null array was written, the field stays
     * null.
     */
    protected BillingResponseBody(Parcel in) {
        Parcelable[] billingCustomers = in.readParcelableArray(BillingCustomer.class.getClassLoader());
        if (billingCustomers != null) {
            billingCustomer = Arrays.copyOf(billingCustomers, billingCustomers.length, BillingCustomer[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingCustomer[] getBillingCustomer() {
        return billingCustomer;
    }

    public void setBillingCustomer(BillingCustomer[] billingCustomer) {
        this.billingCustomer = billingCustomer;
    }

    /**
     * Each element is written with its class name, so the reader needs a class loader that can see
     * BillingCustomer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(billingCustomer, flags);
    }
}
