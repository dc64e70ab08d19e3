/*
 * Pairs the header and body of an auto-pay insert reply and makes them parcelable for passing
 * between Android components. writeToParcel puts the header first and the body second, and the
 * Parcel constructor reads them back in that same order, so a new field has to be added at the
 * same position in both.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PridaliaAutoPayInsertResponse implements Parcelable {

    private PridaliaResponseHeader responseHeader;

    private PridaliaAutoPayInsertResponseBody responseBody;

    /**
     * Each readParcelable call gets the nested type's class loader so the stored class name can be
     * resolved to its CREATOR; a field written as null comes back as null.
     */
    protected PridaliaAutoPayInsertResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaAutoPayInsertResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaAutoPayInsertResponse> CREATOR = new Creator<PridaliaAutoPayInsertResponse>() {
        @Override
        public PridaliaAutoPayInsertResponse createFromParcel(Parcel in) {
            return new PridaliaAutoPayInsertResponse(in);
        }

        @Override
        public PridaliaAutoPayInsertResponse[] newArray(int size) {
            return new PridaliaAutoPayInsertResponse[size];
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

    public PridaliaAutoPayInsertResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaAutoPayInsertResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Delegates to the header's and body's own toString, printing null for either one that is
     * unset.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaAutoPayInsertResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
