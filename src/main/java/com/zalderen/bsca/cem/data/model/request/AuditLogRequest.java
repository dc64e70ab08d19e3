package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Class AuditLogRequest.
 */
public class AuditLogRequest implements Parcelable {
    public AuditLogRequest() {

    }

    /** The request header. */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /** The request body. */
    @SerializedName("requestBody")
    private AuditLogRequestBody requestBody;

    /**
     * Gets the request body.
     *
     * @return the requestBody
     */
    public AuditLogRequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Gets the request header.
     *
     * @return the requestHeader
     */
    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the request body.
     *
     * @param requestBody the requestBody to set
     */
    public void setRequestBody(AuditLogRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Sets the request header.
     *
     * @param requestHeader the requestHeader to set
     */
    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Instantiates a new audit log request.
     *
     * @param in the in
     */
    public AuditLogRequest(Parcel in)
    {
        // Reads the header and then the body, matching the order writeToParcel writes them.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        // The body is read with the class loader of AIPAuthenticationRequestBody, while
        // writeToParcel writes an AuditLogRequestBody.
        requestBody = in.readParcelable(AIPAuthenticationRequestBody.class.getClassLoader());
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The header must be written first, since the Parcel constructor reads it first.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<AuditLogRequest> CREATOR = new Parcelable.Creator<AuditLogRequest>()
    {
        @Override
        public AuditLogRequest createFromParcel(Parcel source)
        {
            return new AuditLogRequest(source);
        }

        @Override
        public AuditLogRequest[] newArray(int size)
        {
            return new AuditLogRequest[size];
        }
    };
}
