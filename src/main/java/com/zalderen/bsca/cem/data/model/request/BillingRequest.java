/*
 * Pairs an AIPRequestHeader with a BillingRequestBody, named "requestHeader" and "requestBody" in
 * JSON, and carries both through Android Parcels as nested parcelables. writeToParcel writes the
 * header and then the body, and the protected constructor that CREATOR calls reads them in that
 * order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private BillingRequestBody requestBody;

    public BillingRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header before body: the constructor depends on this order, since each readParcelable
        // consumes the next nested object in the stream.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    protected BillingRequest(Parcel in) {
        // Each read uses the class loader of the expected type so that type's CREATOR can be
        // found; a null written for either part comes back as null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(BillingRequestBody.class.getClassLoader());
    }

    public static final Creator<BillingRequest> CREATOR = new Creator<BillingRequest>() {
        @Override
        public BillingRequest createFromParcel(Parcel in) {
            return new BillingRequest(in);
        }

        @Override
        public BillingRequest[] newArray(int size) {
            return new BillingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(BillingRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "BillingRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
