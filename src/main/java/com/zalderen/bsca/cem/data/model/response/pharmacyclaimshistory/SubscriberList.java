/*
 * Holds an array of PlanMember entries filled by Gson from the "planMember" key and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor are paired through
 * typed-array calls, so any field added later must be written and read in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriberList implements Parcelable {

    @SerializedName("planMember")
    private PlanMember[] planMember;

    protected SubscriberList(Parcel in) {
        // A null array written by writeTypedArray comes back as null here, not as an empty array.
        planMember = in.createTypedArray(PlanMember.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PlanMember[] getPlanMember() {
        return planMember;
    }

    public void setPlanMember(PlanMember[] planMember) {
        this.planMember = planMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(planMember, flags);
    }

    public static final Creator<SubscriberList> CREATOR = new Creator<SubscriberList>() {
        @Override
        public SubscriberList createFromParcel(Parcel in) {
            return new SubscriberList(in);
        }

        @Override
        public SubscriberList[] newArray(int size) {
            return new SubscriberList[size];
        }
    };
}
