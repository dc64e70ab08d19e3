/*
 * Groups a list of primary plans and a list of secondary plans, which Gson writes as the
 * primaryPlan and secondaryPlan arrays and which are parceled as two Parcelable arrays in that
 * order. The Parcel constructor rebuilds the typed arrays from the untyped arrays the Parcel
 * returns, and leaves a field null when a null array was written.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PlanInformation implements Parcelable {

    @SerializedName("primaryPlan")
    private PrimaryPlan[] primaryPlan;

    @SerializedName("secondaryPlan")
    private SecondaryPlan[] secondaryPlan;

    public PlanInformation() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints each plan through its own toString and prints null for an unset
        // array, so this never throws on missing fields.
        return "PlanInformation{primaryPlan=" + Arrays.toString(this.primaryPlan) + ", secondaryPlan=" + Arrays.toString(this.secondaryPlan) + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(this.primaryPlan, flags);
        parcel.writeParcelableArray(this.secondaryPlan, flags);
    }

    public PlanInformation(PrimaryPlan[] primaryPlan, SecondaryPlan[] secondaryPlan) {
        this.primaryPlan = primaryPlan;
        this.secondaryPlan = secondaryPlan;
    }

    /**
     * The element classes are found through the given class loaders, and Arrays.copyOf checks
     * every element, throwing ArrayStoreException if one is not a PrimaryPlan or SecondaryPlan
     * respectively.
     */
    public PlanInformation(Parcel in) {
        // readParcelableArray returns a Parcelable[], so copy into the typed arrays
        Parcelable[] primaryPlanParcels = in.readParcelableArray(PrimaryPlan.class.getClassLoader());
        // The null check is needed because a null array written by writeParcelableArray comes back
        // as null, and copyOf would throw NullPointerException on it.
        if (primaryPlanParcels != null) {
            this.primaryPlan = Arrays.copyOf(primaryPlanParcels, primaryPlanParcels.length, PrimaryPlan[].class);
        }
        Parcelable[] secondaryPlanParcels = in.readParcelableArray(SecondaryPlan.class.getClassLoader());
        if (secondaryPlanParcels != null) {
            this.secondaryPlan = Arrays.copyOf(secondaryPlanParcels, secondaryPlanParcels.length, SecondaryPlan[].class);
        }
    }

    public static final Parcelable.Creator<PlanInformation> CREATOR = new Parcelable.Creator<PlanInformation>() {
        @Override
        public PlanInformation createFromParcel(Parcel in) {
            return new PlanInformation(in);
        }

        @Override
        public PlanInformation[] newArray(int size) {
            return new PlanInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PrimaryPlan[] getPrimaryPlan() {
        return this.primaryPlan;
    }

    public SecondaryPlan[] getSecondaryPlan() {
        return this.secondaryPlan;
    }

    public void setPrimaryPlan(PrimaryPlan[] primaryPlan) {
        this.primaryPlan = primaryPlan;
    }

    public void setSecondaryPlan(SecondaryPlan[] secondaryPlan) {
        this.secondaryPlan = secondaryPlan;
    }
}
