package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A language the provider speaks.
 */
public class HealthCareProviderLanguage implements Parcelable {
    @SerializedName("name")
    private String name;

    public HealthCareProviderLanguage() {
    }

    protected HealthCareProviderLanguage(Parcel in) {
        name = in.readString();
    }

    public static final Creator<HealthCareProviderLanguage> CREATOR = new Creator<HealthCareProviderLanguage>() {
        @Override
        public HealthCareProviderLanguage createFromParcel(Parcel in) {
            return new HealthCareProviderLanguage(in);
        }

        @Override
        public HealthCareProviderLanguage[] newArray(int size) {
            return new HealthCareProviderLanguage[size];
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
        return "HealthCareProviderLanguage{" +
                "name=" + name +
                '}';
    }
}
