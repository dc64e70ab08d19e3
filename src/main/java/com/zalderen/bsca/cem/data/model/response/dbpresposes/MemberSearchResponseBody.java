/*
 * Wraps the planMember array of a member search response so Gson can fill it from JSON and Android
 * can pass it through a Parcel. writeToParcel writes the array and the Parcel constructor reads it
 * back, so the two must stay in step.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MemberSearchResponseBody implements Parcelable {
    @SerializedName("planMember")
    private MemberSearchPlanMember[] planMember;

    @Override
    public String toString() {
        return "MemberSearchResponseBody{" +
                "planMember=" + Arrays.toString(planMember) +
                '}';
    }

    public static final Parcelable.Creator<MemberSearchResponseBody> CREATOR = new Parcelable.Creator<MemberSearchResponseBody>() {
        @Override
        public MemberSearchResponseBody createFromParcel(Parcel source) {
            return new MemberSearchResponseBody(source);
        }

        @Override
        public MemberSearchResponseBody[] newArray(int size) {
            return new MemberSearchResponseBody[size];
        }
    };

    public MemberSearchResponseBody() {

    }

    public MemberSearchResponseBody(Parcel in) {
        // readParcelableArray yields a plain Parcelable[], which cannot be cast to
        // MemberSearchPlanMember[]. Arrays.copyOf builds a correctly typed copy instead, so three
        // parcelled members become a new MemberSearchPlanMember[3]. A null array from
        // writeToParcel reads back as null, and the check leaves planMember null.
        Parcelable[] planMembers = in.readParcelableArray(MemberSearchPlanMember.class.getClassLoader());
        if(planMembers != null) planMember = Arrays.copyOf(planMembers, planMembers.length, MemberSearchPlanMember[].class);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public MemberSearchPlanMember[] getPlanMember() {
        return planMember;
    }

    public void setPlanMember(MemberSearchPlanMember[] planMember) {
        this.planMember = planMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(planMember,flags);
    }

}
