/*
 * Wraps an AIPRequestHeader and an FADSSORequestBody into one object, which Gson writes under the
 * keys "requestHeader" and "requestBody" and which Android can pass between components as a
 * Parcel. writeToParcel and the Parcel constructor must handle the two parts in the same order,
 * header first, because a Parcel is read back strictly in sequence. Either part may be null: it is
 * written as a null marker and read back as null.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class FADSSORequest implements Parcelable
{
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private FADSSORequestBody requestBody;

    /**
     * Rebuilds the object for CREATOR, and each readParcelable uses the class loader of the
     * expected type so the parceled class name can be resolved.
     */
    public FADSSORequest(Parcel in)
    {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(FADSSORequestBody.class.getClassLoader());
    }

    public static final Creator<FADSSORequest> CREATOR = new Creator<FADSSORequest>()
    {
        @Override
        public FADSSORequest createFromParcel(Parcel in)
        {
            return new FADSSORequest(in);
        }

        @Override
        public FADSSORequest[] newArray(int size)
        {
            return new FADSSORequest[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    /**
     * Leaves both parts null until the setters fill them, for building a request in code rather
     * than from a Parcel.
     */
    public FADSSORequest()
    {
    }

    /**
     * @return requestBody
     */
    public FADSSORequestBody getRequestBody()
    {
        return requestBody;
    }


    /**
     * @return requestHeader
     */
    public AIPRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(FADSSORequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader)
    {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString()
    {
        return "FADSSORequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
