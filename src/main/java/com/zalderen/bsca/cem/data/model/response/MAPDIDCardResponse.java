package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MAPDIDCardResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private IDCardRespBody responseBody;

    public MAPDIDCardResponse(Parcel in) {
        // Each read passes the class loader of the expected type so that Android can find that
        // class and its CREATOR when it rebuilds the nested object; a null written by
        // writeToParcel reads back as null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(IDCardRespBody.class.getClassLoader());
    }

    public MAPDIDCardResponse() {
    }

    public MAPDIDCardResponse(AIPResponseHeader responseHeader, IDCardRespBody responseBody) {
        this.responseHeader = responseHeader;
        this.responseBody = responseBody;
    }

    public static final Creator<MAPDIDCardResponse> CREATOR = new Creator<MAPDIDCardResponse>() {
        @Override
        public MAPDIDCardResponse createFromParcel(Parcel in) {
            return new MAPDIDCardResponse(in);
        }

        @Override
        public MAPDIDCardResponse[] newArray(int size) {
            return new MAPDIDCardResponse[size];
        }
    };

    public static Creator<MAPDIDCardResponse> getCREATOR() {
        return CREATOR;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public IDCardRespBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(IDCardRespBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its contents, and readParcelable
        // needs that name to pick the right CREATOR.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public String toString() {
        // Uses the nested objects' own toString output.
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
