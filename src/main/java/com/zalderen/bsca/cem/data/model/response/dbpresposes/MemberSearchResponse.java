/*
 * Wraps a member search response: the shared response header and a MemberSearchResponseBody, taken
 * from the responseHeader and responseBody JSON keys. As in the other response wrappers here, both
 * parts are nested Parcelables written header first and body second. The Parcel constructor reads
 * them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MemberSearchResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private MemberSearchResponseBody responseBody;

    public MemberSearchResponse() {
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
        // writeParcelable stores the class name before each object's data, or a null marker for a
        // null field, so a response without a body reads back with a null body.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public MemberSearchResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(DentalTokenResponseBody.class.getClassLoader());
    }

    /**
     * Android looks up this field by name when rebuilding the response from a Parcel. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<MemberSearchResponse> CREATOR = new Creator<MemberSearchResponse>() {
        @Override
        public MemberSearchResponse createFromParcel(Parcel source) {
            return new MemberSearchResponse(source);
        }

        @Override
        public MemberSearchResponse[] newArray(int size) {
            return new MemberSearchResponse[size];
        }
    };


    /////////////
    // Getters / Setters
    /////////////


    public MemberSearchResponseBody getResponseBody() {
        // Can be null when the JSON had no responseBody or a null body was parcelled, so check it
        // before reading from it.
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(MemberSearchResponseBody responseBody) {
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
