/*
 * Pairs a filter flag type with its value as two strings that Gson serializes and that a Parcel
 * carries type first, value second. The Parcel constructor reads them in that order, and CREATOR
 * builds instances for the framework. The type is read back through getSearchTypeValue.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSearchFilterFlags implements Parcelable {

    private String searchFilterFlagType;

    private String searchFilterFlagValue;




    public ProviderSearchFilterFlags() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type before value; the Parcel constructor relies on this order.
        dest.writeString(this.searchFilterFlagType);
        dest.writeString(this.searchFilterFlagValue);
    }

    /**
     * Reads type then value; if the order differed from writeToParcel, a type such as "A" would
     * come back as the value.
     */
    public ProviderSearchFilterFlags(Parcel in) {
        this.searchFilterFlagType = in.readString();
        this.searchFilterFlagValue = in.readString();
    }

    public static final Creator<ProviderSearchFilterFlags> CREATOR = new Creator<ProviderSearchFilterFlags>() {
        @Override
        public ProviderSearchFilterFlags createFromParcel(Parcel in) {
            return new ProviderSearchFilterFlags(in);
        }

        @Override
        public ProviderSearchFilterFlags[] newArray(int size) {
            return new ProviderSearchFilterFlags[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSearchFilterFlagValue() {
        return searchFilterFlagValue;
    }

    /**
     * Returns searchFilterFlagType, the field set by setSearchFilterFlagType and written first to
     * the Parcel.
     */
    public String getSearchTypeValue() {
        return searchFilterFlagType;
    }

    public void setSearchFilterFlagType(String searchFilterFlagType) {
        this.searchFilterFlagType = searchFilterFlagType;
    }

    public void setSearchFilterFlagValue(String searchFilterFlagValue) {
        this.searchFilterFlagValue = searchFilterFlagValue;
    }

    /**
     * Prints both fields in the order they are parcelled, each in single quotes.
     */
    @Override
    public String toString() {
        return "ProviderSearchFilterFlags{" +
                "searchFilterFlagType='" + searchFilterFlagType + '\'' +
                "searchFilterFlagValue='" + searchFilterFlagValue + '\'' +
                '}';
    }
}
