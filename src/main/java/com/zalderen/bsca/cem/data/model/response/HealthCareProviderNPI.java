package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A national provider identifier of the provider.
 */
public class HealthCareProviderNPI implements Parcelable {
    @SerializedName("name")
    private String name;

    public HealthCareProviderNPI() {
    }

    protected HealthCareProviderNPI(Parcel in) {
        name = in.readString();
    }

    public static final Creator<HealthCareProviderNPI> CREATOR = new Creator<HealthCareProviderNPI>() {
        @Override
        public HealthCareProviderNPI createFromParcel(Parcel in) {
            return new HealthCareProviderNPI(in);
        }

        @Override
        public HealthCareProviderNPI[] newArray(int size) {
            return new HealthCareProviderNPI[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public String toString() {
        return "HealthCareProviderNPI{" +
                "name=" + name +
                '}';
    }
}
