/*
 * Wraps an array of PlanNetworkInfo entries bound to the JSON key planNetworkInfo. The array
 * passes through a Parcel as a typed Parcelable array, and a null array comes back as null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class PlanNetworkInfos implements LoggerProvider, Parcelable {

    @SerializedName("planNetworkInfo")
    private PlanNetworkInfo[] planNetworkInfo;

    public PlanNetworkInfos() {
    }

    @Override
    public String toString() {
        return "PlanNetworkInfos{" +
                "planNetworkInfo=" + Arrays.toString(planNetworkInfo) +
                '}';
    }

    public PlanNetworkInfos(Parcel in) {
        // readParcelableArray needs PlanNetworkInfo's class loader to find each element's CREATOR.
        // Its result is a Parcelable[], which can't be cast straight to PlanNetworkInfo[].
        Parcelable[] tempPlanNetworkInfo = in.readParcelableArray(PlanNetworkInfo.class.getClassLoader());
        if (tempPlanNetworkInfo != null) {
            // Arrays.copyOf with PlanNetworkInfo[].class builds a new array of the right type, so
            // a parcelled array of length 2 comes back as a PlanNetworkInfo[2]. When the parcel
            // held null, the field stays null.
            planNetworkInfo = Arrays.copyOf(tempPlanNetworkInfo, tempPlanNetworkInfo.length, PlanNetworkInfo[].class);
        }
    }

    public static final Creator<PlanNetworkInfos> CREATOR = new Creator<PlanNetworkInfos>() {
        @Override
        public PlanNetworkInfos createFromParcel(Parcel source) {
            return new PlanNetworkInfos(source);
        }

        @Override
        public PlanNetworkInfos[] newArray(int size) {
            return new PlanNetworkInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PlanNetworkInfo[] getPlanNetworkInfo() {
        return planNetworkInfo;
    }

    public void setPlanNetworkInfo(PlanNetworkInfo[] planNetworkInfo) {
        this.planNetworkInfo = planNetworkInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element's class name goes ahead of its data, which is why the constructor above
        // passes a class loader when reading.
        dest.writeParcelableArray(planNetworkInfo, flags);
    }
}
