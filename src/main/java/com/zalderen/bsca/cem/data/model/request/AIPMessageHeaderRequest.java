/*
 * Carries the header of an outgoing request: a consumer, credentials and a transaction id. Gson
 * maps it to JSON, and it can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same order, consumer, credentials, then transactionId,
 * because Parcel reads are positional.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMessageHeaderRequest implements LoggerProvider, Parcelable{

    @SerializedName("consumer") private Consumer consumer;
    @SerializedName("credentials") private Credentials credentials;
    private String transactionId;


    public AIPMessageHeaderRequest(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each nested object uses its
     * own class's loader so that its CREATOR can be found.
     */
    public AIPMessageHeaderRequest(Parcel in) {
        consumer = in.readParcelable(Consumer.class.getClassLoader());
        credentials = in.readParcelable(Credentials.class.getClassLoader());
        transactionId = in.readString();
    }

    public static final Creator<AIPMessageHeaderRequest> CREATOR = new Creator<AIPMessageHeaderRequest>() {
        @Override
        public AIPMessageHeaderRequest createFromParcel(Parcel in) {
            return new AIPMessageHeaderRequest(in);
        }

        @Override
        public AIPMessageHeaderRequest[] newArray(int size) {
            return new AIPMessageHeaderRequest[size];
        }
    };

    /**
     * Stores the three references as given; nothing is checked for null.
     */
    public AIPMessageHeaderRequest(Consumer consumer, Credentials credentials, String transactionId) {
        this.consumer = consumer;
        this.credentials = credentials;
        this.transactionId = transactionId;
    }




    public Consumer getConsumer() {
        return consumer;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public String getTransactionId() {
        return transactionId;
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

    @Override
    public String toString() {
        return "AIPMessageHeaderRequest{" +
                "consumer=" + consumer +
                ", credentials=" + credentials +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null consumer or credentials is written as a null marker and read back as null.
        dest.writeParcelable(consumer, flags);
        dest.writeParcelable(credentials, flags);
        dest.writeString(transactionId);
    }
}
