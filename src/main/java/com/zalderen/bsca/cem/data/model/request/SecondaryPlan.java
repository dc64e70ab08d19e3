package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlanNetwork;

/**
 * A secondary plan under a primary plan of the plans metadata, with its networks.
 */
public class SecondaryPlan implements Parcelable {
    @SerializedName("planName")
    private String planName;

    @SerializedName("secondaryPlanName")
    private String secondaryPlanName;

    @SerializedName("providerSearchSecondaryPlanNetwork")
    private ProviderSearchPrimaryPlanNetwork[] providerSearchSecondaryPlanNetwork;

    public SecondaryPlan() {
    }

    protected SecondaryPlan(Parcel in) {
        planName = in.readString();
        secondaryPlanName = in.readString();
        providerSearchSecondaryPlanNetwork = in.createTypedArray(ProviderSearchPrimaryPlanNetwork.CREATOR);
    }

    public static final Creator<SecondaryPlan> CREATOR = new Creator<SecondaryPlan>() {
        @Override
        public SecondaryPlan createFromParcel(Parcel in) {
            return new SecondaryPlan(in);
        }

        @Override
        public SecondaryPlan[] newArray(int size) {
            return new SecondaryPlan[size];
        }
    };

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getSecondaryPlanName() {
        return secondaryPlanName;
    }

    public void setSecondaryPlanName(String secondaryPlanName) {
        this.secondaryPlanName = secondaryPlanName;
    }

    public ProviderSearchPrimaryPlanNetwork[] getProviderSearchSecondaryPlanNetwork() {
        return providerSearchSecondaryPlanNetwork;
    }

    public void setProviderSearchSecondaryPlanNetwork(ProviderSearchPrimaryPlanNetwork[] providerSearchSecondaryPlanNetwork) {
        this.providerSearchSecondaryPlanNetwork = providerSearchSecondaryPlanNetwork;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planName);
        dest.writeString(secondaryPlanName);
        dest.writeTypedArray(providerSearchSecondaryPlanNetwork, flags);
    }

    @Override
    public String toString() {
        return "SecondaryPlan{" +
                "planName=" + planName +
                ", secondaryPlanName=" + secondaryPlanName +
                ", providerSearchSecondaryPlanNetwork=" + java.util.Arrays.toString(providerSearchSecondaryPlanNetwork) +
                '}';
    }
}
