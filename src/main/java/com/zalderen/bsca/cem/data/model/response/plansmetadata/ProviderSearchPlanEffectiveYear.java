/*
 * Pairs a plan effective year, kept as a string, with the Plan that applies to it, taken by Gson
 * from the planEffectiveYear and plan keys. The year is parcelled first and the Plan after it as a
 * nested Parcelable, and the Parcel constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSearchPlanEffectiveYear implements Parcelable {
    @SerializedName("planEffectiveYear")
    private String planEffectiveYear;
    @SerializedName("plan")
    private Plan plan;

    @Override
    public String toString() {
        return "ProviderSearchPlanEffectiveYear{" +
                "planEffectiveYear='" + planEffectiveYear + '\'' +
                ", plan=" + plan +
                '}';
    }

    protected ProviderSearchPlanEffectiveYear(Parcel in) {
        planEffectiveYear = in.readString();
        // The Plan class loader lets readParcelable load the class named in the stream; a null
        // Plan written by writeParcelable reads back as null.
        plan = in.readParcelable(com.zalderen.bsca.cem.data.model.response.plansmetadata.Plan.class.getClassLoader());
    }

    public static final Creator<ProviderSearchPlanEffectiveYear> CREATOR = new Creator<ProviderSearchPlanEffectiveYear>() {
        @Override
        public ProviderSearchPlanEffectiveYear createFromParcel(Parcel in) {
            return new ProviderSearchPlanEffectiveYear(in);
        }

        @Override
        public ProviderSearchPlanEffectiveYear[] newArray(int size) {
            return new ProviderSearchPlanEffectiveYear[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Plan getPlan() {
        return plan;
    }

    public String getPlanEffectiveYear() {
        return planEffectiveYear;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planEffectiveYear);
        dest.writeParcelable(plan, flags);
    }
}
