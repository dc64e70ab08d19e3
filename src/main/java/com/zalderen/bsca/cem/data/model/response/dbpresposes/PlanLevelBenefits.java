/*
 * Groups one provider type with its limit and deductible details, filled by Gson from response
 * JSON and carried through a Parcel. The nested PlanLevelLimitInfo and PlanLevelDeductibleInfo
 * objects parcel themselves through their own writeToParcel and CREATOR. This class only fixes the
 * order: provider type, then limit, then deductible.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanLevelBenefits implements Parcelable {

    /**
     * This field has no annotation, so under Gson's default naming it binds to the JSON key
     * providerType, and a missing key leaves it null.
     */
    private String providerType;
    @SerializedName("planLevelLimitInfo")
    private PlanLevelLimitInfo planLevelLimitInfo;
    @SerializedName("planLevelDeductibleInfo")
    private PlanLevelDeductibleInfo planLevelDeductibleInfo;

    public PlanLevelBenefits(){

    }


    public static final Parcelable.Creator<PlanLevelBenefits> CREATOR = new Parcelable.Creator<PlanLevelBenefits>() {
        @Override
        public PlanLevelBenefits createFromParcel(Parcel source) {
            return new PlanLevelBenefits(source);
        }

        @Override
        public PlanLevelBenefits[] newArray(int size) {
            return new PlanLevelBenefits[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerType);
        // writeParcelable records the object's class before its data, so a null limit or
        // deductible is written as a null marker and reads back as null.
        dest.writeParcelable(this.planLevelLimitInfo, flags);
        dest.writeParcelable(this.planLevelDeductibleInfo, flags);
    }

    public PlanLevelBenefits(Parcel in) {
        this.providerType = in.readString();
        // These reads must mirror the write order: provider type, then limit, then deductible.
        // Each class loader lets readParcelable load the class named in the Parcel and find its
        // CREATOR.
        this.planLevelLimitInfo = in.readParcelable(PlanLevelLimitInfo.class.getClassLoader());
        this.planLevelDeductibleInfo = in.readParcelable(PlanLevelDeductibleInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PlanLevelDeductibleInfo getPlanLevelDeductibleInfo() {
        return planLevelDeductibleInfo;
    }

    public PlanLevelLimitInfo getPlanLevelLimitInfo() {
        return planLevelLimitInfo;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setPlanLevelDeductibleInfo(PlanLevelDeductibleInfo planLevelDeductibleInfo) {
        this.planLevelDeductibleInfo = planLevelDeductibleInfo;
    }

    public void setPlanLevelLimitInfo(PlanLevelLimitInfo planLevelLimitInfo) {
        this.planLevelLimitInfo = planLevelLimitInfo;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public String toString() {
        return "PlanLevelBenefits{" +
                "providerType='" + providerType + '\'' +
                ", planLevelLimitInfo=" + planLevelLimitInfo +
                ", planLevelDeductibleInfo=" + planLevelDeductibleInfo +
                '}';
    }
}
