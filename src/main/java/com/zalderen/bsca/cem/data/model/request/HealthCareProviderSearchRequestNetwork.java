/*
 * A Parcelable pair of strings, a provider network identifier and its category, with getters,
 * setters and a toString for logging; the Parcel constructor reads the two strings back in the
 * order writeToParcel wrote them.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderSearchRequestNetwork implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor and
     * newArray to allocate typed arrays of this class.
     */
    public static final Creator<HealthCareProviderSearchRequestNetwork> CREATOR = new Creator<HealthCareProviderSearchRequestNetwork>() {
        @Override
        public HealthCareProviderSearchRequestNetwork createFromParcel(Parcel in) {
            return new HealthCareProviderSearchRequestNetwork(in);
        }

        @Override
        public HealthCareProviderSearchRequestNetwork[] newArray(int size) {
            return new HealthCareProviderSearchRequestNetwork[size];
        }
    };
    private String providerNetworkIdentifierCategory;
    private String providerNetworkIdentifier;

    public HealthCareProviderSearchRequestNetwork(Parcel in) {
        // The category is read first because it was written first; both values are strings, so
        // swapping these reads would silently exchange them rather than fail.
        this.providerNetworkIdentifierCategory = in.readString();
        this.providerNetworkIdentifier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        parcel.writeString(this.providerNetworkIdentifierCategory);
        parcel.writeString(this.providerNetworkIdentifier);
    }

    public HealthCareProviderSearchRequestNetwork() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderNetworkIdentifier() {
        return providerNetworkIdentifier;
    }

    public String getProviderNetworkIdentifierCategory() {
        return providerNetworkIdentifierCategory;
    }

    public void setProviderNetworkIdentifier(String providerNetworkIdentifier) {
        this.providerNetworkIdentifier = providerNetworkIdentifier;
    }

    public void setProviderNetworkIdentifierCategory(String providerNetworkIdentifierCategory) {
        this.providerNetworkIdentifierCategory = providerNetworkIdentifierCategory;
    }

    @Override
    public String toString() {
        return "HealthCareProviderSearchRequestNetwork{" +
                "providerNetworkIdentifierCategory='" + providerNetworkIdentifierCategory + '\'' +
                ", providerNetworkIdentifier='" + providerNetworkIdentifier + '\'' +
                '}';
    }
}
