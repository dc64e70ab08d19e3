/*
 * Wraps a header and a claim detail body for one request, giving Gson a two-key JSON object and
 * Android a Parcelable. The header is parcelled before the body, and the Parcel constructor relies
 * on that order.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DentalClaimDetailsRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Holds only the claim detail object, whose JSON is nested under claimsDetailRequest inside
     * requestBody.
     */
    @SerializedName("requestBody")
    private DentalClaimDetailsRequestBody requestBody;

    public DentalClaimDetailsRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null header or body is stored as a null marker and comes back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public DentalClaimDetailsRequest(Parcel in) {
        // Reads follow the write order, and the loader of each target class lets the nested
        // CREATOR be resolved.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DentalClaimDetailsRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android recreates instances through this field; because it is static, Gson skips it by
     * default.
     */
    public static final Creator<DentalClaimDetailsRequest> CREATOR = new Creator<DentalClaimDetailsRequest>() {

        @Override
        public DentalClaimDetailsRequest createFromParcel(Parcel source) {
            return new DentalClaimDetailsRequest(source);
        }

        @Override
        public DentalClaimDetailsRequest[] newArray(int size) {
            return new DentalClaimDetailsRequest[size];
        }
    };

    public DentalClaimDetailsRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DentalClaimDetailsRequestBody requestBody) {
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
