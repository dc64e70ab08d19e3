/*
 * Pairs an AIPResponseHeader with an AIPBenefitMentalHealthResponseBody and parcels both, so the
 * full response can be passed between Android components. Each part is written with
 * writeParcelable, which records its class so the Parcel constructor can rebuild it with the
 * matching class loader. The header is always written and read before the body.
 */
package com.zalderen.bsca.cem.data.model.response.benefitmentalhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class AIPBenefitMentalHealthResponse implements Parcelable {
    private AIPResponseHeader responseHeader;
    private AIPBenefitMentalHealthResponseBody responseBody;

    public AIPBenefitMentalHealthResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Either field may be null; writeParcelable records a null marker, and readParcelable then
        // returns null for that slot.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);

    }

    public AIPBenefitMentalHealthResponse(Parcel parcel) {

        // Reads must follow the write order, header then body, or each read would find the other
        // type's data.
        responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(AIPBenefitMentalHealthResponseBody.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }
/**
 * ** Getters and Setters for this class **
 */

    public AIPBenefitMentalHealthResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPBenefitMentalHealthResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public static final Parcelable.Creator<AIPBenefitMentalHealthResponse> CREATOR = new Parcelable.Creator<AIPBenefitMentalHealthResponse>() {
        @Override
        public AIPBenefitMentalHealthResponse createFromParcel(Parcel parcel) {
            return new AIPBenefitMentalHealthResponse(parcel);
        }

        @Override
        public AIPBenefitMentalHealthResponse[] newArray(int size) {
            return new AIPBenefitMentalHealthResponse[size];
        }
    };

}
