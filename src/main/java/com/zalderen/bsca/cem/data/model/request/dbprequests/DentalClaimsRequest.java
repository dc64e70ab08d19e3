/*
 * Top-level dental claims request: an AIPRequestHeader plus a DentalClaimRequestBody, which Gson
 * sends as requestHeader and requestBody. The nesting runs from here to the body, then its
 * composite request, then the array of DentalClaimSearchInputs. Writing to a Parcel recurses down
 * that chain through each class's writeToParcel.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DentalClaimsRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private DentalClaimRequestBody requestBody;

    public DentalClaimsRequest(){}

    /**
     * The header goes first, and the Parcel constructor reads the same two values in the same
     * order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * A part written as null comes back as null here, so either getter may return null after a
     * round trip.
     */
    public DentalClaimsRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DentalTokenRequestBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimsRequest> CREATOR = new Parcelable.Creator<DentalClaimsRequest>() {
        @Override public DentalClaimsRequest createFromParcel(Parcel source) {
            return new DentalClaimsRequest(source);
        }

        @Override public DentalClaimsRequest[] newArray(int size) {
            return new DentalClaimsRequest[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public DentalClaimRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DentalClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "VisionTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
