/*
 * Top-level response that holds a header and a body, both parsed by Gson and passed on as
 * Parcelable. The claim itself sits several levels down: the body's dentalClaim holds a
 * DentalClaimDetails, whose own "dentalClaim" key becomes the DentalClaimDetail. Any of these
 * levels can be null when its key is missing.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class DentalClaimDetailsResponse implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private DentalClaimDetailsResponseBody responseBody;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written before the body, and the Parcel constructor reads them in that
        // same order. Swapping the two lines on only one side would break restoration.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * The public no-argument constructor lets callers build an empty response and fill it through
     * the setters.
     */
    public DentalClaimDetailsResponse() {
    }

    /**
     * Public, so a response can be rebuilt directly from a Parcel as well as through CREATOR. Each
     * readParcelable returns null wherever writeToParcel wrote a null marker.
     */
    public DentalClaimDetailsResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimDetailsResponse> CREATOR = new Parcelable.Creator<DentalClaimDetailsResponse>() {
        @Override
        public DentalClaimDetailsResponse createFromParcel(Parcel source) {
            return new DentalClaimDetailsResponse(source);
        }

        @Override
        public DentalClaimDetailsResponse[] newArray(int size) {
            return new DentalClaimDetailsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DentalClaimDetailsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(DentalClaimDetailsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Prints the header and body through their own toString methods, so the nested claim fields
     * also appear in the output.
     */
    @Override
    public String toString() {
        return "VisionBenefitResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
