/*
 * Wraps a single HealthCareProvider as the body of a review submission and makes it Parcelable.
 * The provider is written with writeParcelable, which records its class name before its contents.
 * It is read back with HealthCareProvider's class loader so that the class named in the Parcel can
 * be found when unparceling.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class SubmitReviewBody implements LoggerProvider, Parcelable {

    /**
     * May stay null; writeParcelable then writes a null marker and readParcelable returns null on
     * the other side.
     */
    private HealthCareProvider healthCareProvider = null;

    public SubmitReviewBody() {
    }

    public HealthCareProvider getHealthCareProvider() {
        return healthCareProvider;
    }

    public void setHealthCareProvider(HealthCareProvider healthCareProvider) {
        this.healthCareProvider = healthCareProvider;
    }

    @Override
    public String toString() {
        return "requestBody{" +
                "healthCareProvider='" + healthCareProvider +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(healthCareProvider, flags);
    }

    public SubmitReviewBody(Parcel in) {
        this.healthCareProvider = in.readParcelable(HealthCareProvider.class.getClassLoader());
    }

    public static final Creator<SubmitReviewBody> CREATOR = new Creator<SubmitReviewBody>() {
        @Override
        public SubmitReviewBody createFromParcel(Parcel source) {
            return new SubmitReviewBody(source);
        }

        @Override
        public SubmitReviewBody[] newArray(int size) {
            return new SubmitReviewBody[size];
        }
    };
}
