/*
 * Wraps the array of ProviderSearchPrimaryPlan entries that Gson fills from the
 * providerSearchPrimaryPlan key, and passes that array through a Parcel as a single typed array.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Plan implements Parcelable {
    @SerializedName("providerSearchPrimaryPlan")
    private ProviderSearchPrimaryPlan[] providerSearchPrimaryPlan;

    /**
     * Each element is rebuilt through ProviderSearchPrimaryPlan.CREATOR; a null array written by
     * writeToParcel comes back as null, and an empty one as an empty array.
     */
    protected Plan(Parcel in) {
        providerSearchPrimaryPlan = in.createTypedArray(ProviderSearchPrimaryPlan.CREATOR);
    }

    @Override
    public String toString() {
        return "Plan{" +
                "providerSearchPrimaryPlan=" + Arrays.toString(providerSearchPrimaryPlan) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderSearchPrimaryPlan[] getProviderSearchPrimaryPlan() {
        return providerSearchPrimaryPlan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(providerSearchPrimaryPlan, flags);
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
