/*
 * Wraps a draft-claim fetch result as a header and a body, mapped by Gson from the JSON keys
 * responseHeader and responseBody, and carries both through Android Parcel as nested Parcelables.
 * writeToParcel writes the header and then the body. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchADraftClaimResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private FetchADraftClaimResponseBody responseBody;


    /**
     * Protected and the only constructor, so only same-package code or subclasses can call it
     * directly, and other code gets instances through CREATOR. Each part is restored with its own
     * class's loader, and a part written as null reads back as null.
     */
    protected FetchADraftClaimResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(FetchADraftClaimResponseBody.class.getClassLoader());
    }

    public static final Creator<FetchADraftClaimResponse> CREATOR = new Creator<FetchADraftClaimResponse>() {
        @Override
        public FetchADraftClaimResponse createFromParcel(Parcel in) {
            return new FetchADraftClaimResponse(in);
        }

        @Override
        public FetchADraftClaimResponse[] newArray(int size) {
            return new FetchADraftClaimResponse[size];
        }
    };

    /**
     * @return The responseHeader
     */
    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * @param responseHeader The responseHeader
     */
    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }


    /**
     * @return The responseBody
     */
    public FetchADraftClaimResponseBody getResponseBody() {
        return responseBody;
    }

    /**
     * @param responseBody The responseBody
     */
    public void setResponseBody(FetchADraftClaimResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        return "FetchADraftClaimResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header is written before the body; the Parcel constructor depends on this order.
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }
}
