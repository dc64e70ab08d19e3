/*
 * Wraps the result of fetching all draft claims as a header and a body, mapped from the JSON keys
 * responseHeader and responseBody, and carries both through Android Parcel as nested Parcelables
 * in header-then-body order. Unlike the single-draft response, it has a public no-argument
 * constructor, so it can also be built empty and filled through its setters.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchAllDraftClaimResponse implements Parcelable {


    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private FetchAllDraftClaimResponseBody responseBody;


    protected FetchAllDraftClaimResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(FetchAllDraftClaimResponseBody.class.getClassLoader());
    }

    public static final Creator<FetchAllDraftClaimResponse> CREATOR = new Creator<FetchAllDraftClaimResponse>() {
        @Override
        public FetchAllDraftClaimResponse createFromParcel(Parcel in) {
            return new FetchAllDraftClaimResponse(in);
        }

        @Override
        public FetchAllDraftClaimResponse[] newArray(int size) {
            return new FetchAllDraftClaimResponse[size];
        }
    };

    /**
     * Leaves both parts null; writeToParcel then writes two null Parcelables, which read back as
     * null.
     */
    public FetchAllDraftClaimResponse() {

    }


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
    public FetchAllDraftClaimResponseBody getResponseBody() {
        return responseBody;
    }

    /**
     * @param responseBody The responseBody
     */
    public void setResponseBody(FetchAllDraftClaimResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        // The printed label is FetchAllSavedDraftClaimResponse rather than the class name, so log
        // searches must use that text.
        return "FetchAllSavedDraftClaimResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the constructor's read order: header first, then body.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);

    }
}
