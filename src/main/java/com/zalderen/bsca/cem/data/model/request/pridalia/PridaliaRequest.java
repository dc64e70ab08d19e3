/*
 * A general envelope holding a request header and a PridaliaRequestBody. Gson serializes it under
 * requestHeader and requestBody, and it passes between Android components as a Parcelable.
 * writeToParcel stores the header before the body, and the Parcel constructor restores them in
 * that order, so the two must change together. An instance is filled through setters after the
 * no-argument constructor, and either part may be left null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;
    @SerializedName("requestBody")
    private PridaliaRequestBody requestBody;

    /**
     * Restores the parts written by writeToParcel, header first. Null parts stay null.
     */
    public PridaliaRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaRequestBody.class.getClassLoader());
    }

    /**
     * Lets Android create instances, and arrays of this type, from a parcel.
     */
    public static final Creator<PridaliaRequest> CREATOR = new Creator<PridaliaRequest>() {
        @Override
        public PridaliaRequest createFromParcel(Parcel parcel) {
            return new PridaliaRequest(parcel);
        }

        @Override
        public PridaliaRequest[] newArray(int size) {
            return new PridaliaRequest[size];
        }
    };

    public PridaliaRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaRequestBody getRequestBody() {
        return requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(PridaliaRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "PridaliaRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(requestHeader, flags);
        parcel.writeParcelable(requestBody, flags);

    }
}
