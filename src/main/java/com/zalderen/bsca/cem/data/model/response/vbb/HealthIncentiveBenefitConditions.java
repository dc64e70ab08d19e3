/*
 * Wraps a single condition name and copies it into and out of an Android Parcel, so that arrays of
 * it can travel inside HealthIncentiveProgramBenefits.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthIncentiveBenefitConditions implements Parcelable {
    private String conditionName;

    public HealthIncentiveBenefitConditions() {

    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray supplies a typed array of the
     * requested size when a Parcel rebuilds typed arrays.
     */
    public static final Creator<HealthIncentiveBenefitConditions> CREATOR = new Creator<HealthIncentiveBenefitConditions>() {
        public HealthIncentiveBenefitConditions createFromParcel(Parcel source) {
            return new HealthIncentiveBenefitConditions(source);
        }

        public HealthIncentiveBenefitConditions[] newArray(int size) {
            return new HealthIncentiveBenefitConditions[size];
        }
    };

    /**
     * Reads the one string that writeToParcel wrote; a null name round-trips as null.
     */
    public HealthIncentiveBenefitConditions(Parcel in) {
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
