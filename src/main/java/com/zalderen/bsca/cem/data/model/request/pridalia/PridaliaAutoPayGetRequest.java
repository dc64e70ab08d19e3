/*
 * Wraps the shared request header and an auto-pay get body in one Parcelable envelope. Callers
 * fill it with the no-arg constructor and setters. The CREATOR restores it through the Parcel
 * constructor, and both nested objects travel as class-tagged parcelables in a fixed
 * header-then-body order.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaAutoPayGetRequest implements Parcelable {

    private PridaliaRequestHeader requestHeader;
    private PridaliaAutoPayGetRequestBody requestBody;

    public PridaliaAutoPayGetRequest() {
    }

    public PridaliaAutoPayGetRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaAutoPayGetRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaAutoPayGetRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * The header is read before the body, mirroring writeToParcel. Each class loader is used to
     * find the concrete class named in the stream.
     */
    protected PridaliaAutoPayGetRequest(Parcel in) {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaAutoPayGetRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null header or body is written as a null marker and comes back as null, so a
        // half-filled request round-trips unchanged.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public int describeContents() {
        // Zero means none of the contents carry file descriptors.
        return 0;
    }

    public static final Creator<PridaliaAutoPayGetRequest> CREATOR = new Creator<PridaliaAutoPayGetRequest>() {
        @Override
        public PridaliaAutoPayGetRequest createFromParcel(Parcel in) {
            return new PridaliaAutoPayGetRequest(in);
        }

        @Override
        public PridaliaAutoPayGetRequest[] newArray(int size) {
            return new PridaliaAutoPayGetRequest[size];
        }
    };
}
