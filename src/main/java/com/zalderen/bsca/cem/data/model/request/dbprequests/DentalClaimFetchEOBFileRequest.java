/*
 * Holds a header and a body for a request that fetches a dental claim EOB file. Gson turns it into
 * a JSON object with the keys requestHeader and requestBody, and Android can flatten it into a
 * Parcel and rebuild it. writeToParcel and the Parcel constructor must handle the two parts in the
 * same order, header first, because a Parcel is read back in the order it was written.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class DentalClaimFetchEOBFileRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private DentalClaimFetchEOBFileRequestBody requestBody;

    public DentalClaimFetchEOBFileRequest(){}

    /**
     * Either part may be null: writeParcelable records a null marker, and readParcelable then
     * yields null, so the getters can return null after a round trip.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public DentalClaimFetchEOBFileRequest(Parcel in) {
        // The class loader passed in lets the Parcel find the CREATOR of each written class when
        // it rebuilds that object.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(DentalClaimFetchEOBFileRequestBody.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray backs typed
     * arrays of them.
     */
    public static final Parcelable.Creator<DentalClaimFetchEOBFileRequest> CREATOR = new Parcelable.Creator<DentalClaimFetchEOBFileRequest>() {
        @Override public DentalClaimFetchEOBFileRequest createFromParcel(Parcel source) {
            return new DentalClaimFetchEOBFileRequest(source);
        }

        @Override public DentalClaimFetchEOBFileRequest[] newArray(int size) {
            return new DentalClaimFetchEOBFileRequest[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public DentalClaimFetchEOBFileRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(
            DentalClaimFetchEOBFileRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "DentalClaimFetchEOBFileRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
