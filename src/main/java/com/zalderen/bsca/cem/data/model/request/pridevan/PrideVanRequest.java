/*
 * Pairs an AIPRequestHeader with a PrideVanRequestBody as the requestHeader and requestBody JSON
 * objects built by Gson, and makes the pair parcelable. writeToParcel writes header then body with
 * writeParcelable. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.zalderen.bsca.cem.data.model.request.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PrideVanRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PrideVanRequestBody requestBody;

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public PrideVanRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(PrideVanRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public PrideVanRequest(Parcel in) {
        // Each read uses the loader of the declared class so the class name stored by
        // writeParcelable can be resolved. The order must match writeToParcel.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PrideVanRequestBody.class.getClassLoader());
    }

    public PrideVanRequest() {
    }

    public static final Creator<PrideVanRequest> CREATOR = new Creator<PrideVanRequest>() {
        @Override
        public PrideVanRequest createFromParcel(Parcel in) {
            return new PrideVanRequest(in);
        }

        @Override
        public PrideVanRequest[] newArray(int size) {
            return new PrideVanRequest[size];
        }
    };

    @Override
    public String toString() {
        return "PrideVanRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null. writeParcelable then records a null marker, and the
        // constructor restores null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
