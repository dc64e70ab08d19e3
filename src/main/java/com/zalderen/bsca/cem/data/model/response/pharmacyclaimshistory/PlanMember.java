/*
 * Pairs a member identifier with a patient name, read from the memberId and patientName JSON keys
 * and parcelled as two strings in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanMember implements Parcelable {

    public static final Creator<PlanMember> CREATOR = new Creator<PlanMember>() {
        @Override
        public PlanMember createFromParcel(Parcel in) {
            return new PlanMember(in);
        }

        @Override
        public PlanMember[] newArray(int size) {
            return new PlanMember[size];
        }
    };

    @SerializedName("memberId")
    private String memberId;

    @SerializedName("patientName")
    private String patientName;

    /**
     * The only constructor takes a Parcel and reads memberId before patientName, the order
     * writeToParcel uses, so the two methods must be changed together.
     */
    protected PlanMember(Parcel in) {
        memberId = in.readString();
        patientName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in the same order the constructor reads them, and null values
        // round-trip as null.
        dest.writeString(memberId);
        dest.writeString(patientName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

}
