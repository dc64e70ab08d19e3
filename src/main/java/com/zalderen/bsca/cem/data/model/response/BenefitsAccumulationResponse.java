/*
 * Pairs an AIPResponseHeader with a BenefitsAccumulationBody, taken from the JSON keys
 * "responseHeader" and "responseBody", and makes the pair parcelable. Both parts are Parcelable
 * themselves and are written header first, then body. The Parcel constructor reads them in that
 * order, so changing the order on one side only would hand each reader the other's data. toString
 * nests each part's own text inside braces.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BenefitsAccumulationResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private BenefitsAccumulationBody responseBody;


    /**
     * Construct an empty object.
     */
    public BenefitsAccumulationResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {

        // Each writeParcelable call stores the object's class name before its data, or a null
        // marker when the field is null.
        out.writeParcelable(responseHeader, flags);
        out.writeParcelable(responseBody, flags);
    }

    public BenefitsAccumulationResponse(Parcel in) {

        // Reads must follow the write order, header then body, each with its own class loader so
        // that its CREATOR can be found.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(BenefitsAccumulationBody.class.getClassLoader());
    }

    public static final Creator<BenefitsAccumulationResponse> CREATOR = new Creator<BenefitsAccumulationResponse>() {

        @Override
        public BenefitsAccumulationResponse createFromParcel(Parcel in) {
            return new BenefitsAccumulationResponse(in);
        }

        @Override
        public BenefitsAccumulationResponse[] newArray(int size) {
            return new BenefitsAccumulationResponse[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<BenefitsAccumulationResponse> getCREATOR() {
        return CREATOR;
    }


    public BenefitsAccumulationBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(BenefitsAccumulationBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("responseHeader=").append(responseHeader);
        sb.append(", responseBody=").append(responseBody);
        sb.append('}');
        return sb.toString();
    }
}
