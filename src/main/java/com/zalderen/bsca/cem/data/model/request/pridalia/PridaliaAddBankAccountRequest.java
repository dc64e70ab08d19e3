/*
 * Bundles the two parts of an add-bank-account request so they can be serialized with Gson and
 * passed between Android components as a Parcel. Both parts are nested Parcelables, written header
 * first and then body. The Parcel constructor reads them in that order, using each type's class
 * loader. Either part may be null and comes back null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope that pairs a PridaliaRequestHeader with the add-bank-account body; Gson keys are
 * "requestHeader" and "requestBody".
 */
public class PridaliaAddBankAccountRequest implements Parcelable
{
    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaAddBankAccountRequestBody requestBody;

    /**
     * Both parts stay null until they are set through the setters.
     */
    public PridaliaAddBankAccountRequest()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The header goes first. Swapping these two lines without swapping the reads in the
        // constructor would try to rebuild a header from the body's data.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public PridaliaAddBankAccountRequest(Parcel in)
    {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaAddBankAccountRequestBody.class.getClassLoader());
    }

    public static final Creator<PridaliaAddBankAccountRequest> CREATOR = new Creator<PridaliaAddBankAccountRequest>()
    {
        @Override
        public PridaliaAddBankAccountRequest createFromParcel(Parcel in)
        {
            return new PridaliaAddBankAccountRequest(in);
        }

        @Override
        public PridaliaAddBankAccountRequest[] newArray(int size)
        {
            return new PridaliaAddBankAccountRequest[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public PridaliaAddBankAccountRequestBody getRequestBody()
    {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(PridaliaAddBankAccountRequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader)
    {
        this.requestHeader = requestHeader;
    }

    /**
     * Delegates to the toString of each part, so the printed text nests their fields.
     */
    @Override
    public String toString()
    {
        return "PridaliaAddBankAccountRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
