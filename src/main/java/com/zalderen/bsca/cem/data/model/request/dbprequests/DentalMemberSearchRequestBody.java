/*
 * Body holding only a PlanMember for a dental member search. Gson sends it under the key
 * planMember, and it passes through a Parcel as one nested parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalMemberSearchRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    public DentalMemberSearchRequestBody(){}

    /**
     * Writes the plan member, or a null marker when it is unset, and the Parcel constructor reads
     * that back. No toString is overridden here, so logging shows the default class-and-hash form.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMember, flags);
    }

    public DentalMemberSearchRequestBody(Parcel in) {
        this.planMember = in.readParcelable(
                com.zalderen.bsca.cem.data.model.request.mesvision.PlanMember.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalMemberSearchRequestBody> CREATOR = new Parcelable.Creator<DentalMemberSearchRequestBody>() {
        @Override public DentalMemberSearchRequestBody createFromParcel(Parcel source) {
            return new DentalMemberSearchRequestBody(source);
        }

        @Override public DentalMemberSearchRequestBody[] newArray(int size) {
            return new DentalMemberSearchRequestBody[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }
}
