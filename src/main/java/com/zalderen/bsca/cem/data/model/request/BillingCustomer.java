/*
 * Describes a billing customer by three strings, id, idType and type, and passes them through an
 * Android Parcel. writeToParcel writes them in that order and the protected constructor, called
 * through CREATOR, reads them in the same order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingCustomer implements Parcelable {

    private String id;
    private String idType;
    private String type;

    public BillingCustomer() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, idType, type must match the constructor below; because all three are
        // strings, a swap would not fail but would silently exchange values.
        dest.writeString(id);
        dest.writeString(idType);
        dest.writeString(type);
    }

    /**
     * Reads back the three strings by position; a null field written earlier comes back as null.
     */
    protected BillingCustomer(Parcel in) {
        id = in.readString();
        idType = in.readString();
        type = in.readString();
    }

    public static final Creator<BillingCustomer> CREATOR = new Creator<BillingCustomer>() {
        @Override
        public BillingCustomer createFromParcel(Parcel in) {
            return new BillingCustomer(in);
        }

        @Override
        public BillingCustomer[] newArray(int size) {
            return new BillingCustomer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getIdType() {
        return idType;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BillingCustomer{" +
                "id='" + id + '\'' +
                ", idType='" + idType + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
