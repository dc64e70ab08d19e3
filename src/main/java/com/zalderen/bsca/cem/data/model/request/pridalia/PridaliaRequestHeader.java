/*
 * Wraps the consumer, credentials and transaction id that head a request, and makes them
 * Parcelable so a filled header can be passed between Android components. Consumer and Credentials
 * are nested with writeParcelable, so both must themselves be Parcelable. The reading constructor
 * mirrors the writer's order. The @SerializedName keys name the JSON properties Gson uses for the
 * two nested objects.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Credentials;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PridaliaRequestHeader implements LoggerProvider, Parcelable {

    @SerializedName("consumer")
    private Consumer consumer;

    @SerializedName("credentials")
    private Credentials credentials;

    private String transactionId;

    public static final Creator<PridaliaRequestHeader> CREATOR = new Creator<PridaliaRequestHeader>() {
        @Override
        public PridaliaRequestHeader createFromParcel(Parcel in) {
            return new PridaliaRequestHeader(in);
        }

        @Override
        public PridaliaRequestHeader[] newArray(int size) {
            return new PridaliaRequestHeader[size];
        }
    };

    public PridaliaRequestHeader() {
    }

    /**
     * The order is consumer, credentials, transactionId, and the Parcel constructor must read in
     * that same order. writeParcelable also records the concrete class name. A null object is
     * written as a null marker and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.consumer, flags);
        dest.writeParcelable(this.credentials, flags);
        dest.writeString(this.transactionId);
    }

    public PridaliaRequestHeader(Parcel in) {
        // Each nested object is read with its own class's loader, so the recorded class name
        // resolves back into a Consumer or Credentials instance.
        this.consumer = in.readParcelable(Consumer.class.getClassLoader());
        this.credentials = in.readParcelable(Credentials.class.getClassLoader());
        this.transactionId = in.readString();
    }

    public PridaliaRequestHeader(Consumer consumer, Credentials credentials, String transactionId) {
        this.consumer = consumer;
        this.credentials = credentials;
        this.transactionId = transactionId;
    }

    public int describeContents() {
        return 0;
    }

    public Consumer getConsumer() {
        return this.consumer;
    }

    public Credentials getCredentials() {
        return this.credentials;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String toString() {
        return "PridaliaRequestHeader{consumer=" + this.consumer + ", credentials=" + this.credentials + ", transactionId='" + this.transactionId + "'}";
    }
}
