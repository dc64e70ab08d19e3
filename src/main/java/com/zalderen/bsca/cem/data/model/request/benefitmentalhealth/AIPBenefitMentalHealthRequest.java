/*
 * Pairs a shared request header with a benefit request body so the pair can be serialized by Gson
 * under the "requestHeader" and "requestBody" keys and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the two fields in the same
 * order, header then body, and CREATOR rebuilds an instance through that constructor. The body
 * type is the same one the benefit summary request uses, so both requests carry an identical
 * products structure.
 */
package com.zalderen.bsca.cem.data.model.request.benefitmentalhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.benefitsummary.AIPBenefitRequestBody;
import com.google.gson.annotations.SerializedName;

/**
 * AIP Benefit Mental Health Request
 */
public class AIPBenefitMentalHealthRequest implements Parcelable {

    /** Request Header */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /** Request Body */
    @SerializedName("requestBody")
    private AIPBenefitRequestBody requestBody;

    /**
     * Leaves both fields null until the setters are called; Gson can also use this constructor
     * when it builds an instance from JSON.
     */
    public AIPBenefitMentalHealthRequest() {
    }

    public static final Creator<AIPBenefitMentalHealthRequest> CREATOR = new Creator<AIPBenefitMentalHealthRequest>() {
        @Override
        public AIPBenefitMentalHealthRequest createFromParcel(Parcel in) {
            return new AIPBenefitMentalHealthRequest(in);
        }

        @Override
        public AIPBenefitMentalHealthRequest[] newArray(int size) {
            return new AIPBenefitMentalHealthRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Each nested object is written together with its class name, and an unset header or body is
     * written as a null marker that reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public AIPBenefitMentalHealthRequest(Parcel in) {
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
        return "AIPBenefitMentalHealthRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

}
