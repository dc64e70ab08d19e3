/*
 * Combines the shared request header and a benefit request body into the benefit summary request,
 * with Gson keys "requestHeader" and "requestBody". It has the same fields and Parcel layout as
 * AIPBenefitMentalHealthRequest, so a body built for one can be set on the other. writeToParcel
 * writes the header and then the body, and the Parcel constructor reads them back in that order.
 * CREATOR calls that constructor when a Parcel is unpacked.
 */
package com.zalderen.bsca.cem.data.model.request.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

/**
 * AIP Benefit Summary Request
 */
public class AIPBenefitSummaryRequest implements Parcelable {

    /** Request Header */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /** Request Body */
    @SerializedName("requestBody")
    private AIPBenefitRequestBody requestBody;

    public AIPBenefitSummaryRequest() {
    }

    public static final Creator<AIPBenefitSummaryRequest> CREATOR = new Creator<AIPBenefitSummaryRequest>() {
        @Override
        public AIPBenefitSummaryRequest createFromParcel(Parcel in) {
            return new AIPBenefitSummaryRequest(in);
        }

        @Override
        public AIPBenefitSummaryRequest[] newArray(int size) {
            return new AIPBenefitSummaryRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Each readParcelable gets the class loader of the expected type so that the written class
     * name can be resolved; a field written as null reads back as null.
     */
    public AIPBenefitSummaryRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(AIPBenefitRequestBody.class.getClassLoader());
    }

    public AIPBenefitRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPBenefitRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String toString() {
        return "AIPBenefitSummaryRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
