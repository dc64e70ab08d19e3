/*
 * Wraps a header and a funding-token body in one envelope. Gson maps it to the JSON keys
 * requestHeader and requestBody, and Android can pass it between components as a Parcelable.
 * Callers build it with the no-argument constructor and the two setters. The Parcel constructor
 * and writeToParcel must handle the two parts in the same order, header first. If the orders
 * differ, each value read back is assigned to the other field.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaFundingTokenRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;
    @SerializedName("requestBody")
    private PridaliaFundingTokenRequestBody requestBody;

    /**
     * Rebuilds the envelope from a parcel written by writeToParcel. A part that was written as
     * null comes back as null.
     */
    public PridaliaFundingTokenRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaFundingTokenRequestBody.class.getClassLoader());
    }

    /**
     * Android calls this creator to unparcel single instances and arrays of this type.
     */
    public static final Creator<PridaliaFundingTokenRequest> CREATOR =
            new Creator<PridaliaFundingTokenRequest>() {
                @Override
                public PridaliaFundingTokenRequest createFromParcel(Parcel parcel) {
                    return new PridaliaFundingTokenRequest(parcel);
                }

                @Override
                public PridaliaFundingTokenRequest[] newArray(int size) {
                    return new PridaliaFundingTokenRequest[size];
                }
            };

    public PridaliaFundingTokenRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaFundingTokenRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaFundingTokenRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaFundingCardTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * writeParcelable stores each nested object with its class name, so readParcelable can find
     * that class's creator when reading back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(requestHeader, flags);
        parcel.writeParcelable(requestBody, flags);
    }
}
