/*
 * Top-level dental claims response holding a header and a body, which Gson fills from the
 * "responseHeader" and "responseBody" keys. writeToParcel writes the header first and then the
 * body, and the Parcel constructor reads them back in that order. Each nested object is written
 * with its class name, and a null one reads back as null.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class DentalClaimsResponse implements Parcelable {
    public static final Creator<DentalClaimsResponse> CREATOR = new Creator<DentalClaimsResponse>() {
        @Override
        public DentalClaimsResponse createFromParcel(Parcel parcel) {
            return new DentalClaimsResponse(parcel);
        }

        @Override
        public DentalClaimsResponse[] newArray(int size) {
            return new DentalClaimsResponse[size];
        }
    };

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private DentalClaimsResponseBody responseBody;

    /**
     * Leaves both parts null until Gson or the setters fill them.
     */
    public DentalClaimsResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * The reads must follow the order of writeToParcel, header first and then body; either part
     * written as null comes back as null.
     */
    public DentalClaimsResponse(Parcel in){
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DentalClaimsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(DentalClaimsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Prints both parts through their own toString output.
     */
    @Override
    public String toString() {
        return "VisionBenefitResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
