/*
 * Models the envelope for a verification-code activation call, pairing a shared header with a body
 * that holds a security token and a consumer person key; Gson maps the fields to requestHeader and
 * requestBody. The object can be passed through a Parcel: writeToParcel stores the header and then
 * the body as nested parcelables. The Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeActivationRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private VerificationCodeActivationRequestBody requestBody;

    public VerificationCodeActivationRequest(Parcel in){
        // The read order must mirror writeToParcel below, header first and body second. A null
        // field written with writeParcelable comes back as null here.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(VerificationCodeActivationRequestBody.class.getClassLoader());

    }

    /**
     * This factory builds instances of the enclosing class through its Parcel constructor.
     */
    public static final Creator<VerificationCodeActivationRequest> CREATOR = new Creator<VerificationCodeActivationRequest>() {
        @Override
        public VerificationCodeActivationRequest createFromParcel(Parcel in) {
            return new VerificationCodeActivationRequest(in);
        }

        @Override
        public VerificationCodeActivationRequest[] newArray(int size) {
            return new VerificationCodeActivationRequest[size];
        }
    };

    public VerificationCodeActivationRequest() {

    }

    public VerificationCodeActivationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(VerificationCodeActivationRequestBody requestBody) {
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
        // For each nested object, writeParcelable records its class name and then runs that
        // object's own writeToParcel. The flags are passed through unchanged, so the nested writes
        // see the same context as this one.
        parcel.writeParcelable(this.requestHeader, flags);
        parcel.writeParcelable(this.requestBody, flags);
    }
};
