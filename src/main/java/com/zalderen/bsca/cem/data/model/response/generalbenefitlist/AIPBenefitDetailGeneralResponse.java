/*
 * Outer envelope of a general benefit detail response, pairing a response header with an
 * AIPBenefitDetailGeneralResponseBody. Neither field carries SerializedName, so Gson matches them
 * by their field names, responseHeader and responseBody. Renaming either field changes the JSON
 * key it binds to. For parceling, each child is written with writeParcelable and read back in the
 * same header-then-body order, so both child types must remain Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class AIPBenefitDetailGeneralResponse implements Parcelable {

    private AIPResponseHeader responseHeader;

    private AIPBenefitDetailGeneralResponseBody responseBody;

    /**
     * No-argument constructor for building an instance without a Parcel. Both fields start null
     * until they are set.
     */
    public AIPBenefitDetailGeneralResponse() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);

    }
    /**
     * Mirrors writeToParcel: header first, body second. Reading in the other order would put each
     * rebuilt object into the wrong field.
     */
    public AIPBenefitDetailGeneralResponse(Parcel in) {

        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(AIPBenefitDetailGeneralResponseBody.class.getClassLoader());

    }

    public static final Creator<AIPBenefitDetailGeneralResponse> CREATOR = new Creator<AIPBenefitDetailGeneralResponse>() {
        @Override
        public AIPBenefitDetailGeneralResponse createFromParcel(Parcel in) {
            return new AIPBenefitDetailGeneralResponse(in);
        }

        @Override
        public AIPBenefitDetailGeneralResponse[] newArray(int size) {
            return new AIPBenefitDetailGeneralResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailGeneralResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPBenefitDetailGeneralResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailGeneralResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
