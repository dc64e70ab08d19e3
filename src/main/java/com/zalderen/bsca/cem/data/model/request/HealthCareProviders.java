/*
 * A Parcelable wrapper around an array of HealthCareProvider objects, with a getter and setter
 * that pass the array by reference and a toString for logging.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class HealthCareProviders implements LoggerProvider, Parcelable {
    private HealthCareProvider[] healthCareProvider;

    public HealthCareProviders() {

    }

    @Override
    public String toString() {
        return "requestBody{" +
                "healthCareProvider='" + Arrays.toString(healthCareProvider) + '}';
    }

    public static final Creator<HealthCareProviders> CREATOR = new Creator<HealthCareProviders>() {
        @Override
        public HealthCareProviders createFromParcel(Parcel in) {
            return new HealthCareProviders(in);
        }

        @Override
        public HealthCareProviders[] newArray(int size) {
            return new HealthCareProviders[size];
        }
    };

    public HealthCareProviders(Parcel in) {
        // readParcelableArray returns null when a null array was written, and the field then keeps
        // its default null; writeToParcel writes that null back the same way, so the absent state
        // survives a round trip.
        Parcelable[] parcelables = in.readParcelableArray(HealthCareProvider.class.getClassLoader());
        if (parcelables != null) {
            // Every element must be a HealthCareProvider or copyOf throws ArrayStoreException, and
            // an empty array gives an empty typed array.
            healthCareProvider = Arrays.copyOf(parcelables, parcelables.length, HealthCareProvider[].class);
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
}
