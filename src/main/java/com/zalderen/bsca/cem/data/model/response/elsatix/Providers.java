/*
 * Holds one provider-type entry, an int type id and a label, filled by Gson from the JSON keys
 * providerTypeId and label and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same order, int first and then string, because a Parcel
 * gives values back by position, not by name.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Providers implements Parcelable {
    @SerializedName("providerTypeId")
    private int providerTypeId;
    @SerializedName("label")
    private String providerLabel;

    public int getProviderTypeId() {
        return providerTypeId;
    }

    public void setProviderTypeId(int providerTypeId) {
        this.providerTypeId = providerTypeId;
    }

    public String getProviderLabel() {
        return providerLabel;
    }

    public void setProviderLabel(String providerLabel) {
        this.providerLabel = providerLabel;
    }

    @Override
    public String toString() {
        return "Providers{" +
                "providerTypeId=" + providerTypeId +
                ", providerLabel='" + providerLabel + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor below; swapping these two writes would
        // make readInt consume the string data and misread both fields.
        dest.writeInt(this.providerTypeId);
        dest.writeString(this.providerLabel);
    }

    public Providers(Parcel in ) {
        this.providerTypeId = in.readInt();
        this.providerLabel = in.readString();
    }
    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling;
     * newArray only sizes an empty array for the platform to fill.
     */
    public static final Creator<Providers> CREATOR = new Creator<Providers>() {
        public Providers createFromParcel(Parcel source) {
            return new Providers(source);
        }

        public Providers[] newArray(int size) {
            return new Providers[size];
        }
    };

    public static Creator<Providers> getCREATOR() {
        return CREATOR;
    }

}
