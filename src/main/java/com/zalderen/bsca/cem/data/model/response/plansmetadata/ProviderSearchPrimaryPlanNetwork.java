/*
 * Wraps a single provider network identifier string, taken by Gson from the
 * providerNetworkIdentifier key, as one element of a primary plan's network array. The string is
 * the only value written to and read from a Parcel, so writeToParcel and the constructor each need
 * just one call.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSearchPrimaryPlanNetwork implements Parcelable {
    @SerializedName("providerNetworkIdentifier")
    private String providerNetworkIdentifier;

    protected ProviderSearchPrimaryPlanNetwork(Parcel in) {
        // readString returns null when writeString was given null, so an absent identifier
        // survives the round trip as null.
        providerNetworkIdentifier = in.readString();
    }

    public static final Creator<ProviderSearchPrimaryPlanNetwork> CREATOR = new Creator<ProviderSearchPrimaryPlanNetwork>() {
        @Override
        public ProviderSearchPrimaryPlanNetwork createFromParcel(Parcel in) {
            return new ProviderSearchPrimaryPlanNetwork(in);
        }

        @Override
        public ProviderSearchPrimaryPlanNetwork[] newArray(int size) {
            return new ProviderSearchPrimaryPlanNetwork[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderNetworkIdentifier() {
        return providerNetworkIdentifier;
    }

    @Override
    public String toString() {
        return "ProviderSearchPrimaryPlanNetwork{" +
                "providerNetworkIdentifier='" + providerNetworkIdentifier + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerNetworkIdentifier);
    }
}
