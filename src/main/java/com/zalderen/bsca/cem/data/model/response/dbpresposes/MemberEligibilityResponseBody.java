/*
 * Holds the planMember object of an eligibility response in the eligibilityPlanMember field and
 * parcels it as a single nested Parcelable. The whole body is that one object, so a null member is
 * written as a null marker and read back as null.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberEligibilityResponseBody implements Parcelable{

    @SerializedName("planMember")
    private EligibilityPlanMember eligibilityPlanMember;

    public MemberEligibilityResponseBody() {
    }

    ////////////
    // Parcels
    ////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor reads exactly one Parcelable
        // back. Adding a field means adding it at the same position in both.
        dest.writeParcelable(this.eligibilityPlanMember, flags);
    }

    public MemberEligibilityResponseBody(Parcel in) {
        this.eligibilityPlanMember = in.readParcelable(DentalToken.class.getClassLoader());
    }

    public static final Creator<MemberEligibilityResponseBody> CREATOR = new Creator<MemberEligibilityResponseBody>() {
        @Override
        public MemberEligibilityResponseBody createFromParcel(Parcel source) {
            return new MemberEligibilityResponseBody(source);
        }

        @Override
        public MemberEligibilityResponseBody[] newArray(int size) {
            return new MemberEligibilityResponseBody[size];
        }
    };


    ////////////////////////
    // Getters / Setters
    ////////////////////////


    public EligibilityPlanMember getEligibilityPlanMember() {
        return eligibilityPlanMember;
    }

    public void setEligibilityPlanMember(EligibilityPlanMember eligibilityPlanMember) {
        this.eligibilityPlanMember = eligibilityPlanMember;
    }

    @Override
    public String toString() {
        return "MemberEligibilityResponseBody{" +
                "eligibilityPlanMember=" + eligibilityPlanMember +
                '}';
    }
}
