/*
 * Describes one primary plan for provider search: its identifier, its name, an array of
 * SecondaryPlan entries, an array of provider networks and a string of action text for the user
 * interface, all filled by Gson from keys of the same names. The five fields go into a Parcel as
 * string, string, typed array, typed array, string, and the Parcel constructor reads them in
 * exactly that order. Each array is rebuilt element by element through its element type's CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.SecondaryPlan;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchPrimaryPlan implements Parcelable {
    @SerializedName("primaryPlanIdentifier")
    private String primaryPlanIdentifier;
    @SerializedName("primaryPlanName")
    private String primaryPlanName;
    @SerializedName("secondaryPlan")
    private SecondaryPlan[] secondaryPlan;
    @SerializedName("providerSearchPrimaryPlanNetwork")
    private ProviderSearchPrimaryPlanNetwork[] providerSearchPrimaryPlanNetwork;
    @SerializedName("userInterfaceActionText")
    private String userInterfaceActionText;

    @Override
    public String toString() {
        return "ProviderSearchPrimaryPlan{" +
                "primaryPlanIdentifier='" + primaryPlanIdentifier + '\'' +
                ", primaryPlanName='" + primaryPlanName + '\'' +
                ", secondaryPlan=" + Arrays.toString(secondaryPlan) +
                ", providerSearchPrimaryPlanNetwork=" + Arrays.toString(providerSearchPrimaryPlanNetwork) +
                ", userInterfaceActionText='" + userInterfaceActionText + '\'' +
                '}';
    }

    protected ProviderSearchPrimaryPlan(Parcel in) {
        primaryPlanIdentifier = in.readString();
        primaryPlanName = in.readString();
        // SecondaryPlan comes from the request model package but is read here through its own
        // CREATOR, so it has to stay Parcelable for this class to unparcel.
        secondaryPlan = in.createTypedArray(SecondaryPlan.CREATOR);
        providerSearchPrimaryPlanNetwork = in.createTypedArray(ProviderSearchPrimaryPlanNetwork.CREATOR);
        userInterfaceActionText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primaryPlanIdentifier);
        dest.writeString(primaryPlanName);
        // Writing the two arrays in a different order than the constructor reads them would hand
        // SecondaryPlan data to the network CREATOR and corrupt everything after it, including the
        // action text.
        dest.writeTypedArray(secondaryPlan, flags);
        dest.writeTypedArray(providerSearchPrimaryPlanNetwork, flags);
        dest.writeString(userInterfaceActionText);
    }

    public static final Creator<ProviderSearchPrimaryPlan> CREATOR = new Creator<ProviderSearchPrimaryPlan>() {
        @Override
        public ProviderSearchPrimaryPlan createFromParcel(Parcel in) {
            return new ProviderSearchPrimaryPlan(in);
        }

        @Override
        public ProviderSearchPrimaryPlan[] newArray(int size) {
            return new ProviderSearchPrimaryPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrimaryPlanIdentifier() {
        return primaryPlanIdentifier;
    }

    public String getPrimaryPlanName() {
        return primaryPlanName;
    }

    public ProviderSearchPrimaryPlanNetwork[] getProviderSearchPrimaryPlanNetwork() {
        return providerSearchPrimaryPlanNetwork;
    }

    public SecondaryPlan[] getSecondaryPlan() {
        return secondaryPlan;
    }

    public String getUserInterfaceActionText() {
        return userInterfaceActionText;
    }
}
