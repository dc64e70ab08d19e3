/*
 * Body of an authentication response that wraps the plan member, which Gson binds from the
 * "planMember" key. When the body is parcelled, the member is written as one nested parcelable,
 * and the Parcel constructor reads it back using PlanMember's class loader. A null member survives
 * the round trip as null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthenticationResponseBody implements Parcelable{

    @SerializedName("planMember")
    private PlanMember planMember;

    public AuthenticationResponseBody() {}

    /**
     * Consumes the single nested object that writeToParcel wrote. Any field added later must be
     * read here in the same position it is written.
     */
    public AuthenticationResponseBody(Parcel in) {
        planMember = in.readParcelable(PlanMember.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(planMember,flags);
    }

    public static final Creator<AuthenticationResponseBody> CREATOR = new Creator<AuthenticationResponseBody>() {
        @Override
        public AuthenticationResponseBody createFromParcel(Parcel in) {
            return new AuthenticationResponseBody(in);
        }

        @Override
        public AuthenticationResponseBody[] newArray(int size) {
            return new AuthenticationResponseBody[size];
        }
    };

    public PlanMember getPlanMember() {
        return planMember;
    }

    /**
     * Replaces the member; it accepts null, which then parcels as a null marker.
     */
    public void setPlanMember(PlanMember payload) {
        this.planMember = payload;
    }

    @Override
    public String toString() {
        return "{" +
                "planMember=" + planMember +
                '}';
    }
}
