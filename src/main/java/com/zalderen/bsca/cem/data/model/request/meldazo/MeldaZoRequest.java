/*
 * Request holding only a shared AIPRequestHeader, which Gson writes under the requestHeader key;
 * there is no body field. Its parcel form is that single nested header.
 */
package com.zalderen.bsca.cem.data.model.request.meldazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class MeldaZoRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /**
     * Protected, so outside its package and subclasses only CREATOR rebuilds instances from a
     * parcel. It reads the header written by writeToParcel, and a null header reads back as null.
     */
    protected MeldaZoRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public static final Creator<MeldaZoRequest> CREATOR = new Creator<MeldaZoRequest>() {
        @Override
        public MeldaZoRequest createFromParcel(Parcel in) {
            return new MeldaZoRequest(in);
        }

        @Override
        public MeldaZoRequest[] newArray(int size) {
            return new MeldaZoRequest[size];
        }
    };

    /**
     * Empty constructor for Gson and for callers, who set the header through setRequestHeader.
     */
    public MeldaZoRequest() { }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "MeldaZoRequest{" +
            "requestHeader=" + requestHeader +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
    }
}
