/*
 * Pairs a request header with a wallet-lookup body, which Gson maps to requestHeader and
 * requestBody. The same instance can be handed between Android components as a Parcelable.
 * writeToParcel writes the header and then the body, and the Parcel constructor reads them back in
 * that order, so both methods must change together. Callers fill it with the no-argument
 * constructor and the setters. Nothing checks that either part is set, and a missing part travels
 * through the parcel as null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaGetWalletRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;
    @SerializedName("requestBody")
    private PridaliaGetWalletRequestBody requestBody;

    /**
     * Android uses this to recreate instances, and arrays of them, from a parcel.
     */
    public static final Creator<PridaliaGetWalletRequest> CREATOR =
            new Creator<PridaliaGetWalletRequest>() {
                @Override
                public PridaliaGetWalletRequest createFromParcel(Parcel parcel) {
                    return new PridaliaGetWalletRequest(parcel);
                }

                @Override
                public PridaliaGetWalletRequest[] newArray(int size) {
                    return new PridaliaGetWalletRequest[size];
                }
            };

    public PridaliaGetWalletRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Mirrors writeToParcel. Reading out of order would assign the body to the header field.
     */
    public PridaliaGetWalletRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaGetWalletRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaGetWalletRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaGetWalletRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaGetWalletRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
