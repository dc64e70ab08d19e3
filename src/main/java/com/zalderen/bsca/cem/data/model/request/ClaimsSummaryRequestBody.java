/*
 * Holds the search criteria of a claims-summary request under the JSON key searchCriteria, and
 * makes the object Parcelable by nesting the SearchCriteria value.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ClaimsSummaryRequestBody implements LoggerProvider, Parcelable {

    /**
     * The annotation fixes the JSON key whatever field naming policy Gson is given.
     */
    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;

    public ClaimsSummaryRequestBody() { }

    /**
     * Reads the nested criteria with SearchCriteria's class loader to match the single
     * writeParcelable in writeToParcel; null criteria round-trip as null.
     */
    public ClaimsSummaryRequestBody(Parcel in) {
        searchCriteria = in.readParcelable(SearchCriteria.class.getClassLoader());
    }

    public static final Creator<ClaimsSummaryRequestBody> CREATOR = new Creator<ClaimsSummaryRequestBody>() {
        @Override
        public ClaimsSummaryRequestBody createFromParcel(Parcel in) {
            return new ClaimsSummaryRequestBody(in);
        }

        @Override
        public ClaimsSummaryRequestBody[] newArray(int size) {
            return new ClaimsSummaryRequestBody[size];
        }
    };

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public String toString() {
        return "ClaimsSummaryRequestBody{" + "searchCriteria=" + searchCriteria + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The caller's flags are passed on to the nested object's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(searchCriteria, flags);
    }
}
