/*
 * Pairs a SelviFenDataRequestBody with an AIPRequestHeader, which Gson serializes under the
 * requestBody and requestHeader keys. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads the body first and the header second.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Same layout as RxDdpRequest, but the body is SelviFenDataRequestBody. Its body and header are
 * parcelled as nullable nested Parcelables.
 */
public class SelviFenDataRequest implements Parcelable {

    @SerializedName("requestBody")
    private SelviFenDataRequestBody requestBody;

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Body goes before header, and the constructor reads them back in that order; swapping
        // only one side would hand the body's bytes to the header reader.
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    public SelviFenDataRequest() {
    }

    protected SelviFenDataRequest(Parcel in) {
        // The class loader of each expected type lets the platform resolve the class name stored
        // ahead of each object.
        this.requestBody = in.readParcelable(SelviFenDataRequestBody.class.getClassLoader());
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public static final Creator<SelviFenDataRequest> CREATOR = new Creator<SelviFenDataRequest>() {
        @Override
        public SelviFenDataRequest createFromParcel(Parcel source) {
            return new SelviFenDataRequest(source);
        }

        @Override
        public SelviFenDataRequest[] newArray(int size) {
            return new SelviFenDataRequest[size];
        }
    };

    /**
     * Returns the held body itself rather than a copy; it is null when nothing was set or a null
     * was parcelled.
     */
    public SelviFenDataRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(SelviFenDataRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
