/*
 * Holds the header of a document listing request, which is a transaction id, a consumer and
 * security credentials, as plain mutable fields, and lets Android pass it between components as a
 * Parcel. writeToParcel and the Parcel constructor form a pair: the string goes first, then each
 * nested Parcelable, and reading must take them back in that exact order. The nested objects go
 * through writeParcelable, so a null consumer or credentials object comes back as null.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentListingRequestHeader implements Parcelable {
    /**
     * Android's unparcelling code looks this static field up by name, so it must stay public,
     * static and named CREATOR; createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<DocumentListingRequestHeader> CREATOR = new Parcelable.Creator<DocumentListingRequestHeader>() {
        @Override
        public DocumentListingRequestHeader createFromParcel(Parcel source) {
            return new DocumentListingRequestHeader(source);
        }

        @Override
        public DocumentListingRequestHeader[] newArray(int size) {
            return new DocumentListingRequestHeader[size];
        }
    };
    private String transactionId;
    private DocumentListingConsumer consumer;
    private DocumentListingSecurityCredentials securityCredentials;

    public DocumentListingRequestHeader() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionId);
        dest.writeParcelable(this.consumer, flags);
        dest.writeParcelable(this.securityCredentials, flags);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, passing each nested type's own class
     * loader so that its CREATOR can be resolved.
     */
    public DocumentListingRequestHeader(Parcel in) {
        this.transactionId = in.readString();
        this.consumer = in.readParcelable(DocumentListingConsumer.class.getClassLoader());
        this.securityCredentials = in.readParcelable(DocumentListingSecurityCredentials.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentListingConsumer getConsumer() {
        return consumer;
    }

    public DocumentListingSecurityCredentials getSecurityCredentials() {
        return securityCredentials;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setConsumer(DocumentListingConsumer consumer) {
        this.consumer = consumer;
    }

    public void setSecurityCredentials(DocumentListingSecurityCredentials securityCredentials) {
        this.securityCredentials = securityCredentials;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "DocumentListingRequestHeader{" +
                "transactionId='" + transactionId + '\'' +
                ", consumer=" + consumer +
                ", securityCredentials=" + securityCredentials +
                '}';
    }
}
