/*
 * Carries one plan name and passes it between Android components as a Parcelable; the only
 * constructor reads from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptedPlan implements Parcelable {

    private String planName;

    public AcceptedPlan(Parcel in){
        // Reads the single string that writeToParcel writes; the two must stay in step if fields
        // are added.
        planName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(planName);
    }

    public static final Creator<AcceptedPlan> CREATOR = new Creator<AcceptedPlan>() {
        @Override
        public AcceptedPlan createFromParcel(Parcel in) {
            return new AcceptedPlan(in);
        }

        @Override
        public AcceptedPlan[] newArray(int size) {
            return new AcceptedPlan[size];
        }
    };

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String toString() {
        // A null planName prints as planName='null'.
        return "AcceptedPlan{" +
                "planName='" + planName + '\'' +
                '}';
    }
}
