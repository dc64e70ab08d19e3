/*
 * Holds the single BenefitsAndAccumulation object that Gson reads from the benefitsAndAccumulation
 * JSON key, and parcels it as one nested Parcelable. The accessors are named
 * getEligibilityPlanMember and setEligibilityPlanMember, but they read and write that same
 * benefitsAndAccumulation field.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BenefitSummeryResponseBody implements Parcelable {


    @SerializedName(value = "benefitsAndAccumulation")
    private BenefitsAndAccumulation benefitsAndAccumulation;


    public BenefitSummeryResponseBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing one nested Parcelable means the constructor must read exactly one back. A null
        // field is written as null and restored as null.
        dest.writeParcelable(this.benefitsAndAccumulation, flags);
    }

    public BenefitSummeryResponseBody(Parcel in) {
        this.benefitsAndAccumulation = in.readParcelable(DentalToken.class.getClassLoader());
    }

    public static final Creator<BenefitSummeryResponseBody> CREATOR = new Creator<BenefitSummeryResponseBody>() {
        @Override
        public BenefitSummeryResponseBody createFromParcel(Parcel source) {
            return new BenefitSummeryResponseBody(source);
        }

        @Override
        public BenefitSummeryResponseBody[] newArray(int size) {
            return new BenefitSummeryResponseBody[size];
        }
    };

    /**
     * Returns the field as stored, which is null when the response had no benefitsAndAccumulation
     * key.
     */
    public BenefitsAndAccumulation getEligibilityPlanMember() {
        return benefitsAndAccumulation;
    }

    public void setEligibilityPlanMember(BenefitsAndAccumulation benefitsAndAccumulation) {
        this.benefitsAndAccumulation = benefitsAndAccumulation;
    }

    @Override
    public String toString() {
        return "MemberEligibilityResponseBody{" +
                "eligibilityPlanMember=" + benefitsAndAccumulation +
                '}';
    }
}
