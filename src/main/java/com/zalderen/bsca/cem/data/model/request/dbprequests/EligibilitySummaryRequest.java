/*
 * Wraps a single SearchInput under the JSON key "searchInput" so it can sit inside an eligibility
 * request body. It travels through an Android Parcel as one nested Parcelable, written by
 * writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EligibilitySummaryRequest implements Parcelable
{
    // Private Instance Variables

    @SerializedName("searchInput")
    private SearchInput searchInput;

    // Constructors

    public EligibilitySummaryRequest()
    {

    }

    // Parcelable Methods

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing a null searchInput is allowed, and the read side then gets null back.
        dest.writeParcelable(searchInput, flags);
    }

    public EligibilitySummaryRequest(Parcel in)
    {
        // SearchInput's class loader is passed so the framework can find that class's CREATOR
        // while reading.
        searchInput = in.readParcelable(SearchInput.class.getClassLoader());
    }

    public static final Parcelable.Creator<EligibilitySummaryRequest> CREATOR = new Parcelable.Creator<EligibilitySummaryRequest>()
    {
        public EligibilitySummaryRequest createFromParcel(Parcel in)
        {
            return new EligibilitySummaryRequest(in);
        }

        @Override
        public EligibilitySummaryRequest[] newArray(int size)
        {
            return new EligibilitySummaryRequest[size];
        }
    };

    // Getters and Setters

    public SearchInput getSearchInput()
    {
        return searchInput;
    }

    public void setSearchInput(SearchInput searchInput)
    {
        this.searchInput = searchInput;
    }

    // Object Methods

    @Override
    public String toString()
    {
        return "EligibilitySummaryRequest{" +
                "searchInput=" + searchInput +
                '}';
    }
}
