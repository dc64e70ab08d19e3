/*
 * Holds a single NPI number as a string. Gson maps it from the JSON key npiNumber. It is parcelled
 * as one string: writeToParcel writes that field and the Parcel constructor reads it back.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderNPI implements Parcelable {

    public ProviderNPI(String npiNumber) {
        this.npiNumber = npiNumber;
    }

    public ProviderNPI(Parcel in) {
        this.npiNumber = in.readString();
    }

    /**
     * Keeping the value as a string preserves the text exactly as received, including any leading
     * zeros a numeric type would drop.
     */
    @SerializedName("npiNumber")
    private String npiNumber;

    public String getNpiNumber() {
        return npiNumber;
    }

    public void setNpiNumber(String npiNumber) {
        this.npiNumber = npiNumber;
    }

    @Override
    public String toString() {
        return "{" +
                "npiNumber='" + npiNumber + '\'' +
                '}';
    }

    public static final Creator<ProviderNPI> CREATOR = new Creator<ProviderNPI>() {
        @Override
        public ProviderNPI createFromParcel(Parcel source) {
            return new ProviderNPI(source);
        }

        @Override
        public ProviderNPI[] newArray(int size) {
            return new ProviderNPI[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, matching the single readString in the Parcel constructor.
        dest.writeString(this.npiNumber);
    }
}
