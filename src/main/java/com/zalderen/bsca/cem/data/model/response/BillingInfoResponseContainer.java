/*
 * Wraps the top-level billing reply, with Gson mapping the JSON key "getBillingInfoResponse" to a
 * single BillingResponse. Parcelling passes that one nested object through writeParcelable and
 * readParcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class BillingInfoResponseContainer implements Parcelable, LoggerProvider {

    @SerializedName("getBillingInfoResponse")
    private BillingResponse billingResponse;

    public static final Creator<BillingInfoResponseContainer> CREATOR = new Creator<BillingInfoResponseContainer>() {
        @Override
        public BillingInfoResponseContainer createFromParcel(Parcel in) {
            return new BillingInfoResponseContainer(in);
        }

        @Override
        public BillingInfoResponseContainer[] newArray(int size) {
            return new BillingInfoResponseContainer[size];
        }
    };

    /**
     * Uses BillingResponse's class loader so the nested object's class can be found. A null
     * written by writeToParcel reads back as null.
     */
    public BillingInfoResponseContainer(Parcel in) {
        billingResponse = in.readParcelable(BillingResponse.class.getClassLoader());
    }

    public BillingInfoResponseContainer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingResponse getBillingResponse() {
        return billingResponse;
    }

    public void setBillingResponse(BillingResponse billingResponse) {
        this.billingResponse = billingResponse;
    }

    @Override
    public String toString() {
        return "BillingInfoResponseContainer{" +
                "billingResponse=" + billingResponse +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(billingResponse, flags);
    }


}
