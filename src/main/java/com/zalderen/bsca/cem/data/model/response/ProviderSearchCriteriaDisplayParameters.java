/*
 * Carries one display parameter pair, a type code and an indicator string, from a search-criteria
 * response, and passes it between components through a Parcel.
 * ProviderSearchCriteriaFilterInformation.isTrueDisplayParam looks these pairs up by type code and
 * treats an indicator of "Y", in either letter case, as on.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSearchCriteriaDisplayParameters implements Parcelable {
    private String displayParameterTypeCode;
    private String displayParameterIndicator;

    public static final Creator<ProviderSearchCriteriaDisplayParameters> CREATOR = new Creator<ProviderSearchCriteriaDisplayParameters>() {
        @Override
        public ProviderSearchCriteriaDisplayParameters createFromParcel(Parcel source) {
            return new ProviderSearchCriteriaDisplayParameters(source);
        }

        @Override
        public ProviderSearchCriteriaDisplayParameters[] newArray(int size) {
            return new ProviderSearchCriteriaDisplayParameters[size];
        }
    };

    /**
     * Reads the type code first and the indicator second, the same order writeToParcel writes
     * them. Swapping either side would swap the two values.
     */
    public ProviderSearchCriteriaDisplayParameters(Parcel in){
        this.displayParameterTypeCode = in.readString();
        this.displayParameterIndicator = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayParameterTypeCode);
        dest.writeString(this.displayParameterIndicator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returned as stored and possibly null. isTrueDisplayParam compares "Y" against it, so a null
     * indicator counts as off there.
     */
    public String getDisplayParameterIndicator() {
        return displayParameterIndicator;
    }

    public String getDisplayParameterTypeCode() {
        return displayParameterTypeCode;
    }

    public void setDisplayParameterIndicator(String displayParameterIndicator) {
        this.displayParameterIndicator = displayParameterIndicator;
    }

    /**
     * isTrueDisplayParam matches this code ignoring case, so "abc" and "ABC" select the same
     * entry.
     */
    public void setDisplayParameterTypeCode(String displayParameterTypeCode) {
        this.displayParameterTypeCode = displayParameterTypeCode;
    }

    @Override
    public String toString() {
        return "ProviderSearchCriteriaDisplayParameters{" +
                "displayParameterTypeCode='" + displayParameterTypeCode + '\'' +
                ", displayParameterIndicator='" + displayParameterIndicator + '\'' +
                '}';
    }
}
