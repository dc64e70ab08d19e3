package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the secure service for a one-time SSO token (sso/attributes/dropoff/v2) to open a web page signed in.
 */
public class SSOTokenRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private SSOTokenRequestBody requestBody;

    public SSOTokenRequest() {
    }

    protected SSOTokenRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(SSOTokenRequestBody.class.getClassLoader());
    }

    public static final Creator<SSOTokenRequest> CREATOR = new Creator<SSOTokenRequest>() {
        @Override
        public SSOTokenRequest createFromParcel(Parcel in) {
            return new SSOTokenRequest(in);
        }

        @Override
        public SSOTokenRequest[] newArray(int size) {
            return new SSOTokenRequest[size];
        }
    };

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public SSOTokenRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(SSOTokenRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public String toString() {
        return "SSOTokenRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
