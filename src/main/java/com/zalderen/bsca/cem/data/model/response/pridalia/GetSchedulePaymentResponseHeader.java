/*
 * Wraps one TransactionNotification, read from the JSON key transactionNotification, as the header
 * of a scheduled-payment response and carries it between Android components as a Parcelable.
 * writeToParcel writes its single field, and the protected constructor reads it back.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.google.gson.annotations.SerializedName;

/**
 * Pridalia response bean object class.
 */

public class GetSchedulePaymentResponseHeader implements Parcelable {

    @SerializedName("transactionNotification")
    private TransactionNotification transactionNotification;

    protected GetSchedulePaymentResponseHeader( Parcel in ) {
        // Uses TransactionNotification's class loader to resolve the class named in the parcel. A
        // null written by writeParcelable reads back as null.
        transactionNotification = in.readParcelable( TransactionNotification.class.getClassLoader() );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TransactionNotification getTransactionNotification() {
        return transactionNotification;
    }

    public void setTransactionNotification( TransactionNotification transactionNotification ) {
        this.transactionNotification = transactionNotification;
    }

    public static final Creator<GetSchedulePaymentResponseHeader> CREATOR = new Creator<GetSchedulePaymentResponseHeader>() {
        @Override
        public GetSchedulePaymentResponseHeader createFromParcel( Parcel in ) {
            return new GetSchedulePaymentResponseHeader( in );
        }

        @Override
        public GetSchedulePaymentResponseHeader[] newArray( int size ) {
            return new GetSchedulePaymentResponseHeader[size];
        }
    };

    @Override
    public String toString() {
        // The output is labelled PridaliaGetSchedulePaymentResponseHeader rather than with the
        // class name, and that label is what appears wherever this is logged.
        return "PridaliaGetSchedulePaymentResponseHeader{" +
                "transactionNotification=" + transactionNotification +
                '}';
    }

    @Override
    public void writeToParcel( Parcel parcel, int i ) {
        parcel.writeParcelable( transactionNotification, i );
    }
}
