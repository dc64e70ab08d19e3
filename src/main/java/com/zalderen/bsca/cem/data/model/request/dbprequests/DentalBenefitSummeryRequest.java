/*
 * Pairs a header with a benefit summary body for one request. Gson serializes it as two nested
 * JSON objects, and it passes through a Parcel as two nested Parcelables. Header and body are
 * written and read in that order, and neither is checked for null.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.mesvision.VisionTokenRequestBody;
import com.google.gson.annotations.SerializedName;

public class DentalBenefitSummeryRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * The type of this field decides the inner JSON: a planMember object and a
     * benefitsSummaryRequest object.
     */
    @SerializedName("requestBody")
    private DentalBenefitSummeryRequestBody requestBody;

    public DentalBenefitSummeryRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object writes its class name first, which is how readParcelable later picks
        // the right CREATOR.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public DentalBenefitSummeryRequest(Parcel in) {
        // Reads mirror writeToParcel, header then body; a mismatch in order would misread the
        // Parcel.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VisionTokenRequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static CREATOR to recreate the type.
     */
    public static final Parcelable.Creator<DentalBenefitSummeryRequest> CREATOR = new Parcelable.Creator<DentalBenefitSummeryRequest>() {

        @Override
        public DentalBenefitSummeryRequest createFromParcel(Parcel source) {
            return new DentalBenefitSummeryRequest(source);
        }

        @Override
        public DentalBenefitSummeryRequest[] newArray(int size) {
            return new DentalBenefitSummeryRequest[size];
        }
    };

    public DentalBenefitSummeryRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(DentalBenefitSummeryRequestBody requestBody) {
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
