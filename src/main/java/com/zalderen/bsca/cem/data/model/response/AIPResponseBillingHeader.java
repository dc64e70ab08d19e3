/*
 * Models a billing response header holding one notification object, which Gson fills from the JSON
 * key "transactionNotification". The class is Parcelable by writing and reading that single nested
 * object. It can be built empty, from a Parcel, or directly from a notification.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPResponseBillingHeader implements Parcelable {

    @SerializedName("transactionNotification")
    private BillingTransactionNotification transactionNotification;

    public AIPResponseBillingHeader(){}

    public AIPResponseBillingHeader(Parcel in) {
        // Uses BillingTransactionNotification's class loader to rebuild the one child that
        // writeToParcel stored. A null child comes back as null.
        transactionNotification = in.readParcelable(BillingTransactionNotification.class.getClassLoader());
    }

    public static final Creator<AIPResponseBillingHeader> CREATOR = new Creator<AIPResponseBillingHeader>() {
        @Override
        public AIPResponseBillingHeader createFromParcel(Parcel in) {
            return new AIPResponseBillingHeader(in);
        }

        @Override
        public AIPResponseBillingHeader[] newArray(int size) {
            return new AIPResponseBillingHeader[size];
        }
    };
    public AIPResponseBillingHeader(BillingTransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingTransactionNotification getTransactionNotification() {
        return transactionNotification;
    }

    public void setTransactionNotification(BillingTransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }


    @Override
    public String toString() {
        return "AIPResponseBillingHeader{" +
                "transactionNotification=" + transactionNotification +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the only field, so the single read in the Parcel constructor must stay in step
        // with it.
        parcel.writeParcelable(transactionNotification, flags);
    }
}
