/*
 * Holds the body of a drug search result, a total count and a list of DrugAutoSuggestion, filled
 * by Gson and made Parcelable. The list is parceled as a typed list and rebuilt element by element
 * through DrugAutoSuggestion.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDrugResponseBody implements Parcelable {

    /**
     * Taken as-is from the "totalcount" key and not derived from the list.
     */
    @SerializedName("totalcount")
    private final int totalCount;
    @SerializedName("autosuggestions")
    private final List<DrugAutoSuggestion> autoSuggestions;

    /**
     * Reads the count first, then the list, matching writeToParcel.
     */
    protected SearchDrugResponseBody(Parcel in) {
        totalCount = in.readInt();
        // Each element is created through DrugAutoSuggestion.CREATOR; a list written as null comes
        // back as null rather than as an empty list.
        autoSuggestions = in.createTypedArrayList(DrugAutoSuggestion.CREATOR);
    }

    public static final Creator<SearchDrugResponseBody> CREATOR = new Creator<SearchDrugResponseBody>() {
        @Override
        public SearchDrugResponseBody createFromParcel(Parcel in) {
            return new SearchDrugResponseBody(in);
        }

        @Override
        public SearchDrugResponseBody[] newArray(int size) {
            return new SearchDrugResponseBody[size];
        }
    };

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's contents.
     */
    public List<DrugAutoSuggestion> getAutoSuggestions() {
        return autoSuggestions;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeTypedList(autoSuggestions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints totalCount in quotes even though it is an int, and prints the list through each
        // suggestion's toString.
        return "SearchDrugResponseBody{" +
                "totalCount='" + totalCount + '\'' +
                ", autoSuggestions=" + autoSuggestions +
                '}';
    }

}
