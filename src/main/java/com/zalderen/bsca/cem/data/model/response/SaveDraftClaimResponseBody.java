/*
 * Carries the body of a save-draft-claim reply: a save status, a claim record number and a claim
 * start date, all kept as plain strings with no parsing or checks. Gson or the setters fill it. As
 * a Parcelable it writes the three strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveDraftClaimResponseBody implements Parcelable
{
    private String saveStatus;
    private String claimRecordNumber;
    /**
     * Kept as the string received; no date format is parsed or enforced here.
     */
    private String claimStartDate;


    // Declare Parcelable static final field
    public static final Parcelable.Creator<SaveDraftClaimResponseBody> CREATOR = new Parcelable.Creator<SaveDraftClaimResponseBody>()
    {
        @Override
        public SaveDraftClaimResponseBody createFromParcel(Parcel parcel)
        {
            return new SaveDraftClaimResponseBody(parcel);
        }

        @Override
        public SaveDraftClaimResponseBody[] newArray(int size)
        {
            return new SaveDraftClaimResponseBody[size];
        }
    };


    // Default constructor
    public SaveDraftClaimResponseBody()
    {
    }

    // Constructor called from the newly defined Creator
    protected SaveDraftClaimResponseBody(Parcel in)
    {
        // A Parcel has no field names, so these reads must follow writeToParcel exactly. Swapping
        // two lines would silently swap two values, because all three are Strings. readString
        // returns null for a field written as null.
        this.saveStatus = in.readString();
        this.claimRecordNumber = in.readString();
        this.claimStartDate = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getClaimRecordNumber()
    {
        return claimRecordNumber;
    }

    public String getClaimStartDate()
    {
        return claimStartDate;
    }

    public String getSaveStatus()
    {
        return saveStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any of the three may be null; writeString records that and the reader gets null back.
        dest.writeString(this.saveStatus);
        dest.writeString(this.claimRecordNumber);
        dest.writeString(this.claimStartDate);
    }

    // Setters
    public void setClaimRecordNumber(String claimRecordNumber)
    {
        this.claimRecordNumber = claimRecordNumber;
    }

    public void setClaimStartDate(String claimStartDate)
    {
        this.claimStartDate = claimStartDate;
    }

    public void setSaveStatus(String saveStatus)
    {
        this.saveStatus = saveStatus;
    }


    @Override
    public String toString()
    {
        return "SaveClaimResponseBody{" +
                "saveStatus='" + saveStatus + '\'' +
                ", claimRecordNumber='" + claimRecordNumber + '\'' +
                ", claimStartDate='" + claimStartDate + '\'' +
                '}';
    }
}
