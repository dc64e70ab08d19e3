/*
 * Pairs an AIPRequestHeader with an AIPClaimDetailsRequest body for a claims detail call, mapped
 * to the JSON keys requestHeader and requestBody via @SerializedName. The Parcel constructor and
 * writeToParcel handle the header first and the body second, each as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents an AIP Claims Detail request.
 */
public class AIPClaimsDetailRequest implements Parcelable {

    private static final String TAG = AIPClaimsDetailRequest.class.getSimpleName();

    /**
     * Request header.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Request body.
     */
    @SerializedName("requestBody")
    private AIPClaimDetailsRequest requestBody;

    /**
     * Default constructor.
     */
    public AIPClaimsDetailRequest() {
    }

    /**
     * Constructor that takes a Parcel and gives you an object populated with its values.
     * @param parcel Parcelable Parcel object to read values from
     */
    public AIPClaimsDetailRequest(final Parcel parcel) {
        // Reads the two nested objects in the same order writeToParcel writes them. readParcelable
        // uses the class name stored in the Parcel to choose the CREATOR, and the given class
        // loader to look that class up.
        requestHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = parcel.readParcelable(ClaimsSummaryRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPClaimsDetailRequest> CREATOR = new Creator<AIPClaimsDetailRequest>() {
        @Override
        public AIPClaimsDetailRequest createFromParcel(Parcel parcel) {
            return new AIPClaimsDetailRequest(parcel);
        }

        @Override
        public AIPClaimsDetailRequest[] newArray(int size) {
            return new AIPClaimsDetailRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters and setters hand over the same instances without copying, so changes made
     * through either reference show up in the other.
     */
    public AIPClaimDetailsRequest getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPClaimDetailsRequest requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(requestHeader, flags);
        parcel.writeParcelable(requestBody, flags);
    }

    @Override
    public String toString() {
        return "AIPClaimsDetailRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
