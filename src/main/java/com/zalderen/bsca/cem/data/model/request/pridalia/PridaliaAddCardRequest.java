/*
 * Packages a PridaliaRequestHeader and a PridaliaAddCardRequestBody under the Gson keys
 * "requestHeader" and "requestBody", and lets the pair pass between Android components as a
 * Parcel. writeToParcel puts the header before the body, and the Parcel constructor reads them
 * back in that same order, each with its own class loader. A null part comes back null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope that pairs a PridaliaRequestHeader with the add-card body.
 */
public class PridaliaAddCardRequest implements Parcelable
{
    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaAddCardRequestBody requestBody;

    /**
     * Both parts stay null until the setters are called.
     */
    public PridaliaAddCardRequest()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    /**
     * Reads the two parts in the order writeToParcel wrote them. Reversing only one side would try
     * to rebuild a header from the body's data.
     */
    public PridaliaAddCardRequest(Parcel in)
    {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaAddCardRequestBody.class.getClassLoader());
    }

    public static final Creator<PridaliaAddCardRequest> CREATOR = new Creator<PridaliaAddCardRequest>()
    {
        @Override
        public PridaliaAddCardRequest createFromParcel(Parcel in)
        {
            return new PridaliaAddCardRequest(in);
        }

        @Override
        public PridaliaAddCardRequest[] newArray(int size)
        {
            return new PridaliaAddCardRequest[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the stored body as it is, which may be null if it was never set or if a null body
     * was parceled.
     */
    public PridaliaAddCardRequestBody getRequestBody()
    {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(PridaliaAddCardRequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader)
    {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString()
    {
        // The log label reads "PridaliaAddPaymentMethodRequest", not the class name.
        return "PridaliaAddPaymentMethodRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
