/*
 * Pairs a request header with a provider detail body, which Gson writes under requestHeader and
 * requestBody, the same two keys MessageCenterRequest uses, and which is parceled header first.
 * The Parcel constructor, reached through CREATOR, reads both parts back in that order, each with
 * its own class's loader.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderDetailRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * The field name and the JSON key differ, and only the annotation sets the key to requestBody.
     */
    @SerializedName("requestBody")
    private ProviderDetailRequestBody providerDetailRequestBody;

    /**
     * Stores both references as given with no null check; a null part is written and read back as
     * null when parceled.
     */
    public ProviderDetailRequest(AIPRequestHeader requestHeader,
                                 ProviderDetailRequestBody providerDetailRequestBody) {
        this.requestHeader = requestHeader;
        this.providerDetailRequestBody = providerDetailRequestBody;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.requestHeader, flags);
        parcel.writeParcelable(this.providerDetailRequestBody, flags);
    }

    /**
     * Leaves both fields null until the setters or Gson fill them in.
     */
    public ProviderDetailRequest() {
    }

    public ProviderDetailRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.providerDetailRequestBody = in.readParcelable(ProviderDetailRequestBody.class.getClassLoader());
    }

    public static final Creator<ProviderDetailRequest> CREATOR = new Creator<ProviderDetailRequest>() {
        @Override
        public ProviderDetailRequest createFromParcel(Parcel in) {
            return new ProviderDetailRequest(in);
        }

        @Override
        public ProviderDetailRequest[] newArray(int size) {
            return new ProviderDetailRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderDetailRequestBody getProviderDetailRequestBody() {
        return this.providerDetailRequestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return this.requestHeader;
    }

    public void setProviderDetailRequestBody(ProviderDetailRequestBody providerDetailRequestBody) {
        this.providerDetailRequestBody = providerDetailRequestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "ProviderDetailRequest{requestHeader=" + this.requestHeader + ", providerDetailRequestBody=" + this.providerDetailRequestBody + '}';
    }
}
