/*
 * Middle layer of the plan-selection request: holds a single ProviderPlanSelection, which Gson
 * nests under the key planSelection and which is parcelled as one nested object. It is set through
 * setProviderPlanSelection and read back only by serialization, parcelling or toString.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderPlanSelectionRequestBody implements Parcelable {

    @SerializedName("planSelection")
    private ProviderPlanSelection providerPlanSelection;

    public ProviderPlanSelectionRequestBody(){}

    /**
     * readParcelable returns null when null was written, so a body with no selection round-trips
     * as a body with no selection.
     */
    protected ProviderPlanSelectionRequestBody(Parcel in) {
        this.providerPlanSelection = in.readParcelable(ProviderPlanSelection.class.getClassLoader());
    }

    public static final Creator<ProviderPlanSelectionRequestBody> CREATOR = new Creator<ProviderPlanSelectionRequestBody>() {
        @Override
        public ProviderPlanSelectionRequestBody createFromParcel(Parcel in) {
            return new ProviderPlanSelectionRequestBody(in);
        }

        @Override
        public ProviderPlanSelectionRequestBody[] newArray(int size) {
            return new ProviderPlanSelectionRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the incoming flags on unchanged, so the nested object is written under the same
        // flags as this one.
        dest.writeParcelable(this.providerPlanSelection, flags);
    }

    @Override
    public String toString() {
        return "ProviderPlanSelectionRequestBody{" +
                "providerPlanSelection=" + providerPlanSelection +
                '}';
    }

    public void setProviderPlanSelection(ProviderPlanSelection providerPlanSelection) {
        this.providerPlanSelection = providerPlanSelection;
    }
}
