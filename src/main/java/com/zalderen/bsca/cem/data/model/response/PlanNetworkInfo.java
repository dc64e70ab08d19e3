/*
 * Holds a plan's network provider prefix and network id as two strings. Moves them between
 * components through Android's Parcel, writing and reading the fields in the same fixed order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PlanNetworkInfo implements LoggerProvider, Parcelable {
    private String networkProviderPrefix;
    private String networkId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The prefix is written first and the id second. The Parcel constructor must read them
        // back in exactly this order, because a Parcel stores values by position, not by name.
        dest.writeString(this.networkProviderPrefix);
        dest.writeString(this.networkId);
    }

    /**
     * CREATOR calls this to rebuild an instance; a null written for either field comes back as
     * null from readString.
     */
    public PlanNetworkInfo(Parcel in) {
        this.networkProviderPrefix = in.readString();
        this.networkId = in.readString();
    }

    public static final Creator<PlanNetworkInfo> CREATOR = new Creator<PlanNetworkInfo>() {
        @Override
        public PlanNetworkInfo createFromParcel(Parcel source) {
            return new PlanNetworkInfo(source);
        }

        @Override
        public PlanNetworkInfo[] newArray(int size) {
            return new PlanNetworkInfo[size];
        }
    };

    public PlanNetworkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNetworkId() {
        return networkId;
    }
    public String getNetworkProviderPrefix() {
        return networkProviderPrefix;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNetworkProviderPrefix(String networkProviderPrefix) {
        this.networkProviderPrefix = networkProviderPrefix;
    }

    @Override
    public String toString() {
        return "planNetworkInfo{" +
                "networkProviderPrefix='" + networkProviderPrefix + '\'' +
                ", networkId='" + networkId + '\'' +
                '}';
    }
}
