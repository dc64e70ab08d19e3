/*
 * Holds a save-draft-claim reply as a header object and a body object, filled by Gson from the
 * JSON keys in the annotations or by the setters. It moves between Android components as a
 * Parcelable. writeToParcel writes the header and then the body. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must be changed
 * together.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaveDraftClaimResponse implements Parcelable
{
    @SerializedName("responseHeader")
    private AIPResponseHeader                responseHeader;
    @SerializedName("responseBody")
    private SaveDraftClaimResponseBody responseBody;

    // Declare Parcelable static final field
    public static final Parcelable.Creator<SaveDraftClaimResponse> CREATOR = new Parcelable
            .Creator<SaveDraftClaimResponse>()
    {
        @Override
        public SaveDraftClaimResponse createFromParcel(Parcel parcel)
        {
            return new SaveDraftClaimResponse(parcel);
        }

        @Override
        public SaveDraftClaimResponse[] newArray(int size)
        {
            return new SaveDraftClaimResponse[size];
        }
    };

    // Default constructor
    public SaveDraftClaimResponse()
    {
    }

    // Constructor called from the newly defined Creator
    protected SaveDraftClaimResponse(Parcel parcel)
    {
        // Each nested object is read with its own class's loader so the class name stored in the
        // parcel can be resolved. A field written as null by writeParcelable comes back as null.
        this.responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = parcel.readParcelable(SaveDraftClaimResponseBody.class.getClassLoader());
    }

    /**
     * Returns the same shared Creator instance that the Android framework uses to rebuild objects.
     */
    public static Parcelable.Creator<SaveDraftClaimResponse> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public SaveDraftClaimResponseBody getResponseBody()
    {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader()
    {
        return responseHeader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Header first, body second; the Parcel constructor reads them in this order.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    // Setters
    public void setResponseBody(SaveDraftClaimResponseBody responseBody)
    {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader)
    {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString()
    {
        return "SaveClaimResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
