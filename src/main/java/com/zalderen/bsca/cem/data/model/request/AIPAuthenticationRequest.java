package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Class AIPAuthenticationRequest.
 */
public class AIPAuthenticationRequest implements Parcelable {
    public AIPAuthenticationRequest() {

    }

    /**
     * These JSON names are the keys Gson reads and writes, so renaming the fields keeps the wire
     * format but changing the annotations does not.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private AIPAuthenticationRequestBody requestBody;

    /**
     * Gets the request body.
     *
     * @return the requestBody
     */
    public AIPAuthenticationRequestBody getRequestBody() {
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
    public void setRequestBody(AIPAuthenticationRequestBody requestBody) {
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
        // Prints both parts through their own toString, which shows "null" for a part that is
        // unset.
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Instantiates a new aIP authentication request.
     *
     * @param in the in
     */
    public AIPAuthenticationRequest(Parcel in)
    {
        // Fields must be read in the same order writeToParcel writes them, header first and then
        // body; either one may come back null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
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
        // The order of these writes fixes the parcel layout that the Parcel constructor reads
        // back.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<AIPAuthenticationRequest> CREATOR =
            new Parcelable.Creator<AIPAuthenticationRequest>()
    {
        @Override
        public AIPAuthenticationRequest createFromParcel(Parcel source)
        {
            return new AIPAuthenticationRequest(source);
        }

        @Override
        public AIPAuthenticationRequest[] newArray(int size)
        {
            return new AIPAuthenticationRequest[size];
        }
    };
}
