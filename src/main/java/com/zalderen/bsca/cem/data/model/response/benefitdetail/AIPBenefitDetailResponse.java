/*
 * Top-level benefit detail response, made of a header object and a body object that are both
 * Parcelable and travel together through a Parcel. writeToParcel writes the header and then the
 * body, and the Parcel constructor reads them back in the same order, each with its own type's
 * class loader. Either may be null.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class AIPBenefitDetailResponse  implements Parcelable {
    private AIPResponseHeader responseHeader;
    private AIPBenefitDetailResponseBody responseBody;

    public AIPBenefitDetailResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header goes first and the body second; if this order or the reads below changed on
        // one side only, the constructor would assign each object to the wrong field.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    public AIPBenefitDetailResponse(Parcel in) {
        // Each read uses the class loader of the expected type so that the class name recorded by
        // writeParcelable can be resolved.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(AIPBenefitDetailResponseBody.class.getClassLoader());
    }

    public static final Creator<AIPBenefitDetailResponse> CREATOR = new Creator<AIPBenefitDetailResponse>() {
        @Override
        public AIPBenefitDetailResponse createFromParcel(Parcel in) {
            return new AIPBenefitDetailResponse(in);
        }

        @Override
        public AIPBenefitDetailResponse[] newArray(int size) {
            return new AIPBenefitDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPBenefitDetailResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // The header and body print through their own toString, or as null when unset.
        return "AIPBenefitDetailResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
