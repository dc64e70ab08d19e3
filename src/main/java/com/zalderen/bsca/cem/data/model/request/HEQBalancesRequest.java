/*
 * Pairs a request header with an HEQBalancesRequestBody under the JSON names requestHeader and
 * requestBody, and carries both through a Parcel as nested Parcelables, header first.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HEQBalancesRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private HEQBalancesRequestBody requestBody;

    public HEQBalancesRequest() { }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the header and then the body; the Parcel constructor reads in this order, and a
        // null part is written as a null marker, so it reads back as null.
        parcel.writeParcelable(this.requestHeader, flags);
        parcel.writeParcelable(this.requestBody, flags);
    }

    /**
     * Protected, so outside code uses CREATOR; each read passes the declared type's class loader
     * so the nested CREATOR can be found.
     */
    protected HEQBalancesRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(HEQBalancesRequestBody.class.getClassLoader());
    }

    /**
     * Creator resolves to Parcelable.Creator through the implemented interface.
     */
    public static final Creator<HEQBalancesRequest> CREATOR = new Creator<HEQBalancesRequest>() {
        @Override
        public HEQBalancesRequest createFromParcel(Parcel in) {
            return new HEQBalancesRequest(in);
        }

        @Override
        public HEQBalancesRequest[] newArray(int size) {
            return new HEQBalancesRequest[size];
        }
    };

    public HEQBalancesRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(HEQBalancesRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString.
        return "HEQBalancesRequest{" +
            "requestHeader=" + requestHeader +
            ", requestBody=" + requestBody +
            '}';
    }
}
