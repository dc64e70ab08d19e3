/*
 * Wraps a single billing account lookup response so Gson can map the JSON key
 * billingAccountLookupResponse onto it and Android can parcel it. Parceling writes and reads that
 * one nested object through writeParcelable and readParcelable, so its class name travels with it
 * and a null value survives the round trip.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PridaliaBillingAccountDetail implements Parcelable {

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change what Gson
     * reads or writes.
     */
    @SerializedName("billingAccountLookupResponse")
    private BillingAccountLookupResponse billingAccountLookupResponse;

    /**
     * Expects a Parcel written by writeToParcel in this class and reads back its one nested
     * Parcelable.
     */
    public PridaliaBillingAccountDetail(Parcel in) {
        billingAccountLookupResponse = in.readParcelable(BillingAccountLookupResponse.class.getClassLoader());
    }

    public static final Creator<PridaliaBillingAccountDetail> CREATOR = new Creator<PridaliaBillingAccountDetail>() {
        @Override
        public PridaliaBillingAccountDetail createFromParcel(Parcel in) {
            return new PridaliaBillingAccountDetail(in);
        }

        @Override
        public PridaliaBillingAccountDetail[] newArray(int size) {
            return new PridaliaBillingAccountDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingAccountLookupResponse getBillingAccountLookupResponse() {
        return billingAccountLookupResponse;
    }

    public void setBillingAccountLookupResponse(BillingAccountLookupResponse billingAccountLookupResponse) {
        this.billingAccountLookupResponse = billingAccountLookupResponse;
    }

    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingAccountDetail{" +
                "billingAccountLookupResponse=" + billingAccountLookupResponse +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(billingAccountLookupResponse, flags);
    }

}
