/*
 * Models a request envelope made of a shared header and an email-and-phone update body, with Gson
 * mapping the two fields to the JSON keys requestHeader and requestBody. Callers build it with the
 * no-argument constructor and the two setters. The Parcel constructor and CREATOR rebuild it from
 * a Parcel by reading the header first and the body second.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class UpdateEmailAndPhoneRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private UpdateEmailAndPhoneRequestBody requestBody;

    public UpdateEmailAndPhoneRequest(Parcel in){
        // Each readParcelable call consumes one parcelable entry in stream order, so whatever
        // wrote the Parcel must put the header before the body. The class loader lets the Parcel
        // resolve the concrete class named in the stream for that entry.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(UpdateEmailAndPhoneRequestBody.class.getClassLoader());

    }

    public static final Creator<UpdateEmailAndPhoneRequest> CREATOR = new Creator<UpdateEmailAndPhoneRequest>() {
        @Override
        public UpdateEmailAndPhoneRequest createFromParcel(Parcel in) {
            return new UpdateEmailAndPhoneRequest(in);
        }

        @Override
        public UpdateEmailAndPhoneRequest[] newArray(int size) {
            return new UpdateEmailAndPhoneRequest[size];
        }
    };

    public UpdateEmailAndPhoneRequest() {

    }

    public UpdateEmailAndPhoneRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(UpdateEmailAndPhoneRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateEmailAndPhoneRequestBody{" +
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
