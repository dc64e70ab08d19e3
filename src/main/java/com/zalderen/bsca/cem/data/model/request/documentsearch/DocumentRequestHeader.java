/*
 * Holds the header of a document search request: a transaction id, a consumer and security
 * credentials. Gson maps the credentials field to the JSON key securityCredentials. The same three
 * values travel through an Android Parcel, the string first and then the two nested Parcelables,
 * and the Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.Credentials;
import com.google.gson.annotations.SerializedName;

public class DocumentRequestHeader implements Parcelable {
    public static final Parcelable.Creator<DocumentRequestHeader> CREATOR = new Parcelable.Creator<DocumentRequestHeader>() {
        @Override
        public DocumentRequestHeader createFromParcel(Parcel source) {
            return new DocumentRequestHeader(source);
        }

        @Override
        public DocumentRequestHeader[] newArray(int size) {
            return new DocumentRequestHeader[size];
        }
    };
    private String transactionId;
    @SerializedName("consumer")
    private Consumer consumer;
    /**
     * The Java field is named credentials but appears as securityCredentials in JSON, and renaming
     * the field leaves the wire name unchanged while this annotation stays.
     */
    @SerializedName("securityCredentials")
    private Credentials credentials;

    public DocumentRequestHeader() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionId);
        dest.writeParcelable(this.consumer, flags);
        dest.writeParcelable(this.credentials, flags);
    }

    /**
     * Must mirror the order of writeToParcel; adding a field to one method but not the other would
     * shift every later read.
     */
    public DocumentRequestHeader(Parcel in) {
        this.transactionId = in.readString();
        this.consumer = in.readParcelable(Consumer.class.getClassLoader());
        this.credentials = in.readParcelable(Credentials.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
        return "DocumentRequestHeader{" +
                "transactionId='" + transactionId + '\'' +
                ", consumer=" + consumer +
                ", credentials=" + credentials +
                '}';
    }
}
