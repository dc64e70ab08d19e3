/*
 * Wraps the shared request header and an auto-pay insert body in one Parcelable. Callers build it
 * empty and set both parts. The CREATOR and the Parcel constructor read the parts back in the same
 * header-then-body order that writeToParcel writes them, so the two must be changed together.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaAutoPayInsertRequest implements Parcelable {

    private PridaliaRequestHeader requestHeader;
    private PridaliaAutoPayInsertRequestBody requestBody;

    public PridaliaAutoPayInsertRequest() {
    }

    public PridaliaAutoPayInsertRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaAutoPayInsertRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaAutoPayInsertRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * The read order must stay in step with writeToParcel. If a field is added, it has to be read
     * here at the same position at which it is written.
     */
    protected PridaliaAutoPayInsertRequest(Parcel in) {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaAutoPayInsertRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each part's class name, which lets the reader pick the right
        // type. A null part is written as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    public static final Creator<PridaliaAutoPayInsertRequest> CREATOR = new Creator<PridaliaAutoPayInsertRequest>() {
        @Override
        public PridaliaAutoPayInsertRequest createFromParcel(Parcel in) {
            return new PridaliaAutoPayInsertRequest(in);
        }

        @Override
        public PridaliaAutoPayInsertRequest[] newArray(int size) {
            return new PridaliaAutoPayInsertRequest[size];
        }
    };
}
