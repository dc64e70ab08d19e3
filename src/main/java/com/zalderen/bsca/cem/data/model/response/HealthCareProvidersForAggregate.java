/*
 * Wraps an array of HealthCareProvider objects from the request package, filled from the JSON key
 * healthCareProviderResponse, and passes that array through a Parcel. writeToParcel writes it as a
 * parcelable array. The Parcel constructor reads it back and copies it into a typed array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class HealthCareProvidersForAggregate implements LoggerProvider, Parcelable {

    /**
     * Gson fills this field from the JSON key healthCareProviderResponse, and it stays null when
     * that key is absent.
     */
    @SerializedName("healthCareProviderResponse")
    private HealthCareProvider[] healthCareProvider;

    /**
     * No-argument constructor for Gson or other callers; the array stays null until it is set.
     */
    public HealthCareProvidersForAggregate() {
    }

    @Override
    public String toString() {
        return "HealthCareProvidersForAggregate{" +
                "healthCareProvider='" + Arrays.toString(healthCareProvider) +
                '}';
    }

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to HealthCareProvider[].
     * Arrays.copyOf therefore builds an array of the right type. A null array written by
     * writeToParcel comes back null and leaves the field null.
     */
    public HealthCareProvidersForAggregate(Parcel in) {
        Parcelable[] p = in.readParcelableArray(HealthCareProvider.class.getClassLoader());
        if(p != null) {
            this.healthCareProvider = Arrays.copyOf(p, p.length, HealthCareProvider[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HealthCareProvider[] getHealthCareProvider() {
        return healthCareProvider;
    }

    public void setHealthCareProvider(HealthCareProvider[] healthCareProvider) {
        this.healthCareProvider = healthCareProvider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(healthCareProvider, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<HealthCareProvidersForAggregate> CREATOR = new Creator<HealthCareProvidersForAggregate>() {
        @Override
        public HealthCareProvidersForAggregate createFromParcel(Parcel in) {
            return new HealthCareProvidersForAggregate(in);
        }

        @Override
        public HealthCareProvidersForAggregate[] newArray(int size) {
            return new HealthCareProvidersForAggregate[size];
        }
    };
}
