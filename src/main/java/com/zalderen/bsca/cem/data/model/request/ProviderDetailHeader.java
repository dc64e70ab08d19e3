/*
 * Bundles credentials, consumer, transaction id, paging settings and sorting settings for a
 * provider detail call, with Gson keys on the nested objects and a Parcel form for passing the
 * header between Android components. writeToParcel writes the five fields in declaration order,
 * with the id as a string between the nested parcelables, and the Parcel constructor reads them
 * back in that same order. Each nested object must itself be Parcelable, and any field may be
 * null.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderDetailHeader implements Parcelable {
    @SerializedName("credentials")
    private Credentials credentials;

    @SerializedName("consumer")
    private Consumer consumer;

    /**
     * transactionId has no SerializedName, so its JSON key comes from Gson's field naming, by
     * default the field name.
     */
    private String transactionId;
    @SerializedName("paginationCriteria")
    private PaginationCriteria paginationCriteria;
    @SerializedName("sortCriteria")
    private SortCriteria sortCriteria;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.credentials, flags);
        parcel.writeParcelable(this.consumer, flags);
        // The string sits third, between consumer and paginationCriteria; moving this write
        // without moving the matching read would shift every later field.
        parcel.writeString(this.transactionId);
        parcel.writeParcelable(this.paginationCriteria, flags);
        parcel.writeParcelable(this.sortCriteria, flags);
    }

    public ProviderDetailHeader() {

    }

    /**
     * Each nested read names its own class's loader so the Parcel can rebuild that type, and the
     * order matches writeToParcel exactly.
     */
    public ProviderDetailHeader(Parcel in) {
        this.credentials = in.readParcelable(Credentials.class.getClassLoader());
        this.consumer = in.readParcelable(Consumer.class.getClassLoader());
        this.transactionId = in.readString();
        this.paginationCriteria = in.readParcelable(PaginationCriteria.class.getClassLoader());
        this.sortCriteria = in.readParcelable(SortCriteria.class.getClassLoader());
    }


    public static final Creator<ProviderDetailHeader> CREATOR = new Creator<ProviderDetailHeader>() {
        @Override
        public ProviderDetailHeader createFromParcel(Parcel in) {
            return new ProviderDetailHeader(in);
        }

        @Override
        public ProviderDetailHeader[] newArray(int size) {
            return new ProviderDetailHeader[size];
        }
    };

    /**
     * The providerCredentials parameter fills the credentials field, and all arguments are stored
     * by reference, so later changes the caller makes to them show up in this header.
     */
    public ProviderDetailHeader(Credentials providerCredentials, Consumer consumer, String transactionId, PaginationCriteria paginationCriteria, SortCriteria sortCriteria) {
        this.credentials = providerCredentials;
        this.consumer = consumer;
        this.transactionId = transactionId;
        this.paginationCriteria = paginationCriteria;
        this.sortCriteria = sortCriteria;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Consumer getConsumer() {
        return this.consumer;
    }

    public Credentials getCredentials() {
        return this.credentials;
    }

    public PaginationCriteria getPaginationCriteria() {
        return this.paginationCriteria;
    }

    public SortCriteria getSortCriteria() {
        return this.sortCriteria;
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

    public void setPaginationCriteria(PaginationCriteria paginationCriteria) {
        this.paginationCriteria = paginationCriteria;
    }

    public void setSortCriteria(SortCriteria sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // transactionId is quoted, and the nested objects print through their own toString or as
        // null.
        return "ProviderDetailHeader{credentials=" + this.credentials + ", consumer=" + this.consumer + ", transactionId='" + this.transactionId + '\'' + ", paginationCriteria=" + this.paginationCriteria + ", sortCriteria=" + this.sortCriteria + '}';
    }
}
