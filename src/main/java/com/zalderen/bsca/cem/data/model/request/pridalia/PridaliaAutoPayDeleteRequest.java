/*
 * Wraps a shared request header and an auto-pay delete body in one Parcelable, so the pair can
 * pass between Android components and be rebuilt intact. Callers build it with the no-arg
 * constructor and the two setters. The CREATOR rebuilds it through the Parcel constructor, which
 * reads the two nested parcelables in the same order writeToParcel wrote them.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaAutoPayDeleteRequest implements Parcelable {

    private PridaliaRequestHeader requestHeader;
    private PridaliaAutoPayDeleteRequestBody requestBody;

    public PridaliaAutoPayDeleteRequest() {
    }

    public PridaliaAutoPayDeleteRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaAutoPayDeleteRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaAutoPayDeleteRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Reads the header first and the body second. The order must match writeToParcel, because a
     * Parcel holds no field names and a swap would give each reader the other's bytes.
     */
    protected PridaliaAutoPayDeleteRequest(Parcel in) {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaAutoPayDeleteRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name ahead of its data, and a null field is
        // written as null and read back as null. The flags are handed down to both nested objects.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public static final Creator<PridaliaAutoPayDeleteRequest> CREATOR = new Creator<PridaliaAutoPayDeleteRequest>() {
        @Override
        public PridaliaAutoPayDeleteRequest createFromParcel(Parcel in) {
            return new PridaliaAutoPayDeleteRequest(in);
        }

        @Override
        public PridaliaAutoPayDeleteRequest[] newArray(int size) {
            return new PridaliaAutoPayDeleteRequest[size];
        }
    };
}
