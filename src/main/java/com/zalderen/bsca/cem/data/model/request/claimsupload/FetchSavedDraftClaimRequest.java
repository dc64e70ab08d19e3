/*
 * Request envelope for fetching one saved draft claim, pairing an AIPRequestHeader with a
 * FetchSavedDraftClaimRequestBody. Gson maps the parts to "requestHeader" and "requestBody".
 * writeToParcel and the protected Parcel constructor move the header then the body in a fixed
 * order. It also implements LoggerProvider.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * Implements LoggerProvider but declares no logging members of its own here, so any such behaviour
 * comes from that interface.
 */
public class FetchSavedDraftClaimRequest implements Parcelable, LoggerProvider {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private FetchSavedDraftClaimRequestBody requestBody;

    /**
     * Reads header then body, matching the write order. A body written as null comes back as null
     * rather than as an empty body.
     */
    protected FetchSavedDraftClaimRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(FetchSavedDraftClaimRequestBody.class.getClassLoader());
    }

    public static final Creator<FetchSavedDraftClaimRequest> CREATOR = new Creator<FetchSavedDraftClaimRequest>() {
        @Override
        public FetchSavedDraftClaimRequest createFromParcel(Parcel in) {
            return new FetchSavedDraftClaimRequest(in);
        }

        @Override
        public FetchSavedDraftClaimRequest[] newArray(int size) {
            return new FetchSavedDraftClaimRequest[size];
        }
    };

    /**
     * Nested writes call each part's own writeToParcel, so the body's single string ends up after
     * all of the header's data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public FetchSavedDraftClaimRequest() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public FetchSavedDraftClaimRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(FetchSavedDraftClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "FetchSavedDraftClaimRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
