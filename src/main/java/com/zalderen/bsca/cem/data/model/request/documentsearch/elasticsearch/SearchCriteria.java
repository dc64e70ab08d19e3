/*
 * Holds an array of Criteria, which Gson maps to the JSON key "criteria". The array is written
 * with writeParcelableArray. readParcelableArray can only return it as a Parcelable[], so the
 * Parcel constructor copies it into a properly typed Criteria[].
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch.elasticsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SearchCriteria implements Parcelable {

    @SerializedName("criteria")
    private Criteria[] criteria;

    public Criteria[] getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria[] criteria) {
        this.criteria = criteria;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element, or the text "null" when the array was never set.
        return "SearchCriteria{" +
                "criteria=" + Arrays.toString(criteria) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.criteria, flags);
    }

    public SearchCriteria() { }

    public SearchCriteria(Parcel in) {
        // The returned array's component type is Parcelable, so casting it to Criteria[] would
        // fail. Instead it is copied: three elements read back become a new Criteria[3]. If null
        // was written, the field stays null.
        Parcelable[] critera = in.readParcelableArray(Criteria.class.getClassLoader());
        if (critera != null) {
            this.criteria = Arrays.copyOf(critera, critera.length, Criteria[].class);
        }
    }

    public static final Parcelable.Creator<SearchCriteria> CREATOR = new Parcelable.Creator<SearchCriteria>() {
        @Override
        public SearchCriteria createFromParcel(Parcel source) {
            return new SearchCriteria(source);
        }

        @Override
        public SearchCriteria[] newArray(int size) {
            return new SearchCriteria[size];
        }
    };
}
