/*
 * Holds one provider's type, name and phone number as three strings and carries them between
 * Android components in a Parcel. writeToParcel writes the fields in the order type, name, phone,
 * and the Parcel constructor reads them back in that same order, so the two must always change
 * together. CREATOR rebuilds instances through that constructor, and the setters let code fill or
 * change fields afterwards.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GarveNorInformation class is a wrapper for the json response object that retrieves the
 * information for an individual provider.
 */

public class GarveNorInformation implements Parcelable {

    private String providerType;
    private String providerName;
    private String providerPhoneNumber;

    /**
     * Parcel values are read by position, so the first string read becomes providerType;
     * reordering these lines without matching writeToParcel would put a name into the phone field.
     */
    public GarveNorInformation(Parcel in) {
        providerType = in.readString();
        providerName = in.readString();
        providerPhoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
        dest.writeString(providerName);
        dest.writeString(providerPhoneNumber);
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderPhoneNumber() {
        return providerPhoneNumber;
    }

    public String getProviderType() {
        return providerType;
    }

    public static final Creator<GarveNorInformation> CREATOR = new Creator<GarveNorInformation>() {
        @Override
        public GarveNorInformation createFromParcel(Parcel in) {
            return new GarveNorInformation(in);
        }

        @Override
        public GarveNorInformation[] newArray(int size) {
            return new GarveNorInformation[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or another object needing special
        // marshalling.
        return 0;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderPhoneNumber(String providerPhoneNumber) {
        this.providerPhoneNumber = providerPhoneNumber;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "GarveNorInformation{" +
                "providerType='" + providerType + '\'' +
                ", providerName='" + providerName + '\'' +
                ", providerPhoneNumber='" + providerPhoneNumber + '\'' +
                '}';
    }
}
