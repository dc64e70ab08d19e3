package com.zalderen.bsca.cem.data.model.response.globalprofileresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Wrapper around the array that Gson fills from the "planMember" JSON key.
 */
public class ProfilePlanMembers implements Parcelable {
    public static final Creator<ProfilePlanMembers> CREATOR = new Creator<ProfilePlanMembers>() {
        @Override
        public ProfilePlanMembers createFromParcel(Parcel source) {
            return new ProfilePlanMembers(source);
        }

        @Override
        public ProfilePlanMembers[] newArray(int size) {
            return new ProfilePlanMembers[size];
        }
    };
    @SerializedName("planMember")
    private ProfilePlanMember[] planMember;


    @Override
    public String toString() {
        return "ProfilePlanMembers{" +
                "planMember=" + Arrays.toString(planMember) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is always written (a null array is written as a marker), and the constructor
        // reads it back. Any change to either side has to keep the two in step, or a following
        // value in the same parcel is read from the wrong place.
        dest.writeParcelableArray(planMember, flags);
    }

    /**
     * Reads the planMember array back from the parcel in the order written by writeToParcel.
     */
    protected ProfilePlanMembers(Parcel in) {
        Parcelable[] members = in.readParcelableArray(ProfilePlanMember.class.getClassLoader());
        planMember = members == null ? null
                : Arrays.copyOf(members, members.length, ProfilePlanMember[].class);
    }

    public ProfilePlanMember[] getPlanMember() {
        return planMember;
    }

    public void setPlanMember(ProfilePlanMember[] planMember) {
        this.planMember = planMember;
    }

}
