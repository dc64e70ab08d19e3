/*
 * Holds the plans a provider accepts: a plan count kept as a string and an array of AcceptedPlan
 * objects read from the JSON key plan. The count and the array are written to a Parcel in that
 * order and read back in the same order by the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthcareProviderValleRel implements Parcelable {


    /**
     * The count is a string taken from the payload and is not checked against the array's length.
     */
    private String planCount;

    /**
     * Gson fills this array from the JSON key plan, not from the field name.
     */
    @SerializedName("plan")
    private AcceptedPlan[] plans;

    /**
     * Reads the count first, then the array. If no array was written, plans stays null; otherwise
     * Arrays.copyOf turns the Parcelable[] into an AcceptedPlan[].
     */
    public HealthcareProviderValleRel(final Parcel in) {


        planCount = in.readString();
        Parcelable[] p  = in.readParcelableArray(AcceptedPlan.class.getClassLoader());
        if(p != null){

            plans = Arrays.copyOf(p,p.length,AcceptedPlan[].class);

        }

    }

    @Override
    public String toString() {
        return "HealthcareProviderValleRel{" +
                "planCount='" + planCount + '\'' +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }

    /**
     * The count must precede the array, because the constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(planCount);
        dest.writeParcelableArray(plans,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthcareProviderValleRel> CREATOR = new Creator<HealthcareProviderValleRel>() {
        @Override
        public HealthcareProviderValleRel createFromParcel(Parcel in) {
            return new HealthcareProviderValleRel(in);
        }

        @Override
        public HealthcareProviderValleRel[] newArray(int size) {
            return new HealthcareProviderValleRel[size];
        }
    };

    public String getPlanCount() {
        return planCount;
    }

    public AcceptedPlan[] getPlans() {
        return plans;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }

    public void setPlans(AcceptedPlan[] plans) {
        this.plans = plans;
    }

}
