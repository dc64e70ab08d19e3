/*
 * Holds the single delete-status string returned by a draft-claim deletion and parcels it as that
 * one string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteDraftClaimResponseBody implements Parcelable
{
    private String deleteStatus;

    /**
     * The only constructor reads deleteStatus from a Parcel and is protected, so code in other
     * packages that is not a subclass gets instances through CREATOR; a null status written by
     * writeToParcel reads back as null.
     */
    protected DeleteDraftClaimResponseBody(Parcel in)
    {
        deleteStatus = in.readString();
    }

    public static final Creator<DeleteDraftClaimResponseBody> CREATOR = new Creator<DeleteDraftClaimResponseBody>()
    {
        @Override
        public DeleteDraftClaimResponseBody createFromParcel(Parcel in)
        {
            return new DeleteDraftClaimResponseBody(in);
        }

        @Override
        public DeleteDraftClaimResponseBody[] newArray(int size)
        {
            return new DeleteDraftClaimResponseBody[size];
        }
    };

    public String getDeleteStatus()
    {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus)
    {
        this.deleteStatus = deleteStatus;
    }

    @Override
    public String toString()
    {
        return "DeleteDraftClaimResponseBody{" +
               "deleteStatus='" + deleteStatus + '\'' +
               '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the one string that the Parcel constructor reads, which keeps the two in step.
        dest.writeString(deleteStatus);
    }

}
