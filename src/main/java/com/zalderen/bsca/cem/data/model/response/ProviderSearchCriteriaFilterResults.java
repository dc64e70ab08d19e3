/*
 * Pairs a search-criteria field code with the array of values offered for that field. The code is
 * written to a Parcel as a string before the value array. The Parcel constructor reads them in
 * that order and rebuilds the values as a typed ProviderSearchCriteriaFieldValues array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchCriteriaFilterResults implements Parcelable {
    private String providerSearchCriteriaFieldCode;
    /**
     * Gson fills this array from the JSON key of the same name. The code field above has no
     * annotation, so Gson uses its field name as the key.
     */
    @SerializedName("providerSearchCriteriaFieldValues")
    private ProviderSearchCriteriaFieldValues[] providerSearchCriteriaFieldValues;

    public static final Creator<ProviderSearchCriteriaFilterResults> CREATOR = new Creator<ProviderSearchCriteriaFilterResults>() {
        @Override
        public ProviderSearchCriteriaFilterResults createFromParcel(Parcel source) {
            return new ProviderSearchCriteriaFilterResults(source);
        }

        @Override
        public ProviderSearchCriteriaFilterResults[] newArray(int size) {
            return new ProviderSearchCriteriaFilterResults[size];
        }
    };

    /**
     * Leaves the code and values null until Gson or the setters fill them.
     */
    public ProviderSearchCriteriaFilterResults(){
    }

    @Override
    public String toString() {
        return "ProviderSearchCriteriaFilterResults{" +
                "providerSearchCriteriaFieldCode='" + providerSearchCriteriaFieldCode + '\'' +
                ", providerSearchCriteriaFieldValues=" + Arrays.toString(providerSearchCriteriaFieldValues) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerSearchCriteriaFieldCode);
        dest.writeParcelableArray(this.providerSearchCriteriaFieldValues, flags);
    }

    public ProviderSearchCriteriaFilterResults(Parcel in){
        this.providerSearchCriteriaFieldCode = in.readString();

        // The returned array is a Parcelable[], so Arrays.copyOf with
        // ProviderSearchCriteriaFieldValues[].class makes a correctly typed copy. If a null array
        // was written, the field stays null.
        Parcelable[] paramsList = in.readParcelableArray(ProviderSearchCriteriaFieldValues.class.getClassLoader());
        if(paramsList != null) {
            this.providerSearchCriteriaFieldValues = Arrays.copyOf(paramsList, paramsList.length, ProviderSearchCriteriaFieldValues[].class);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderSearchCriteriaFieldCode() {
        return providerSearchCriteriaFieldCode;
    }

    /**
     * Returns the stored array itself rather than a copy, so element changes made by callers show
     * through this object.
     */
    public ProviderSearchCriteriaFieldValues[] getProviderSearchCriteriaFieldValues() {
        return providerSearchCriteriaFieldValues;
    }

    public void setProviderSearchCriteriaFieldCode(String providerSearchCriteriaFieldCode) {
        this.providerSearchCriteriaFieldCode = providerSearchCriteriaFieldCode;
    }

    public void setProviderSearchCriteriaFieldValues(ProviderSearchCriteriaFieldValues[] providerSearchCriteriaFieldValues) {
        this.providerSearchCriteriaFieldValues = providerSearchCriteriaFieldValues;
    }
}
