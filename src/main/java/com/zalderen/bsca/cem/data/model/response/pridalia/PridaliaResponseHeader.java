/*
 * Holds the header shared by several reply wrappers here, made of one TransactionNotification
 * taken from the "transactionNotification" key. The parcel constructor and writeToParcel each
 * handle that single nested object, so there is no field order to keep between them.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.TransactionNotification;
import com.google.gson.annotations.SerializedName;

public class PridaliaResponseHeader implements Parcelable {
    @SerializedName("transactionNotification")
    private TransactionNotification transactionNotification;

    /**
     * Reads back the notification that writeToParcel wrote; a notification written as null stays
     * null.
     */
    public PridaliaResponseHeader(Parcel in) {
        transactionNotification = in.readParcelable(TransactionNotification.class.getClassLoader());
    }

    public static final Creator<PridaliaResponseHeader> CREATOR = new Creator<PridaliaResponseHeader>() {
        @Override
        public PridaliaResponseHeader createFromParcel(Parcel in) {
            return new PridaliaResponseHeader(in);
        }

        @Override
        public PridaliaResponseHeader[] newArray(int size) {
            return new PridaliaResponseHeader[size];
        }
    };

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
        return "PridaliaResponseHeader{" +
                "transactionNotification=" + transactionNotification +
                '}';
    }

    /**
     * This method sits after toString, but it still pairs with the parcel constructor above: the
     * one value written here is the one value that constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(transactionNotification, flags);
    }
}
