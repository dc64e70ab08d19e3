/*
 * Holds the header shared by the request wrappers in this package: a consumer, credentials, a
 * transaction id, and optional pagination and sort criteria. Gson maps the annotated fields to
 * fixed JSON keys. The Parcel constructor and writeToParcel move the same five fields across
 * Android parcels in one fixed order. Each wrapper embeds this object as its requestHeader and
 * parcels it with writeParcelable, which calls back into writeToParcel here.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPRequestHeader implements LoggerProvider, Parcelable {
    @SerializedName("consumer")
    private Consumer consumer;

    @SerializedName("credentials")
    private Credentials credentials;

    private String transactionId;

    @SerializedName("paginationCriteria")
    private PaginationCriteria paginationCriteria;

    @SerializedName("sortCriteria")
    private SortCriteria sortCriteria;

    public AIPRequestHeader() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: consumer, credentials,
     * transactionId, paginationCriteria, sortCriteria. If one side is reordered or extended
     * without the other, every later read picks up the wrong data. A nested object that was
     * written as null comes back as null.
     */
    public AIPRequestHeader(Parcel in) {
        consumer = in.readParcelable(Consumer.class.getClassLoader());
        credentials = in.readParcelable(Credentials.class.getClassLoader());
        transactionId = in.readString();
        paginationCriteria = in.readParcelable(PaginationCriteria.class.getClassLoader());
        sortCriteria = in.readParcelable(SortCriteria.class.getClassLoader());
    }

    /**
     * Leaves paginationCriteria and sortCriteria null, so they are parcelled as null and printed
     * as "null" until their setters are called.
     */
    public AIPRequestHeader(Consumer consumer, Credentials credentials, String transactionId) {
        this.consumer = consumer;
        this.credentials = credentials;
        this.transactionId = transactionId;
    }

    /**
     * Android uses this creator to rebuild headers from a Parcel and to size typed arrays, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<AIPRequestHeader> CREATOR = new Creator<AIPRequestHeader>() {
        @Override
        public AIPRequestHeader createFromParcel(Parcel in) {
            return new AIPRequestHeader(in);
        }

        @Override
        public AIPRequestHeader[] newArray(int size) {
            return new AIPRequestHeader[size];
        }
    };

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

    public PaginationCriteria getPaginationCriteria() {
        return paginationCriteria;
    }

    public SortCriteria getSortCriteria() {
        return sortCriteria;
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

    public void setPaginationCriteria(PaginationCriteria paginationCriteria) {
        this.paginationCriteria = paginationCriteria;
    }

    public void setSortCriteria(SortCriteria sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Relies on each nested object's own toString, and prints the transaction id in quotes; a null
     * id shows as 'null'.
     */
    @Override
    public String toString() {
        return "AIPRequestHeader{" +
                "consumer=" + consumer +
                ", credentials=" + credentials +
                ", transactionId='" + transactionId + '\'' +
                ", paginationCriteria=" + paginationCriteria +
                ", sortCriteria=" + sortCriteria +
                '}';
    }

    /**
     * Passes the caller's flags through to each nested Parcelable, and writes the id as a plain
     * string between credentials and paginationCriteria to match the reading constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(consumer, flags);
        dest.writeParcelable(credentials, flags);
        dest.writeString(transactionId);
        dest.writeParcelable(paginationCriteria, flags);
        dest.writeParcelable(sortCriteria, flags);
    }
}
