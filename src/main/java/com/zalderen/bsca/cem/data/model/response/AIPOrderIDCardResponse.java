/*
 * Models a response that carries only a header object, which Gson fills from the JSON key
 * "responseHeader". The class is Parcelable by writing and reading that one nested header. There
 * are three ways to build it: empty for Gson or setters, from a Parcel, or directly from a header.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPOrderIDCardResponse implements Parcelable {


    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    public AIPOrderIDCardResponse(){}

    /**
     * Reads back the single header that writeToParcel stored. A null header round-trips as null.
     */
    public AIPOrderIDCardResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
    }

    public AIPOrderIDCardResponse(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public static final Creator<AIPOrderIDCardResponse> CREATOR = new Creator<AIPOrderIDCardResponse>() {
        @Override
        public AIPOrderIDCardResponse createFromParcel(Parcel in) {
            return new AIPOrderIDCardResponse(in);
        }

        @Override
        public AIPOrderIDCardResponse[] newArray(int size) {
            return new AIPOrderIDCardResponse[size];
        }
    };

    public static Creator<AIPOrderIDCardResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Prints only the header's own text inside braces, without the class name.
        return "{" +
                "responseHeader=" + responseHeader +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
    }
}
