/*
 * Holds one code and description pair offered as a value of a search-criteria field, listed inside
 * ProviderSearchCriteriaFilterResults. Gson can fill it through the no-argument constructor and
 * setters. It is written to and read from a Parcel as two strings in a fixed order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSearchCriteriaFieldValues implements Parcelable {
    private String providerSearchCriteriaValueCode;
    private String providerSearchCriteriaValueDescription;

    public static final Creator<ProviderSearchCriteriaFieldValues> CREATOR = new Creator<ProviderSearchCriteriaFieldValues>() {
        @Override
        public ProviderSearchCriteriaFieldValues createFromParcel(Parcel source) {
            return new ProviderSearchCriteriaFieldValues(source);
        }

        @Override
        public ProviderSearchCriteriaFieldValues[] newArray(int size) {
            return new ProviderSearchCriteriaFieldValues[size];
        }
    };

    /**
     * Leaves both strings null until Gson or the setters fill them.
     */
    public ProviderSearchCriteriaFieldValues(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerSearchCriteriaValueCode);
        dest.writeString(this.providerSearchCriteriaValueDescription);
    }

    /**
     * Reads the code before the description, matching writeToParcel. Either string comes back null
     * if it was null when written.
     */
    public ProviderSearchCriteriaFieldValues(Parcel in){
        this.providerSearchCriteriaValueCode = in.readString();
        this.providerSearchCriteriaValueDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the code getter in ProviderSearchAdditionalCriteriaValue, this returns null rather
     * than an empty string when no code is set.
     */
    public String getProviderSearchCriteriaValueCode() {
        return providerSearchCriteriaValueCode;
    }

    public String getProviderSearchCriteriaValueDescription() {
        return providerSearchCriteriaValueDescription;
    }

    public void setProviderSearchCriteriaValueCode(String providerSearchCriteriaValueCode) {
        this.providerSearchCriteriaValueCode = providerSearchCriteriaValueCode;
    }

    public void setProviderSearchCriteriaValueDescription(String providerSearchCriteriaValueDescription) {
        this.providerSearchCriteriaValueDescription = providerSearchCriteriaValueDescription;
    }

    @Override
    public String toString() {
        return "ProviderSearchCriteriaFieldValues{" +
                "providerSearchCriteriaValueCode='" + providerSearchCriteriaValueCode + '\'' +
                ", providerSearchCriteriaValueDescription='" + providerSearchCriteriaValueDescription + '\'' +
                '}';
    }
}
