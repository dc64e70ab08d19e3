/*
 * Groups a consumer, a credentials object and a transaction id into one header. Gson serializes
 * the first two under the keys consumer and credentials, and transactionId under its field name.
 * The header can also be passed through a Parcel, where Consumer and Credentials travel as nested
 * Parcelables and are rebuilt by their own CREATOR fields on reading.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class RequestHeaderVersion10Services implements LoggerProvider, Parcelable {
    public RequestHeaderVersion10Services() {
    }

    @SerializedName("consumer")
    private Consumer consumer;

    @SerializedName("credentials")
    private Credentials credentials;

    public Consumer getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    private String transactionId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order consumer, credentials, transactionId must match the Parcel constructor;
        // writeParcelable also stores each class name and writes a null object as a null marker.
        dest.writeParcelable(consumer, flags);
        dest.writeParcelable(credentials, flags);
        dest.writeString(transactionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestHeaderVersion10Services(Parcel in) {
        // Each class loader lets the Parcel resolve the stored class name; a null written earlier
        // reads back as null.
        consumer = in.readParcelable(Consumer.class.getClassLoader());
        credentials = in.readParcelable(Credentials.class.getClassLoader());
        transactionId = in.readString();
    }

    public static final Creator<RequestHeaderVersion10Services> CREATOR = new Creator<RequestHeaderVersion10Services>() {
        @Override
        public RequestHeaderVersion10Services createFromParcel(Parcel in) {
            return new RequestHeaderVersion10Services(in);
        }

        @Override
        public RequestHeaderVersion10Services[] newArray(int size) {
            return new RequestHeaderVersion10Services[size];
        }
    };

    /**
     * Stores the given references as they are, and any of them may be null.
     */
    public RequestHeaderVersion10Services(Consumer consumer, Credentials credentials, String transactionId) {
        this.consumer = consumer;
        this.credentials = credentials;
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Log output is labelled PridaliaRequestHeader rather than with the class name, so search
        // logs for that text; consumer and credentials print through their own toString.
        return "PridaliaRequestHeader{" +
                "consumer=" + consumer +
                ", credentials=" + credentials +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }
}
