/*
 * Groups a search-criteria response into two arrays. Display parameters are queried by type code
 * through isTrueDisplayParam; filter results each hold a field code with its values. Both arrays
 * are written to a Parcel with the display parameters first, and the Parcel constructor reads them
 * back in the same order. Each array is copied into a typed array as it is read.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchCriteriaFilterInformation implements Parcelable {
    @SerializedName("providerSearchCriteriaDisplayParameters")
    private ProviderSearchCriteriaDisplayParameters[] providerSearchCriteriaDisplayParameters;
    @SerializedName("providerSearchCriteriaFilterResults")
    private ProviderSearchCriteriaFilterResults[] providerSearchCriteriaFilterResults;

    public static final Creator<ProviderSearchCriteriaFilterInformation> CREATOR = new Creator<ProviderSearchCriteriaFilterInformation>() {
        @Override
        public ProviderSearchCriteriaFilterInformation createFromParcel(Parcel source) {
            return new ProviderSearchCriteriaFilterInformation(source);
        }

        @Override
        public ProviderSearchCriteriaFilterInformation[] newArray(int size) {
            return new ProviderSearchCriteriaFilterInformation[size];
        }
    };

    /**
     * Reads the display parameters before the filter results because writeToParcel writes them in
     * that order. Reading them the other way round would put each array into the wrong field.
     */
    public ProviderSearchCriteriaFilterInformation(Parcel in) {
        // readParcelableArray yields a Parcelable[]. Arrays.copyOf with the typed array class
        // rebuilds it as ProviderSearchCriteriaDisplayParameters[]. A null array leaves the field
        // null.
        Parcelable[] displayParams = in.readParcelableArray(ProviderSearchCriteriaDisplayParameters.class.getClassLoader());
        if (displayParams != null) {
            this.providerSearchCriteriaDisplayParameters = Arrays.copyOf(displayParams, displayParams.length, ProviderSearchCriteriaDisplayParameters[].class);
        }
        Parcelable[] filterResults = in.readParcelableArray(ProviderSearchCriteriaFilterResults.class.getClassLoader());
        if (filterResults != null) {
            this.providerSearchCriteriaFilterResults = Arrays.copyOf(filterResults, filterResults.length, ProviderSearchCriteriaFilterResults[].class);
        }
    }

    /**
     * Scans the display parameters in order and stops at the first entry whose type code matches
     * typeCode ignoring case, so later entries with the same code are never examined. The result
     * is true only when that entry's indicator equals "Y" ignoring case. For example, with entries
     * (A, N) then (a, Y), calling with "A" returns false. A null or empty array, no match, or a
     * null typeCode all give false, because equalsIgnoreCase returns false for null.
     */
    public boolean isTrueDisplayParam(String typeCode) {
        if (providerSearchCriteriaDisplayParameters != null && providerSearchCriteriaDisplayParameters.length > 0) {
            for (ProviderSearchCriteriaDisplayParameters param : providerSearchCriteriaDisplayParameters) {
                // Null entries and entries without a type code are passed over instead of
                // throwing.
                if (param != null && param.getDisplayParameterTypeCode() != null && param.getDisplayParameterTypeCode().equalsIgnoreCase(typeCode)) {
                    return "Y".equalsIgnoreCase(param.getDisplayParameterIndicator());
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ProviderSearchCriteriaFilterInformation{" +
                "providerSearchCriteriaDisplayParameters=" + Arrays.toString(providerSearchCriteriaDisplayParameters) +
                ", providerSearchCriteriaFilterResults=" + Arrays.toString(providerSearchCriteriaFilterResults) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here fixes the read order in the Parcel constructor.
        dest.writeParcelableArray(this.providerSearchCriteriaDisplayParameters, flags);
        dest.writeParcelableArray(this.providerSearchCriteriaFilterResults, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderSearchCriteriaDisplayParameters[] getProviderSearchCriteriaDisplayParameters() {
        return providerSearchCriteriaDisplayParameters;
    }

    public ProviderSearchCriteriaFilterResults[] getProviderSearchCriteriaFilterResults() {
        return providerSearchCriteriaFilterResults;
    }

    public void setProviderSearchCriteriaDisplayParameters(ProviderSearchCriteriaDisplayParameters[] providerSearchCriteriaDisplayParameters) {
        this.providerSearchCriteriaDisplayParameters = providerSearchCriteriaDisplayParameters;
    }

    public void setProviderSearchCriteriaFilterResults(ProviderSearchCriteriaFilterResults[] providerSearchCriteriaFilterResults) {
        this.providerSearchCriteriaFilterResults = providerSearchCriteriaFilterResults;
    }
}
