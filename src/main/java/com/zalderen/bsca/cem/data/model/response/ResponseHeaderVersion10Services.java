/*
 * Carries one transaction notification, matched from the JSON key transactionNotification, and
 * passes it through a Parcel as a nested Parcelable. Its only declared constructor takes a Parcel,
 * so code creating one directly goes through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseHeaderVersion10Services implements Parcelable {

    @SerializedName("transactionNotification")
    private TransactionNotification transactionNotification;

    public ResponseHeaderVersion10Services(Parcel in) {
        // The TransactionNotification class loader lets readParcelable resolve the class name that
        // writeParcelable recorded; a notification written as null is read back as null.
        transactionNotification = (TransactionNotification) in.readParcelable(TransactionNotification.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(transactionNotification, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public, static and named CREATOR so the Android framework can find it when unparceling.
     */
    public static final Parcelable.Creator<ResponseHeaderVersion10Services> CREATOR = new Parcelable.Creator<ResponseHeaderVersion10Services>() {
        @Override
        public ResponseHeaderVersion10Services createFromParcel(Parcel parcel) {
            return new ResponseHeaderVersion10Services(parcel);
        }

        @Override
        public ResponseHeaderVersion10Services[] newArray(int size) {
            return new ResponseHeaderVersion10Services[size];
        }
    };

    /**
     * Returns null when the JSON held no notification or the parceled one was null.
     */
    public TransactionNotification getTransactionNotification() {
        return transactionNotification;
    }

    public void setTransactionNotification(TransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }

    @Override
    public String toString() {
        // The label printed is "ElsaTixResponseHeader", not this class's name. Keep that in mind
        // when searching logs.
        return "ElsaTixResponseHeader{" +
                "transactionNotification=" + transactionNotification +
                '}';
    }
}
