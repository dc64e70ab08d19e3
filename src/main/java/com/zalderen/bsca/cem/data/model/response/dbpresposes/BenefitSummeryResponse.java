/*
 * Wraps a benefit summary response as a header plus a BenefitSummeryResponseBody, which Gson maps
 * from the responseHeader and responseBody JSON keys. For parceling, writeToParcel sends the
 * header and then the body as nested Parcelables. The Parcel constructor reads them back in that
 * same order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class BenefitSummeryResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private BenefitSummeryResponseBody responseBody;


    /**
     * Gson builds instances through this constructor, and either field stays null if the JSON
     * lacks its key.
     */
    public BenefitSummeryResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters because the reading constructor takes the header first. Swapping these
        // two lines without also swapping the reads would pair each read with the wrong object.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public BenefitSummeryResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
    }

    public static final Creator<BenefitSummeryResponse> CREATOR = new Creator<BenefitSummeryResponse>() {
        @Override
        public BenefitSummeryResponse createFromParcel(Parcel source) {
            return new BenefitSummeryResponse(source);
        }

        @Override
        public BenefitSummeryResponse[] newArray(int size) {
            return new BenefitSummeryResponse[size];
        }
    };

    public BenefitSummeryResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(BenefitSummeryResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "VisionBenefitResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
