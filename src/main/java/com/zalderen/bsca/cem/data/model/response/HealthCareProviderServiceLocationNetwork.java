/*
 * Carries a service location's network as three strings (type, identifier and name) and makes it
 * Parcelable so it can travel inside bundles and parent objects. writeToParcel and the Parcel
 * constructor, which CREATOR calls, must list the fields in the same order, because a Parcel
 * stores values by position, not by name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderServiceLocationNetwork implements Parcelable {
    private String networkType;
    private String networkIdentifier;
    private String networkName;

    /**
     * Reads by position: networkType, networkIdentifier, then networkName, matching writeToParcel.
     * A null written as a string comes back as null.
     */
    public HealthCareProviderServiceLocationNetwork(Parcel parcel){
        networkType = parcel.readString();
        networkIdentifier = parcel.readString();
        networkName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(networkType);
        parcel.writeString(networkIdentifier);
        parcel.writeString(networkName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required under this exact name. createFromParcel delegates to the Parcel constructor, and
     * newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<HealthCareProviderServiceLocationNetwork> CREATOR = new Creator<HealthCareProviderServiceLocationNetwork>() {
        @Override
        public HealthCareProviderServiceLocationNetwork createFromParcel(Parcel in) {
            return new HealthCareProviderServiceLocationNetwork(in);
        }

        @Override
        public HealthCareProviderServiceLocationNetwork[] newArray(int size) {
            return new HealthCareProviderServiceLocationNetwork[size];
        }
    };

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkIdentifier() {
        return networkIdentifier;
    }

    public void setNetworkIdentifier(String networkIdentifier) {
        this.networkIdentifier = networkIdentifier;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public String toString() {
        return "HealthCareProviderServiceLocationNetwork{" +
                "networkType='" + networkType + '\'' +
                ", networkIdentifier='" + networkIdentifier + '\'' +
                ", networkName='" + networkName + '\'' +
                '}';
    }
}
