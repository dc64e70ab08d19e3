/*
 * Wraps the ID card search response: the shared response header and a body with the matched cards
 * and their images, taken from the responseHeader and responseBody JSON keys. Parcelling writes
 * the header, then the body, each as a nested Parcelable with its class name. The Parcel
 * constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class IdCardSearchResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private IdCardSearchResponseBody responseBody;

    public IdCardSearchResponse() {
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
        // A null header or body is written as a null marker and read back as null, so callers
        // should check getResponseBody before reading its arrays.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public IdCardSearchResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        // readParcelable needs a class loader to resolve the class name stored by writeParcelable.
        // The body here is an IdCardSearchResponseBody, rebuilt through its own CREATOR.
        this.responseBody = in.readParcelable(IdCardSearchResponseBody.class.getClassLoader());
    }

    public static final Creator<IdCardSearchResponse> CREATOR = new Creator<IdCardSearchResponse>() {
        @Override
        public IdCardSearchResponse createFromParcel(Parcel source) {
            return new IdCardSearchResponse(source);
        }

        @Override
        public IdCardSearchResponse[] newArray(int size) {
            return new IdCardSearchResponse[size];
        }
    };


    /////////////
    // Getters / Setters
    /////////////


    public IdCardSearchResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(IdCardSearchResponseBody responseBody) {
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
