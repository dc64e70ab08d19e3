package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * Request body wrapping one PlanMember under the JSON key "planMember", parcelable so it can
 * travel inside CoverageRequest.
 */
public class CoverageRequestBody implements LoggerProvider, Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    /**
     * Re-create CoverageRequestBody from Parcel.
     * @param in - the Parcel
     */
    public CoverageRequestBody(Parcel in) {
        // Reads back the single nested member written by writeToParcel; a null planMember
        // round-trips as null.
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
    }

    /**
     * Flattens this object into a Parcel.
     * @param out - the output Parcel
     * @param flags - Additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.planMember, flags);
    }

    public CoverageRequestBody() {}

    @Override
    public int describeContents() { return 0; }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public String toString() {
        return "{" +
          "planMember=" + planMember +
          '}';
    }

    public static final Parcelable.Creator<CoverageRequestBody> CREATOR = new Parcelable.Creator<CoverageRequestBody>() {
        public CoverageRequestBody createFromParcel(Parcel in) { return new CoverageRequestBody(in); }

        public CoverageRequestBody[] newArray(int size) { return new CoverageRequestBody[size]; }
    };
}
