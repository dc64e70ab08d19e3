/*
 * Holds one network entry as two strings, a category and an identifier, and carries them between
 * Android components through a Parcel. writeToParcel writes the category first and the Parcel
 * constructor reads it first, so the two must change together. The CREATOR lets the framework
 * rebuild instances, including each element of the network array inside
 * ProviderSearchAdditionalCriteria.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderNetwork implements Parcelable {

    private String providerNetworkIdentifierCategory;

    private String providerNetworkIdentifier;

    public ProviderNetwork() {
    }

    /**
     * Reads in the same order writeToParcel writes; if either side were swapped, a category such
     * as "TYPE" would land in providerNetworkIdentifier. A null string written by writeToParcel
     * comes back as null.
     */
    public ProviderNetwork(Parcel in) {
        this.providerNetworkIdentifierCategory = in.readString();
        this.providerNetworkIdentifier = in.readString();
    }


    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * or removing it makes reading fail at runtime.
     */
    public static final Creator<ProviderNetwork> CREATOR = new Creator<ProviderNetwork>() {
        @Override
        public ProviderNetwork createFromParcel(Parcel in) {
            return new ProviderNetwork(in);
        }

        @Override
        public ProviderNetwork[] newArray(int size) {
            return new ProviderNetwork[size];
        }
    };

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

    /**
     * Returns 0 because the flattened form holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Category before identifier; keep this order in step with the Parcel constructor.
        dest.writeString(this.providerNetworkIdentifierCategory);
        dest.writeString(this.providerNetworkIdentifier);
    }

    @Override
    public String toString() {
        return "HealthCareProviderSearchRequestNetwork{" +
                "providerNetworkIdentifierCategory='" + providerNetworkIdentifierCategory + '\'' +
                ", providerNetworkIdentifier='" + providerNetworkIdentifier + '\'' +
                '}';
    }
}
