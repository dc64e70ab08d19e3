/*
 * Pairs a request header with a member search body so Gson writes them under "requestHeader" and
 * "requestBody", and lets the pair cross Android components in a Parcel. writeToParcel writes the
 * header and then the body as nested Parcelables. The Parcel constructor, reached through CREATOR,
 * reads them back in that order. The two methods must keep matching positions.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.google.gson.annotations.SerializedName;

public class MemberSearchRequest implements Parcelable
{
    // Private Instance Variables

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * The annotation fixes the body's JSON key. Its contents come from MemberSearchRequestBody's
     * own annotated fields.
     */
    @SerializedName("requestBody")
    private MemberSearchRequestBody requestBody;

    // Constructors

    public MemberSearchRequest()
    {

    }

    // Parcelable Methods

    @Override
    public int describeContents()
    {
        // Nothing here holds a file descriptor, so zero is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each nested object is written with its class name. A null header or body is written as a
        // marker and read back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public MemberSearchRequest(Parcel in)
    {
        // The header read must come first, matching the write order above.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(VisionTokenRequestBody.class.getClassLoader());
    }

    /**
     * The framework fetches this field by name to recreate the request. newArray returns a
     * null-filled array.
     */
    public static final Parcelable.Creator<MemberSearchRequest> CREATOR = new Parcelable.Creator<MemberSearchRequest>()
    {
        public MemberSearchRequest createFromParcel(Parcel in)
        {
            return new MemberSearchRequest(in);
        }

        @Override
        public MemberSearchRequest[] newArray(int size)
        {
            return new MemberSearchRequest[size];
        }
    };

    // Getters and Setters

    public MemberSearchRequestBody getRequestBody()
    {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(MemberSearchRequestBody requestBody)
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
