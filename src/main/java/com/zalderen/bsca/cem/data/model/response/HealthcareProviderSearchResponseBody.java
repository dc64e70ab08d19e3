/*
 * Holds the body of a provider search response as three nested objects, which Gson fills from the
 * JSON keys of the same names, and moves them between Android components as a Parcel. The Parcel
 * constructor and writeToParcel handle the three fields in one fixed order: search result,
 * garveNor, then filter information. A change to either method must be made in the other as well.
 * Each nested object is written with writeParcelable, which records its class and accepts null,
 * and each is read back with its own class's loader.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HealthcareProviderSearchResponseBody implements Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel wrote them. A field that was null when
     * written comes back as null from readParcelable, so every getter here can return null.
     */
    public HealthcareProviderSearchResponseBody(Parcel in) {
        healthcareProviderSearchResult = in.readParcelable(HealthcareProviderSearchResult.class.getClassLoader());
        garveNor = in.readParcelable(GarveNor.class.getClassLoader());
        providerSearchCriteriaFilterInformation = in.readParcelable(ProviderSearchCriteriaFilterInformation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(healthcareProviderSearchResult, flags);
        dest.writeParcelable(garveNor, flags);
        dest.writeParcelable(providerSearchCriteriaFilterInformation, flags);
    }

    /**
     * Returns zero because none of the flattened members carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel. It calls newArray when it needs a typed array of them.
     */
    public static final Creator<HealthcareProviderSearchResponseBody> CREATOR = new Creator<HealthcareProviderSearchResponseBody>() {
        @Override
        public HealthcareProviderSearchResponseBody createFromParcel(Parcel in) {
            return new HealthcareProviderSearchResponseBody(in);
        }

        @Override
        public HealthcareProviderSearchResponseBody[] newArray(int size) {
            return new HealthcareProviderSearchResponseBody[size];
        }
    };

    /**
     * Gson maps the JSON key healthcareProviderSearchResult to this field, and the annotations on
     * the two fields below work the same way.
     */
    @SerializedName("healthcareProviderSearchResult")
    private HealthcareProviderSearchResult healthcareProviderSearchResult;

    public HealthcareProviderSearchResult getHealthcareProviderSearchResult() {
        return healthcareProviderSearchResult;
    }

    public void setHealthcareProviderSearchResult(HealthcareProviderSearchResult healthcareProviderSearchResult) {
        this.healthcareProviderSearchResult = healthcareProviderSearchResult;
    }

    @SerializedName("garveNor")
    private GarveNor garveNor;

    public GarveNor getGarveNor() {
        return garveNor;
    }

    public void setGarveNor(GarveNor garveNor) {
        this.garveNor = garveNor;
    }

    @SerializedName("providerSearchCriteriaFilterInformation")
    private ProviderSearchCriteriaFilterInformation providerSearchCriteriaFilterInformation;

    public ProviderSearchCriteriaFilterInformation getProviderSearchCriteriaFilterInformation() {
        return providerSearchCriteriaFilterInformation;
    }

    public void setProviderSearchCriteriaFilterInformation(ProviderSearchCriteriaFilterInformation providerSearchCriteriaFilterInformation) {
        this.providerSearchCriteriaFilterInformation = providerSearchCriteriaFilterInformation;
    }

    /**
     * Prints each nested object through its own toString, and prints null for any field that is
     * unset.
     */
    @Override
    public String toString() {
        return "HealthcareProviderSearchResponseBody{" +
                "healthcareProviderSearchResult=" + healthcareProviderSearchResult +
                ", garveNor=" + garveNor +
                ", providerSearchCriteriaFilterInformation=" + providerSearchCriteriaFilterInformation +
                '}';
    }
}
