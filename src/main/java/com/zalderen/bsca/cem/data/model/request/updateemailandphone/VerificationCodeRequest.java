/*
 * Models the envelope for requesting a verification code, pairing a shared header with a body that
 * carries a member id, email text, an activation flow and a consumer person key; Gson maps the
 * fields to requestHeader and requestBody. Callers fill it through the no-argument constructor and
 * setters. The Parcel constructor, reached through CREATOR, rebuilds it by reading the header and
 * then the body.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private VerificationCodeRequestBody requestBody;

    public VerificationCodeRequest(Parcel in){
        // Reads two nested parcelables in stream order, header then body. Each class loader lets
        // the Parcel find the concrete class recorded for that entry, and a null entry yields a
        // null field.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VerificationCodeRequestBody.class.getClassLoader());

    }

    public static final Creator<VerificationCodeRequest> CREATOR = new Creator<VerificationCodeRequest>() {
        @Override
        public VerificationCodeRequest createFromParcel(Parcel in) {
            return new VerificationCodeRequest(in);
        }

        @Override
        public VerificationCodeRequest[] newArray(int size) {
            return new VerificationCodeRequest[size];
        }
    };

    public VerificationCodeRequest() {

    }

    public VerificationCodeRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(VerificationCodeRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @NonNull
    @Override
    public String toString() {
        return "VerificationCodeRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
};
