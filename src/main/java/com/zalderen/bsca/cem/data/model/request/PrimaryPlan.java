/*
 * Wraps a single plan name so it can sit in the primaryPlan array of PlanInformation and travel
 * through a Parcel as one string.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PrimaryPlan implements LoggerProvider, Parcelable {

    private String planName;

    public PrimaryPlan() {
    }

    /**
     * Reads the one string that writeToParcel, at the end of the class, writes; a null name
     * round-trips as null.
     */
    public PrimaryPlan(Parcel in) {
        this.planName = in.readString();
    }

    public static final Creator<PrimaryPlan> CREATOR = new Creator<PrimaryPlan>() {
        @Override
        public PrimaryPlan createFromParcel(Parcel in) {
            return new PrimaryPlan(in);
        }

        @Override
        public PrimaryPlan[] newArray(int size) {
            return new PrimaryPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlanName() {
        return this.planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String toString() {
        return "PrimaryPlan{planName='" + this.planName + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.planName);
    }
}
