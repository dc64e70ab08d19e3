/*
 * Holds the header and body of an eligibility request so Gson writes them under the JSON keys
 * "requestHeader" and "requestBody", and lets the pair pass between Android components in a
 * Parcel. writeToParcel writes the header and then the body as nested Parcelables. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both methods must keep
 * the same order, or each value lands in the wrong field.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.google.gson.annotations.SerializedName;

public class EligibilityRequest implements Parcelable
{
    // Private Instance Variables

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private EligibilityRequestBody requestBody;

    // Constructors

    public EligibilityRequest()
    {

    }

    // Parcelable Methods

    @Override
    public int describeContents()
    {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A Parcelable is written with its class name. A null header or body is written as a null
        // marker, and readParcelable returns that as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public EligibilityRequest(Parcel in)
    {
        // Each read must sit at the same position as its write above. The class loader lets the
        // framework find the nested class's CREATOR.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(VisionTokenRequestBody.class.getClassLoader());
    }

    /**
     * The Parcelable contract looks up this public static field by name to rebuild instances.
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<EligibilityRequest> CREATOR = new Parcelable.Creator<EligibilityRequest>()
    {
        public EligibilityRequest createFromParcel(Parcel in)
        {
            return new EligibilityRequest(in);
        }

        @Override
        public EligibilityRequest[] newArray(int size)
        {
            return new EligibilityRequest[size];
        }
    };

    // Getters and Setters

    public EligibilityRequestBody getRequestBody()
    {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(EligibilityRequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader)
    {
        this.requestHeader = requestHeader;
    }

    // Object Methods

    @Override
    public String toString()
    {
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
