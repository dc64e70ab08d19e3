/*
 * Wraps an auto-pay get call's reply as a header plus a body, and makes the pair parcelable so it
 * can be passed in Intents or Bundles. Parceling goes header first, then body, in both directions.
 * Each nested object is written with its own class name and restored with that class's loader, so
 * either one may be null. The public no-argument constructor leaves both fields null until the
 * setters run.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PridaliaAutoPayGetResponse implements Parcelable {

    private PridaliaResponseHeader responseHeader;

    private PridaliaAutoPayGetResponseBody responseBody;

    /**
     * Order must mirror writeToParcel: header, then body. Each nested type's class loader is
     * passed so readParcelable can locate that type's CREATOR.
     */
    protected PridaliaAutoPayGetResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaAutoPayGetResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaAutoPayGetResponse> CREATOR = new Creator<PridaliaAutoPayGetResponse>() {
        @Override
        public PridaliaAutoPayGetResponse createFromParcel(Parcel in) {
            return new PridaliaAutoPayGetResponse(in);
        }

        @Override
        public PridaliaAutoPayGetResponse[] newArray(int size) {
            return new PridaliaAutoPayGetResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public PridaliaAutoPayGetResponse() {
    }

    public PridaliaAutoPayGetResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaAutoPayGetResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
    @NonNull
    @Override
    public String toString() {
        return "PridaliaAutoPayGetResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
