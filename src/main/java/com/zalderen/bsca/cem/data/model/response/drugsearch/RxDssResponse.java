/*
 * Wraps a drug search reply as a header plus a body, filled from the responseHeader and
 * responseBody JSON keys, and parcels both as nested Parcelables. writeParcelable stores each one
 * with its class name, and readParcelable finds that class through the given class loader. A null
 * header or body comes back null.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class RxDssResponse implements Parcelable {
    @SerializedName("responseHeader")
    private final AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private final RxDssResponseBody responseBody;

    /**
     * The header is read before the body because writeToParcel writes them in that order;
     * reversing only one side would hand the body's bytes to the header's creator.
     */
    protected RxDssResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(RxDssResponseBody.class.getClassLoader());
    }

    public static final Creator<RxDssResponse> CREATOR = new Creator<RxDssResponse>() {
        @Override
        public RxDssResponse createFromParcel(Parcel in) {
            return new RxDssResponse(in);
        }

        @Override
        public RxDssResponse[] newArray(int size) {
            return new RxDssResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    public RxDssResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public String toString() {
        return "RxDssResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

}
