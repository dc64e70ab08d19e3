/*
 * Pairs a filter name with a categories string from the CMS JSON, parsed by Gson and passed
 * between components as a Parcelable. categories is kept as one raw string, and nothing here
 * splits it.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FilterCategory implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("categories")
    private final String categories;

    /**
     * Reading name then categories must match the order in writeToParcel, because the Parcel holds
     * no field names to catch a swap.
     */
    protected FilterCategory(Parcel in) {
        name = in.readString();
        categories = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "FilterCategory{" +
                "name='" + name + '\'' +
                ", categories='" + categories + '\'' +
                '}';
    }

    /**
     * Android uses this when a FilterCategory is unparceled, including through CmsResponse's
     * createTypedArrayList for filtersList.
     */
    public static final Creator<FilterCategory> CREATOR = new Creator<FilterCategory>() {
        @Override
        public FilterCategory createFromParcel(Parcel in) {
            return new FilterCategory(in);
        }

        @Override
        public FilterCategory[] newArray(int size) {
            return new FilterCategory[size];
        }
    };
}
