/*
 * Holds an Update Profile reply as a header and a body. Gson binds them to the "responseHeader"
 * and "responseBody" JSON keys, and they are reached through paired getters and setters. CREATOR
 * builds instances from an Android Parcel through the protected constructor and sizes arrays of
 * them. toString prints both parts through their own toString.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private UpdateProfileResponseBody responseBody;
    public static final Creator<UpdateProfileResponse> CREATOR = new Creator<UpdateProfileResponse>() {
        @Override
        public UpdateProfileResponse createFromParcel(Parcel in) {
            return new UpdateProfileResponse(in);
        }

        @Override
        public UpdateProfileResponse[] newArray(int size) {
            return new UpdateProfileResponse[size];
        }
    };

    /**
     * Because this constructor is protected, code outside the package and subclasses gets
     * Parcel-built instances only through CREATOR.
     */
    protected UpdateProfileResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public UpdateProfileResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(UpdateProfileResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        return "UpdateProfileResponse{" + "responseHeader=" + responseHeader + ", responseBody=" + responseBody + '}';
    }

}
