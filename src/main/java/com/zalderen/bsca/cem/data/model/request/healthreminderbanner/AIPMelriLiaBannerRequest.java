/*
 * Pairs a shared request header with a banner request body. Gson maps the two parts to the JSON
 * keys requestHeader and requestBody, and they are passed between Android components as a Parcel.
 * writeToParcel writes the header and then the body. The Parcel constructor, which CREATOR calls
 * when a Parcel is unpacked, reads them back in that same order. Either part may be null: Parcel
 * writes a null marker and reads it back as null.
 */
package com.zalderen.bsca.cem.data.model.request.healthreminderbanner;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class AIPMelriLiaBannerRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private AIPMelriLiaBannerRequestBody requestBody;

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public AIPMelriLiaBannerRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(AIPMelriLiaBannerRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public String toString() {
        return "AIPMelriLiaBannerRequest " + "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below, header first and then body;
        // swapping only one side would read each value into the wrong field.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public AIPMelriLiaBannerRequest(Parcel in) {
        // From API 33 on, the typed readParcelable overload also requires the result to be of the
        // given class; older levels use the untyped call, which reads the same bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader(), AIPRequestHeader.class);
            this.requestBody = in.readParcelable(AIPMelriLiaBannerRequestBody.class.getClassLoader(), AIPMelriLiaBannerRequestBody.class);
        } else { // Deprecated
            this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
            this.requestBody = in.readParcelable(AIPMelriLiaBannerRequestBody.class.getClassLoader());
        }
    }

    /**
     * No-argument constructor for building the request in code; both parts stay null until the
     * setters run.
     */
    public AIPMelriLiaBannerRequest() {
    }

    public static final Parcelable.Creator<AIPMelriLiaBannerRequest> CREATOR = new Parcelable.Creator<AIPMelriLiaBannerRequest>() {
        @Override
        public AIPMelriLiaBannerRequest createFromParcel(Parcel source) {
            return new AIPMelriLiaBannerRequest(source);
        }

        @Override
        public AIPMelriLiaBannerRequest[] newArray(int size) {
            return new AIPMelriLiaBannerRequest[size];
        }
    };
}
