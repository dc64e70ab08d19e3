/*
 * Pairs a validation response, read from the JSON key "billingAccountValidationResponse", with a
 * found flag read from the key "billingAccountFound". It is Parcelable, writing the nested
 * response first and then the flag as an int. Because the nested response is itself a Parcelable,
 * its own writeToParcel and Parcel constructor run inside this object's round trip.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingAccountValidity implements Parcelable {

    /**
     * This field has package access, so classes in the same package can read or set it without the
     * accessor methods.
     */
    @SerializedName("billingAccountValidationResponse")
    BillingAccountValidationResponse billingAccountValidationResponse;

    @SerializedName("billingAccountFound")
    private boolean billingAccountFound;

    public BillingAccountValidity(Parcel in) {
        // readParcelable loads the nested type through its class loader and its CREATOR, and
        // returns null if null was written.
        billingAccountValidationResponse = in.readParcelable(BillingAccountValidationResponse.class.getClassLoader());
        // Only 1 reads as true, which matches the 1 or 0 written for the flag.
        billingAccountFound = (in.readInt() == 1);
    }

    public static final Creator<BillingAccountValidity> CREATOR = new Creator<BillingAccountValidity>() {
        @Override
        public BillingAccountValidity createFromParcel(Parcel in) {
            return new BillingAccountValidity(in);
        }

        @Override
        public BillingAccountValidity[] newArray(int size) {
            return new BillingAccountValidity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeParcelable(billingAccountValidationResponse, flags);
        dest.writeInt((billingAccountFound) ? 1 : 0);
    }

    /**
     * @return BillingAccountValidationResponse
     */
    public BillingAccountValidationResponse getBillingAccountValidationResponse() {
       return billingAccountValidationResponse;
    }

    /**
     * @return boolean
     */
    public boolean isBillingAccountFound() {
        return this.billingAccountFound;
    }

    /**
     * @param billingAccountFound
     */
    public void setBillingAccountFound(boolean billingAccountFound) {
        this.billingAccountFound = billingAccountFound;
    }

    /**
     * @param billingAccountValidationResponse the billingAccountValidationResponse to set
     */
    public void setBillingAccountValidationResponse(BillingAccountValidationResponse billingAccountValidationResponse) {
        this.billingAccountValidationResponse = billingAccountValidationResponse;
    }

    @Override
    public String toString() {
        // The nested response prints its flags and its details array through its own toString.
        return "BillingAccountValidity{" +
                "billingAccountValidationResponse=" + billingAccountValidationResponse +
                ", billingAccountFound=" + billingAccountFound +
                '}';
    }
}
