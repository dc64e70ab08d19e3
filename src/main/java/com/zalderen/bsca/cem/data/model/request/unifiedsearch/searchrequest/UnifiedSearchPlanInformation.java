/*
 * Holds a primary and a secondary list of plans, both typed PrimaryPlan, which Gson maps to the
 * "primaryPlan" and "secondaryPlan" keys and Android can move in a Parcel.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.PrimaryPlan;
import com.google.gson.annotations.SerializedName;

public class UnifiedSearchPlanInformation implements Parcelable {

        @SerializedName("primaryPlan")
    private PrimaryPlan[] primaryPlan;
        @SerializedName("secondaryPlan")
    private PrimaryPlan[] secondaryPlan;

    public UnifiedSearchPlanInformation() {

    }

    /**
     * Writes the primary array before the secondary one, and the Parcel constructor reads them in
     * that order, rebuilding both through PrimaryPlan.CREATOR. A null array round-trips as null
     * and an empty one as empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(primaryPlan, flags);
        dest.writeTypedArray(secondaryPlan, flags);
    }

    protected UnifiedSearchPlanInformation(Parcel in) {
        primaryPlan = in.createTypedArray(PrimaryPlan.CREATOR);
        secondaryPlan = in.createTypedArray(PrimaryPlan.CREATOR);
    }

    public static final Creator<UnifiedSearchPlanInformation> CREATOR = new Creator<UnifiedSearchPlanInformation>() {
        @Override
        public UnifiedSearchPlanInformation createFromParcel(Parcel in) {
            return new UnifiedSearchPlanInformation(in);
        }

        @Override
        public UnifiedSearchPlanInformation[] newArray(int size) {
            return new UnifiedSearchPlanInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * The setter keeps the caller's array itself, so later edits to that array change what is
     * parcelled or serialized.
     */
    public void setPrimaryPlan(PrimaryPlan[] primaryPlan) {
        this.primaryPlan = primaryPlan;
    }

    public void setSecondaryPlan(PrimaryPlan[] secondaryPlan) {
        this.secondaryPlan = secondaryPlan;
    }


}
