/*
 * Wraps a header and a body for a token request so the pair can be passed between Android
 * components as a Parcelable and be mapped to JSON with the top-level keys "requestHeader" and
 * "requestBody". Callers build it with the no-argument constructor and the two setters. The Parcel
 * constructor and writeToParcel then move both parts, header first and body second.
 */
package com.zalderen.bsca.cem.data.model.request.gardafen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GardafenTokenRequest implements Parcelable {

    @SerializedName("requestHeader")
    private com.zalderen.bsca.cem.data.model.request.AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private GardafenTokenRequestBody requestBody;



    public GardafenTokenRequest() {

    }

    /**
     * Reads the header before the body because writeToParcel writes them in that order. Each
     * nested read passes its own class's loader so the Parcel can resolve the concrete type, and a
     * part that was null when written comes back as null.
     */
    public GardafenTokenRequest(Parcel in) {
        requestHeader = in.readParcelable(com.zalderen.bsca.cem.data.model.request.AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(GardafenTokenRequestBody.class.getClassLoader());
    }

    public static final Creator<GardafenTokenRequest> CREATOR = new Creator<GardafenTokenRequest>() {
        @Override
        public GardafenTokenRequest createFromParcel(Parcel in) {
            return new GardafenTokenRequest(in);
        }

        @Override
        public GardafenTokenRequest[] newArray(int size) {
            return new GardafenTokenRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public GardafenTokenRequestBody getRequestBody() {
        return requestBody;
    }

    public com.zalderen.bsca.cem.data.model.request.AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(GardafenTokenRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(com.zalderen.bsca.cem.data.model.request.AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
