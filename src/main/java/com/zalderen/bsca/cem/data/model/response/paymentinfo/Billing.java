/*
 * Holds one receipt input invoice id and carries it through a Parcel as a single string.
 * writeToParcel writes it, and the protected constructor reads it back from the same position.
 * Because that constructor is the only one declared, code outside the package gets new instances
 * through CREATOR or subclasses.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Billing implements Parcelable {
    protected Billing(Parcel in) {
        // An id that was null when written reads back as null here, so callers of the getter must
        // allow for null.
        receiptInputInvoiceId = in.readString();
    }

    public static final Creator<Billing> CREATOR = new Creator<Billing>() {
        @Override
        public Billing createFromParcel(Parcel in) {
            return new Billing(in);
        }

        @Override
        public Billing[] newArray(int size) {
            return new Billing[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.receiptInputInvoiceId);
    }

    private String receiptInputInvoiceId;

    public String getReceiptInputInvoiceId() {
        return receiptInputInvoiceId;
    }

    public void setReceiptInputInvoiceId(String receiptInputInvoiceId) {
        this.receiptInputInvoiceId = receiptInputInvoiceId;
    }

    @Override
    public String toString() {
        return "Billing{" +
                "receiptInputInvoiceId='" + receiptInputInvoiceId + '\'' +
                '}';
    }
}
