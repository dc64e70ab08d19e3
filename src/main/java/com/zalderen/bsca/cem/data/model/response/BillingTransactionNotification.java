/*
 * Holds one billing transaction result: an id, a response time and a status kept as plain strings,
 * plus a nested remarks object that Gson fills from the "remarks" key. Instances pass between
 * Android components as a Parcelable, and the Parcel constructor reads the four fields in exactly
 * the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingTransactionNotification implements Parcelable {
    /**
     * Android rebuilds instances and sizes typed arrays through this creator, which must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BillingTransactionNotification> CREATOR = new Creator<BillingTransactionNotification>() {
        @Override
        public BillingTransactionNotification createFromParcel(Parcel in) {
            return new BillingTransactionNotification(in);
        }

        @Override
        public BillingTransactionNotification[] newArray(int size) {
            return new BillingTransactionNotification[size];
        }
    };
    private String transactionId;
    private String responseDateTime;
    private String status;
    /**
     * The nested object is written with writeParcelable, so its type must be Parcelable; a null
     * value is written as null and read back as null.
     */
    @SerializedName("remarks")
    private BillingRemarks remarks;

    public BillingTransactionNotification() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: a field added or moved here must move to the same
        // position in the Parcel constructor, or every later field reads the wrong value.
        dest.writeString(transactionId);
        dest.writeString(responseDateTime);
        dest.writeString(status);
        dest.writeParcelable(remarks, flags);
    }

    public BillingTransactionNotification(Parcel in) {
        transactionId = in.readString();
        responseDateTime = in.readString();
        status = in.readString();
        remarks = in.readParcelable(AIPRemarks.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingRemarks getRemarks() {
        return remarks;
    }

    public String getResponseDateTime() {
        return responseDateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setRemarks(BillingRemarks remarks) {
        this.remarks = remarks;
    }

    public void setResponseDateTime(String responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "BillingTransactionNotification{" +
                "transactionId='" + transactionId + '\'' +
                ", responseDateTime='" + responseDateTime + '\'' +
                ", status='" + status + '\'' +
                ", remarks=" + remarks +
                '}';
    }
}
