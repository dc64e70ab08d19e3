package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Same shape as HealthIncentiveBenefitConditions but used for program-level conditions; its
 * toString prints the other class name.
 */
public class HealthIncentiveProgramConditions implements Parcelable {
    private String conditionName;

    public HealthIncentiveProgramConditions() {

    }

    public static final Parcelable.Creator<HealthIncentiveProgramConditions> CREATOR = new Parcelable.Creator<HealthIncentiveProgramConditions>() {
        public HealthIncentiveProgramConditions createFromParcel(Parcel source) {
            return new HealthIncentiveProgramConditions(source);
        }

        public HealthIncentiveProgramConditions[] newArray(int size) {
            return new HealthIncentiveProgramConditions[size];
        }
    };

    public HealthIncentiveProgramConditions(Parcel in) {
        // Reads the single string written by writeToParcel; order matters only if fields are
        // added.
        this.conditionName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conditionName);
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    @Override
    public String toString() {
        return "HealthIncentiveBenefitConditions{" +
                "conditionName='" + conditionName + '\'' +
                '}';
    }
}
