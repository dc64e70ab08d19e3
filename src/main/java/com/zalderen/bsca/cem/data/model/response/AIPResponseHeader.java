/*
 * Models a response header holding one notification object, which Gson maps from the JSON key
 * "transactionNotification". The class is Parcelable through that single nested object. Its
 * structure matches the billing header type, but its child is a TransactionNotification, so the
 * two headers are not interchangeable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPResponseHeader implements Parcelable{

    @SerializedName("transactionNotification")
    private TransactionNotification transactionNotification;

    public AIPResponseHeader(){}

    public AIPResponseHeader(Parcel in) {
        // Reads back the one child that writeToParcel wrote. A null notification round-trips as
        // null.
        transactionNotification = in.readParcelable(TransactionNotification.class.getClassLoader());
    }

    public static final Creator<AIPResponseHeader> CREATOR = new Creator<AIPResponseHeader>() {
        @Override
        public AIPResponseHeader createFromParcel(Parcel in) {
            return new AIPResponseHeader(in);
        }

        @Override
        public AIPResponseHeader[] newArray(int size) {
            return new AIPResponseHeader[size];
        }
    };

    public AIPResponseHeader(TransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TransactionNotification getTransactionNotification() {
        return transactionNotification;
    }

    public void setTransactionNotification(TransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }

    @Override
    public String toString() {
        // Prints only the notification inside braces, without the class name.
        return "{" +
                "transactionNotification=" + transactionNotification +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(transactionNotification, flags);
    }
}
