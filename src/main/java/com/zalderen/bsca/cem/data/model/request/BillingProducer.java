/*
 * Holds a single producer id string and carries it through an Android Parcel, writing it in
 * writeToParcel and reading it back in the protected constructor reached via CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingProducer implements Parcelable {

    /**
     * Starts non-null for objects made with the no-argument constructor; reading from a Parcel
     * replaces it, possibly with null.
     */
    private String id = "";

    public BillingProducer() {
    }

    protected BillingProducer(Parcel in) {
        id = in.readString();
    }

    public static final Creator<BillingProducer> CREATOR = new Creator<BillingProducer>() {
        @Override
        public BillingProducer createFromParcel(Parcel in) {
            return new BillingProducer(in);
        }

        @Override
        public BillingProducer[] newArray(int size) {
            return new BillingProducer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BillingProducer{" +
                "id='" + id + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
