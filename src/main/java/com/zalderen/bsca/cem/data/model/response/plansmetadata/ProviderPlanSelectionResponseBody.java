/*
 * Holds the array of plan effective years under the key providerSearchPlanEffectiveYear, the first
 * level below the response body in the plan selection data, and parcels it as one typed array.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderPlanSelectionResponseBody implements Parcelable {

    @SerializedName("providerSearchPlanEffectiveYear")
    private ProviderSearchPlanEffectiveYear[] providerSearchPlanEffectiveYear;

    @Override
    public String toString() {
        return "ProviderPlanSelectionResponseBody{" +
                "providerSearchPlanEffectiveYear=" + Arrays.toString(providerSearchPlanEffectiveYear) +
                '}';
    }

    protected ProviderPlanSelectionResponseBody(Parcel in) {
        // Elements are rebuilt with ProviderSearchPlanEffectiveYear.CREATOR in the order
        // writeToParcel wrote them; a null array stays null after the round trip.
        providerSearchPlanEffectiveYear = in.createTypedArray(ProviderSearchPlanEffectiveYear.CREATOR);
    }

    public static final Creator<ProviderPlanSelectionResponseBody> CREATOR = new Creator<ProviderPlanSelectionResponseBody>() {
        @Override
        public ProviderPlanSelectionResponseBody createFromParcel(Parcel in) {
            return new ProviderPlanSelectionResponseBody(in);
        }

        @Override
        public ProviderPlanSelectionResponseBody[] newArray(int size) {
            return new ProviderPlanSelectionResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the internal array itself, which is null if the key was absent from the JSON.
     */
    public ProviderSearchPlanEffectiveYear[] getProviderSearchPlanEffectiveYear() {
        return providerSearchPlanEffectiveYear;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(providerSearchPlanEffectiveYear, flags);
    }
}
