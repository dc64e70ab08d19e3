/*
 * Pairs a response header with the benefit body and passes both through a Parcel. Neither field
 * has SerializedName, so under Gson's default naming the JSON keys "responseBody" and
 * "responseHeader" map by field name. The header is parcelled before the body, the reverse of the
 * field declaration order, and the Parcel constructor must read in that same header-then-body
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class AIPBenefitSummaryResponse implements Parcelable {
    private AIPBenefitResponseBody responseBody;
    private AIPResponseHeader responseHeader;

    public AIPBenefitSummaryResponse(Parcel in) {
        // Each read uses its own class's loader so the matching CREATOR is found. Reading the body
        // first would mix up the two values.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(AIPBenefitResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AIPBenefitSummaryResponse> CREATOR = new Creator<AIPBenefitSummaryResponse>() {
        @Override
        public AIPBenefitSummaryResponse createFromParcel(Parcel in) {
            return new AIPBenefitSummaryResponse(in);
        }

        @Override
        public AIPBenefitSummaryResponse[] newArray(int size) {
            return new AIPBenefitSummaryResponse[size];
        }
    };

    public AIPBenefitResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPBenefitResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "AIPBenefitSummaryResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
