/*
 * Carries the result of deleting a draft claim as a response header plus a body holding the delete
 * status, and moves both through a Parcel. The only constructor takes a Parcel and is protected,
 * so code in other packages that is not a subclass gets instances through CREATOR, and setters
 * replace the parts. writeToParcel and that constructor must keep the header-then-body order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeleteDraftClaimResponse implements Parcelable
{
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private DeleteDraftClaimResponseBody responseBody;

    /**
     * Each nested object is read with its own class's class loader so that readParcelable can find
     * that class's CREATOR; the read order matches writeToParcel.
     */
    protected DeleteDraftClaimResponse(Parcel in)
    {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(DeleteDraftClaimResponseBody.class.getClassLoader());
    }

    public static final Creator<DeleteDraftClaimResponse> CREATOR = new Creator<DeleteDraftClaimResponse>()
    {
        @Override
        public DeleteDraftClaimResponse createFromParcel(Parcel in)
        {
            return new DeleteDraftClaimResponse(in);
        }

        @Override
        public DeleteDraftClaimResponse[] newArray(int size)
        {
            return new DeleteDraftClaimResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null header or body is written as a null marker and is read back as null.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public DeleteDraftClaimResponseBody getResponseBody()
    {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader()
    {
        return responseHeader;
    }

    public void setResponseBody(DeleteDraftClaimResponseBody value)
    {
        this.responseBody = value;
    }

    public void setResponseHeader(AIPResponseHeader value)
    {
        this.responseHeader = value;
    }

    @Override
    public String toString()
    {
        return "DeleteDraftClaimResponse{" +
               "responseHeader=" + responseHeader +
               ", responseBody=" + responseBody +
               '}';
    }
}
