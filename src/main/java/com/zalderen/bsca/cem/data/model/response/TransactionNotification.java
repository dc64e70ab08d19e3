/*
 * Describes a transaction outcome: status, status code, response time and transaction id as
 * strings, plus a nested remarks object. Gson binds each field to the JSON key named in its
 * annotation. For Android Parcel transfer, writeToParcel writes the four strings and then the
 * remarks, and the Parcel constructor behind CREATOR reads them back in exactly that order. The
 * response time stays a plain string; nothing here parses it.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionNotification implements Parcelable {

    @SerializedName("status")
    private String status;

    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("responseDateTime")
    private String responseDateTime;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("remarks")
    private AIPRemarks remarks;
    public static final Creator<TransactionNotification> CREATOR = new Creator<TransactionNotification>() {
        @Override
        public TransactionNotification createFromParcel(Parcel in) {
            return new TransactionNotification(in);
        }

        @Override
        public TransactionNotification[] newArray(int size) {
            return new TransactionNotification[size];
        }
    };

    public TransactionNotification(Parcel in) {
        // These reads must mirror writeToParcel field for field. Adding a field on only one side
        // shifts every later value; for example, statusCode would land in status.
        status = in.readString();
        statusCode = in.readString();
        responseDateTime = in.readString();
        transactionId = in.readString();

        // The remarks come last and are read with their own class's loader so the concrete type
        // can be built; a null remarks object is restored as null.
        remarks = in.readParcelable(AIPRemarks.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(statusCode);
        dest.writeString(responseDateTime);
        dest.writeString(transactionId);

        dest.writeParcelable(remarks, flags);
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getResponseDateTime() {
        return responseDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public AIPRemarks getRemarks() {
        return remarks;
    }

    public void setRemarks(AIPRemarks remarks) {
        this.remarks = remarks;
    }

    public void setResponseDateTime(String responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public TransactionNotification() {

    }

    @Override
    public String toString() {
        // String fields are single-quoted and the remarks are printed through their own toString,
        // so a null status shows as status='null'.
        return "TransactionNotification{" + "status='" + status + "'," + " statusCode='" + statusCode + "'," + " responseDateTime='" + responseDateTime + "'," + " transactionId='" + transactionId + "'," + " remarks=" + remarks + "}";
    }

}
