package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationResponse implements Parcelable {
    private String statusCode;
    private String statusDesc;

    /**
     * Reads statusCode and then statusDesc, matching writeToParcel; that method sits at the end of
     * the class, but its order must stay in step with this one.
     */
    public LocationResponse(Parcel in) {
        statusCode = in.readString();
        statusDesc = in.readString();
    }

    public LocationResponse() {
    }

    /**
     * Sets both fields directly with no check, so either one may be null.
     */
    public LocationResponse(String statusCode, String statusDesc) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
    }

    public static final Creator<LocationResponse> CREATOR = new Creator<LocationResponse>() {
        @Override
        public LocationResponse createFromParcel(Parcel in) {
            return new LocationResponse(in);
        }

        @Override
        public LocationResponse[] newArray(int size) {
            return new LocationResponse[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints both values inside quotes, and a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
    }
}
