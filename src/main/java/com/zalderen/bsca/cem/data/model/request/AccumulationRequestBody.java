/*
 * Wraps a single AccumulationPlanMember under the JSON key "planMember" to form the body of an
 * accumulation request. Parcelling simply delegates to the member through writeParcelable, and the
 * Parcel constructor restores it with the member class's loader.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AccumulationRequestBody implements LoggerProvider, Parcelable {
    @SerializedName("planMember")
    private AccumulationPlanMember planMember;

    public AccumulationRequestBody() {

    }

    /**
     * Restores the single nested member; the result is null if a null member was written.
     */
    public AccumulationRequestBody(Parcel in) {
        planMember = in.readParcelable(AccumulationPlanMember.class.getClassLoader());
    }

    public static final Creator<AccumulationRequestBody> CREATOR =
            new Creator<AccumulationRequestBody>() {
        @Override
        public AccumulationRequestBody createFromParcel(Parcel in) {
            return new AccumulationRequestBody(in);
        }

        @Override
        public AccumulationRequestBody[] newArray(int size) {
            return new AccumulationRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AccumulationPlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(AccumulationPlanMember planMember) {
        this.planMember = planMember;
    }

    /**
     * Prints no class name, only the braces around the member's own text, for example
     * {planMember=AccumulationPlanMember{...}}.
     */
    @Override
    public String toString() {
        return "{" + "planMember=" + planMember + '}';
    }

    /**
     * Writing the member with writeParcelable records its class name, which readParcelable needs
     * in order to pick the right CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(planMember, flags);
    }
}
