/*
 * Combines the shared request header with a care-gaps body for Gson under "requestHeader" and
 * "requestBody", and passes the pair between components as a Parcelable. In the Parcel the header
 * comes first and the body second, both written with writeParcelable, and the protected Parcel
 * constructor reads them back in that order. The body in turn wraps a CareGapsRequest that holds
 * the customer ids and session fields.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPCareGapsRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private CareGapsRequestBody requestBody;

    public static final Creator<AIPCareGapsRequest> CREATOR = new Creator<AIPCareGapsRequest>() {
        @Override
        public AIPCareGapsRequest createFromParcel(Parcel in) {
            return new AIPCareGapsRequest( in );
        }
        @Override
        public AIPCareGapsRequest[] newArray(int size) {
            return new AIPCareGapsRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable( this.requestHeader, flags );
        dest.writeParcelable( this.requestBody, flags );
    }

    /**
     * Protected, so classes outside this package that are not subclasses rebuild instances through
     * CREATOR.createFromParcel.
     */
    protected AIPCareGapsRequest(Parcel in) {
        this.requestHeader = in.readParcelable( AIPRequestHeader.class.getClassLoader() );
        this.requestBody = in.readParcelable( CareGapsRequestBody.class.getClassLoader() );
    }
    public AIPCareGapsRequest() {
    }
    public CareGapsRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(final CareGapsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(final AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }


    public String toString() {
        return "AIPCareGapsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
