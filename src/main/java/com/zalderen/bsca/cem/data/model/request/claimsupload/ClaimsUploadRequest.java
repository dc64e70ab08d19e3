/*
 * Top-level model for a claims upload request that pairs a request header with a body, and Gson
 * writes them under the keys "requestHeader" and "requestBody". Serialising it to JSON walks the
 * nested chain from the body to its subscriber. In a Parcel the header is written before the body,
 * each as a nested Parcelable, and the Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ClaimsUploadRequest implements Parcelable, LoggerProvider
{

    public static final Creator<ClaimsUploadRequest> CREATOR = new Creator<ClaimsUploadRequest>()
    {

        public ClaimsUploadRequest createFromParcel(Parcel in)
        {
            return new ClaimsUploadRequest(in);
        }

        public ClaimsUploadRequest[] newArray(int size)
        {
            return new ClaimsUploadRequest[size];
        }

    };

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ClaimsUploadRequestBody requestBody;

    public AIPRequestHeader getRequestHeader()
    {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader)
    {
        this.requestHeader = requestHeader;
    }

    public ClaimsUploadRequestBody getRequestBody()
    {
        return requestBody;
    }

    public void setRequestBody(ClaimsUploadRequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    @Override
    public String toString()
    {
        // Each part is printed through its own toString, so the output covers the nested body as
        // well.
        return "ClaimsUploadRequest{" +
               "requestHeader=" + requestHeader +
               ", requestBody=" + requestBody +
               '}';
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The header and body must be written in the same order the Parcel constructor reads them; a
     * null part is written so that it reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public ClaimsUploadRequest()
    {
    }

    public ClaimsUploadRequest(Parcel in)
    {
        // Each nested object is rebuilt with the class loader of its own declared type, because
        // the Parcel stores only a class name to find it by.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(ClaimsUploadRequestBody.class.getClassLoader());
    }

}
