/*
 * Carries an array of DoctorProvider entries under the JSON key "providers", on top of the fields
 * inherited from BaseResponse. It implements Parcelable, with a CREATOR that builds instances
 * through the Parcel constructor. getCREATOR returns that same static instance.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderListingResponse extends BaseResponse implements Parcelable {

    /**
     * The annotation names the same key as the field, so Gson would map it identically without it.
     */
    @SerializedName("providers")
    private DoctorProvider[] providers;

    public ProviderListingResponse() {
    }

    public DoctorProvider[] getProviders() {
        return providers;
    }

    public void setProviders(DoctorProvider[] providers) {
        this.providers = providers;
    }

    @Override
    public String toString() {
        return "ProviderListingResponse{" +
                "providers=" + Arrays.toString(providers) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ProviderListingResponse(Parcel in) {

    }

    public static final Creator<ProviderListingResponse> CREATOR = new Creator<ProviderListingResponse>() {
        @Override
        public ProviderListingResponse createFromParcel(Parcel source) {
            return new ProviderListingResponse(source);
        }

        @Override
        public ProviderListingResponse[] newArray(int size) {
            return new ProviderListingResponse[size];
        }
    };

    /**
     * Returns the single static CREATOR, for callers that prefer a getter to the field.
     */
    public static Creator<ProviderListingResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
