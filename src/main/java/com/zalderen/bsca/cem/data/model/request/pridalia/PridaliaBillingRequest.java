/*
 * Wraps the shared request header and a billing body in one object that Gson can map to JSON and
 * Android can parcel. The @SerializedName keys give the JSON names requestHeader and requestBody.
 * The Parcel constructor and writeToParcel move the same two parts in header-then-body order.
 * Unlike most sibling envelopes, the Parcel constructor here is public.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaBillingRequest implements Parcelable {

    /**
     * Gson uses this key for the field in JSON. Renaming the Java field leaves the JSON key
     * unchanged.
     */
    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaBillingRequestBody requestBody;

    public PridaliaBillingRequest() {

    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public PridaliaBillingRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setRequestBody(PridaliaBillingRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public String toString() {
        return "PridaliaBillingRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * No file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PridaliaBillingRequest> CREATOR = new Creator<PridaliaBillingRequest>() {
        @Override
        public PridaliaBillingRequest createFromParcel(Parcel in) {
            return new PridaliaBillingRequest(in);
        }

        @Override
        public PridaliaBillingRequest[] newArray(int size) {
            return new PridaliaBillingRequest[size];
        }
    };

    /**
     * Reads the parts in the order writeToParcel writes them. It is declared after CREATOR, but
     * only the call order matters.
     */
    public PridaliaBillingRequest(Parcel in) {
        requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(PridaliaBillingRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null header or body is written as null and is rebuilt as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

}
