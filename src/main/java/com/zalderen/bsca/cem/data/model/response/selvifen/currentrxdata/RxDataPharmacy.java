package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy of a prescription in the drug price replies.
 */
public class RxDataPharmacy implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("npi")
    private String npi;

    @SerializedName("fullAddress")
    private String fullAddress;

    public RxDataPharmacy() {
    }

    protected RxDataPharmacy(Parcel in) {
        name = in.readString();
        npi = in.readString();
        fullAddress = in.readString();
    }

    public static final Creator<RxDataPharmacy> CREATOR = new Creator<RxDataPharmacy>() {
        @Override
        public RxDataPharmacy createFromParcel(Parcel in) {
            return new RxDataPharmacy(in);
        }

        @Override
        public RxDataPharmacy[] newArray(int size) {
            return new RxDataPharmacy[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(npi);
        dest.writeString(fullAddress);
    }

    @Override
    public String toString() {
        return "RxDataPharmacy{" +
                "name=" + name +
                ", npi=" + npi +
                ", fullAddress=" + fullAddress +
                '}';
    }
}
