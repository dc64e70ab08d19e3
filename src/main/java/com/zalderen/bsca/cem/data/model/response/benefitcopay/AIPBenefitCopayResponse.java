/*
 * Top-level result of a copay request: a shared response header plus a body that leads down to
 * product copays, each product's copays, and each copay's providers. Header and body are each
 * parcelled through their own Parcelable implementations, header first, and the Parcel constructor
 * must read them in that order. The public no-argument constructor leaves both null, which
 * writeParcelable and readParcelable carry through as null.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class AIPBenefitCopayResponse implements Parcelable {

    private AIPResponseHeader responseHeader;
    private AIPBenefitCopayResponseBody responseBody;

    public AIPBenefitCopayResponse() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public AIPBenefitCopayResponse(Parcel in) {
        // The class loader lets the Parcel find the CREATOR of AIPResponseHeader, which lives in
        // another package.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(AIPBenefitCopayResponseBody.class.getClassLoader());
    }

    public static final Creator<AIPBenefitCopayResponse> CREATOR = new Creator<AIPBenefitCopayResponse>() {

        @Override
        public AIPBenefitCopayResponse createFromParcel(Parcel in) {return new AIPBenefitCopayResponse(in);}

        @Override
        public AIPBenefitCopayResponse[] newArray(int size) {return new AIPBenefitCopayResponse[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCopayResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPBenefitCopayResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "AIPBenefitCopayResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
