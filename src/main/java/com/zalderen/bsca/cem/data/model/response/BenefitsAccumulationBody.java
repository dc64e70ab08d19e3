/*
 * Wraps a single AccumulationsPlanMember, read from the JSON key "planMember", and parcels it as
 * one nested Parcelable. This lets it travel inside BenefitsAccumulationResponse between
 * components. Writing and reading each handle just this one value.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  The body POJO for BenefitsAccumulationResponse
 */
public class BenefitsAccumulationBody implements Parcelable {

    @SerializedName("planMember")
    private AccumulationsPlanMember planMember;

    public BenefitsAccumulationBody() {
    }

    public BenefitsAccumulationBody(final Parcel in) {

        // readParcelable reads the class name that writeParcelable stored and uses the given
        // loader to find AccumulationsPlanMember's CREATOR. A member written as null comes back as
        // null.
        planMember = in.readParcelable(AccumulationsPlanMember.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(planMember, flags);
    }

    public static final Creator<BenefitsAccumulationBody> CREATOR = new Creator<BenefitsAccumulationBody>() {
        @Override
        public BenefitsAccumulationBody createFromParcel(Parcel in) {
            return new BenefitsAccumulationBody(in);
        }

        @Override
        public BenefitsAccumulationBody[] newArray(int size) {
            return new BenefitsAccumulationBody[size];
        }
    };

    public AccumulationsPlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(final AccumulationsPlanMember planMember) {
        this.planMember = planMember;
    }


    @Override
    public String toString() {
        // The output has no class-name prefix, so an empty body prints {planMember=null}, and a
        // set member adds its own toString text.
        final StringBuilder sb = new StringBuilder("{");

        sb.append("planMember=").append(this.planMember);

        sb.append('}');
        return sb.toString();
    }

}
