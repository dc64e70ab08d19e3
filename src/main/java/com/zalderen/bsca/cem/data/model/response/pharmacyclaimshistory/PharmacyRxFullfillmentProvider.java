/*
 * Names the pharmacy that filled a prescription line. Gson reads it from the pharmacyProviderName
 * key, and it travels inside PharmacyClaimLine's parcel as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PharmacyRxFullfillmentProvider implements Parcelable {

    @SerializedName("pharmacyProviderName")
    private String pharmacyProviderName;

    public PharmacyRxFullfillmentProvider() {
    }

    protected PharmacyRxFullfillmentProvider(Parcel in) {
        this.pharmacyProviderName = in.readString();
    }

    /**
     * CREATOR rebuilds the provider from the string that writeToParcel wrote, and a null name
     * stays null.
     */
    public static final Parcelable.Creator<PharmacyRxFullfillmentProvider> CREATOR = new Parcelable.Creator<PharmacyRxFullfillmentProvider>() {
        @Override
        public PharmacyRxFullfillmentProvider createFromParcel(Parcel source) {
            return new PharmacyRxFullfillmentProvider(source);
        }

        @Override
        public PharmacyRxFullfillmentProvider[] newArray(int size) {
            return new PharmacyRxFullfillmentProvider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPharmacyProviderName() {
        return pharmacyProviderName;
    }

    public void setPharmacyProviderName(String pharmacyProviderName) {
        this.pharmacyProviderName = pharmacyProviderName;
    }

    @Override
    public String toString() {
        return "PharmacyRxFullfillmentProvider{" +
                "pharmacyProviderName='" + pharmacyProviderName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PharmacyClaimLine writes this object with writeParcelable, which puts the class name
        // first and then calls this method. The single string here is therefore all that the
        // Parcel constructor must read.
        dest.writeString(this.pharmacyProviderName);
    }
}
