/*
 * Request envelope for listing a member's draft claims: an AIPRequestHeader plus a
 * FetchAllDraftClaimRequestBody. Gson serializes them as "requestHeader" and "requestBody". For
 * Parcel transport, writeToParcel writes the header first and the body second, and the protected
 * constructor reads them in that order. Instances are normally created empty, then the caller
 * fills them through the two setters before sending.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class FetchAllDraftClaimsRequest implements Parcelable{
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private FetchAllDraftClaimRequestBody requestBody;

    /**
     * The order of these two reads must match writeToParcel exactly. Each read uses its own type's
     * class loader to resolve the stored class.
     */
    protected FetchAllDraftClaimsRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(FetchAllDraftClaimRequestBody.class.getClassLoader());
    }

    public static final Creator<FetchAllDraftClaimsRequest> CREATOR = new Creator<FetchAllDraftClaimsRequest>() {
        @Override
        public FetchAllDraftClaimsRequest createFromParcel(Parcel in) {
            return new FetchAllDraftClaimsRequest(in);
        }

        @Override
        public FetchAllDraftClaimsRequest[] newArray(int size) {
            return new FetchAllDraftClaimsRequest[size];
        }
    };

    /**
     * Header first, then body. A null part is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public FetchAllDraftClaimsRequest() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public FetchAllDraftClaimRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(FetchAllDraftClaimRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * The label printed here is the literal string in the return statement, which is what shows up
     * in logs.
     */
    @Override
    public String toString() {
        return "FetchAllSavedDraftClaimRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
