/*
 * Wraps one BillingRequest under the JSON key "getBillingInfoRequest" for Gson and carries it
 * across Android Parcels as a nested parcelable. writeToParcel writes the nested request and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class BillingInfoRequestContainer implements Parcelable, LoggerProvider {

    @SerializedName("getBillingInfoRequest")
    private BillingRequest billingRequest;

    /**
     * readParcelable needs BillingRequest's class loader to find that type's CREATOR; a null
     * written by writeToParcel comes back as null.
     */
    public BillingInfoRequestContainer(Parcel in) {
        this.billingRequest = in.readParcelable(BillingRequest.class.getClassLoader());
    }

    public BillingInfoRequestContainer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingRequest getBillingRequest() {
        return billingRequest;
    }

    public void setBillingRequest(BillingRequest billingRequest) {
        this.billingRequest = billingRequest;
    }

    /**
     * The nested value is printed through BillingRequest's own toString.
     */
    @Override
    public String toString() {
        return "BillingInfoRequestContainer{" +
                "billingRequest=" + billingRequest +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested request with its class name so the constructor can rebuild it; flags
        // are passed down to BillingRequest.writeToParcel.
        dest.writeParcelable(billingRequest, flags);
    }

    public static final Creator<BillingInfoRequestContainer> CREATOR = new Creator<BillingInfoRequestContainer>() {

        @Override
        public BillingInfoRequestContainer createFromParcel(Parcel source) {
            return new BillingInfoRequestContainer(source);
        }

        @Override
        public BillingInfoRequestContainer[] newArray(int size) {
            return new BillingInfoRequestContainer[size];
        }
    };
}
