/*
 * Top-level request for ordering ID cards, pairing an AIPRequestHeader with an
 * AIPOrderIDCardRequestBody, which Gson maps to requestHeader and requestBody. writeToParcel
 * writes the header and then the body, and the Parcel constructor reads them back in that order,
 * so the two must change together.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPOrderIDCardRequest implements Parcelable{

    @SerializedName("requestHeader") private AIPRequestHeader requestHeader;
    @SerializedName("requestBody") private AIPOrderIDCardRequestBody requestBody;

    public AIPOrderIDCardRequest(){

    }

    /**
     * The header must be read first to match writeToParcel.
     */
    public AIPOrderIDCardRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(AIPOrderIDCardRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPOrderIDCardRequest> CREATOR = new Creator<AIPOrderIDCardRequest>() {
        @Override
        public AIPOrderIDCardRequest createFromParcel(Parcel in) {
            return new AIPOrderIDCardRequest(in);
        }

        @Override
        public AIPOrderIDCardRequest[] newArray(int size) {
            return new AIPOrderIDCardRequest[size];
        }
    };

    public AIPOrderIDCardRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPOrderIDCardRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // Prints only the two parts inside braces, each through its own toString.
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either part may be null; writeParcelable writes a null marker that reads back as null.
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
