/*
 * Wraps a member eligibility response: the shared response header and a body with the plan member,
 * mapped from the responseHeader and responseBody JSON keys. Both are Parcelables, written header
 * first and body second, and the Parcel constructor reads them back in that order. A null part
 * survives the round trip as null.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MemberEligibilityResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private MemberEligibilityResponseBody responseBody;

    public MemberEligibilityResponse() {
    }

    /////////////
    // Parcels
    /////////////
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name ahead of its fields, and the reading
        // side builds whichever class was recorded. A null field is written as a marker and comes
        // back null.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public MemberEligibilityResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
    }

    /**
     * Found by name by the Android framework when this response is read from a Parcel, for example
     * when it is passed in an Intent extra or a Bundle. newArray only allocates an array of nulls.
     */
    public static final Creator<MemberEligibilityResponse> CREATOR = new Creator<MemberEligibilityResponse>() {
        @Override
        public MemberEligibilityResponse createFromParcel(Parcel source) {
            return new MemberEligibilityResponse(source);
        }

        @Override
        public MemberEligibilityResponse[] newArray(int size) {
            return new MemberEligibilityResponse[size];
        }
    };


    /////////////
    // Getters / Setters
    /////////////


    public MemberEligibilityResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(MemberEligibilityResponseBody responseBody) {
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
