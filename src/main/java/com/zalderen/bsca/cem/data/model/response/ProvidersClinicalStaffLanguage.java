package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A language the provider's clinical staff speaks.
 */
public class ProvidersClinicalStaffLanguage implements Parcelable {
    @SerializedName("name")
    private String name;

    public ProvidersClinicalStaffLanguage() {
    }

    protected ProvidersClinicalStaffLanguage(Parcel in) {
        name = in.readString();
    }

    public static final Creator<ProvidersClinicalStaffLanguage> CREATOR = new Creator<ProvidersClinicalStaffLanguage>() {
        @Override
        public ProvidersClinicalStaffLanguage createFromParcel(Parcel in) {
            return new ProvidersClinicalStaffLanguage(in);
        }

        @Override
        public ProvidersClinicalStaffLanguage[] newArray(int size) {
            return new ProvidersClinicalStaffLanguage[size];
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
        return "ProvidersClinicalStaffLanguage{" +
                "name=" + name +
                '}';
    }
}
