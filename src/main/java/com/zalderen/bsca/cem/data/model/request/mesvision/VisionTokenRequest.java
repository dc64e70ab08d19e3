/*
 * Wraps an AIPRequestHeader and a VisionTokenRequestBody into one request, and the Gson
 * annotations give them the JSON keys requestHeader and requestBody. Parceling delegates to each
 * part's own Parcelable code: writeToParcel writes the header then the body, and the Parcel
 * constructor reads them in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class VisionTokenRequest implements Parcelable
{
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private VisionTokenRequestBody requestBody;

    public VisionTokenRequest()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i )
    {
        // writeParcelable records the class name before the object's data, so a null header or
        // body is written as a null marker and read back as null. The flags are passed through to
        // the nested writers.
        parcel.writeParcelable(this.requestHeader, i);
        parcel.writeParcelable(this.requestBody, i);
    }

    public VisionTokenRequestBody getRequestBody()
    {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestBody(VisionTokenRequestBody requestBody)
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
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    public VisionTokenRequest(Parcel parcel){
        this.requestHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
        // Each read uses the expected type's class loader so that class can be found when the
        // Parcel is unpacked.
        this.requestBody = parcel.readParcelable(VisionTokenRequestBody.class.getClassLoader());

    }

    public static final Creator<VisionTokenRequest> CREATOR = new Creator<VisionTokenRequest>()
    {
        @Override
        public VisionTokenRequest createFromParcel(Parcel parcel)
        {
            return new VisionTokenRequest(parcel);
        }

        @Override
        public VisionTokenRequest[] newArray(int size)
        {
            return new VisionTokenRequest[size];
        }
    };



}
