/*
 * Wraps one provider network identifier so it can be sent as JSON and passed through a Parcel;
 * ProviderSearchSpecialtySelection uses this type for the elements of its network array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ProviderSearchSpecialtySelectionNetwork implements LoggerProvider, Parcelable {
    public ProviderSearchSpecialtySelectionNetwork() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderNetworkIdentifier() {
        return providerNetworkIdentifier;
    }

    public void setProviderNetworkIdentifier(String providerNetworkIdentifier) {
        this.providerNetworkIdentifier = providerNetworkIdentifier;
    }

    @Override
    public String toString() {
        return "ProviderSearchSpecialtySelectionNetwork{" +
                "providerNetworkIdentifier='" + providerNetworkIdentifier + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The identifier is the only state, so the parcel holds a single string, which may be
        // null.
        dest.writeString(providerNetworkIdentifier);
    }

    public ProviderSearchSpecialtySelectionNetwork(Parcel in) {

        providerNetworkIdentifier = in.readString();
    }

    /**
     * Android finds this field by name when ProviderSearchSpecialtySelection reads its network
     * array back one element at a time.
     */
    public static final Creator<ProviderSearchSpecialtySelectionNetwork> CREATOR = new Creator<ProviderSearchSpecialtySelectionNetwork>() {
        @Override
        public ProviderSearchSpecialtySelectionNetwork createFromParcel(Parcel in) {
            return new ProviderSearchSpecialtySelectionNetwork(in);
        }

        @Override
        public ProviderSearchSpecialtySelectionNetwork[] newArray(int size) {
            return new ProviderSearchSpecialtySelectionNetwork[size];
        }
    };

    private String providerNetworkIdentifier;
}
