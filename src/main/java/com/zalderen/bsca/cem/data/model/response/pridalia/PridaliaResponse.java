/*
 * Wraps a reply whose body carries an access token, a session token and a result, together with
 * the shared header type. Gson fills both parts from the "responseHeader" and "responseBody" keys,
 * and the Parcelable methods pass them through a Parcel with the header first and the body second.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaResponseBody responseBody;

    /**
     * Reads the header and then the body, the same order writeToParcel uses. A part written as
     * null is read back as null, so callers must check both getters before use.
     */
    public PridaliaResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaResponse> CREATOR = new Creator<PridaliaResponse>() {
        @Override
        public PridaliaResponse createFromParcel(Parcel in) {
            return new PridaliaResponse(in);
        }

        @Override
        public PridaliaResponse[] newArray(int size) {
            return new PridaliaResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the same static CREATOR, giving callers a method form of the field.
     */
    @SuppressWarnings("ALL")
    public static Creator<PridaliaResponse> getCREATOR() {
        return CREATOR;
    }

    public PridaliaResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * The header and body print through their own toString methods.
     */
    @Override
    public String toString() {
        return "PridaliaResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
